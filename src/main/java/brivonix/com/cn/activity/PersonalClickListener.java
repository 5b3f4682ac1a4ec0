/*
 * Handles clicks on the photo screen's back and action buttons. The mode lives in the static
 * PersonalMeinActivity.actionMode, and the adapter's mode is set to the same value. Deleting posts
 * the collected ids on a background thread and sends uiHandler 2 for a non-null reply or 3
 * otherwise. These codes match PersonalHandler's.
 */
package brivonix.com.cn.activity;

import android.view.KeyEvent;
import android.view.View;

import org.json.JSONObject;

import brivonix.com.cn.R;
import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.util.DataRequest;

/**
 * Back behaves as the back key; the action button enters edit mode (1210), then deletes the ticked
 * photos (1211).
 */
class PersonalClickListener implements View.OnClickListener {
	private PersonalMeinActivity activity;

	PersonalClickListener(PersonalMeinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.Button_Back) {
			activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		} else if (PersonalMeinActivity.actionMode == 1210) {
			PersonalMeinActivity.actionMode = 1211;
			activity.imageAdapter.setMode(1211);
			activity.updateButtonState();
		} else if (PersonalMeinActivity.actionMode == 1211) {
			// An empty selection stops here with only a toast: no dialog and no request.
			if (activity.deleteBuffer.length() == 0) {
				activity.showToast("请选择要删除的照片");
				return;
			}
			activity.showProgressDialog("正在删除...");
			// The ids are copied on the UI thread before the thread starts, so later changes to
			// deleteBuffer do not alter this request.
			final String ids = activity.deleteBuffer.toString();
			new Thread() {
				public void run() {
					JSONObject json = DataRequest.post(activity, HttpUrlConstants.URL_111, "ids", ids);
					activity.uiHandler.sendEmptyMessage(json != null ? 2 : 3);
				}
			}.start();
		}
	}
}
