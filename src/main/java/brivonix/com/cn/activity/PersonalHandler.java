/*
 * Handles PersonalMeinActivity's messages on the UI thread. Message 1 only refreshes the grid and
 * leaves any progress dialog open, while 2 and 3 dismiss it first. After a delete, the static mode
 * and the adapter mode both return to 1210, the application's edit data is cleared and
 * LoadImagesTask reloads the photos.
 */
package brivonix.com.cn.activity;

import android.os.Handler;
import android.os.Message;

import brivonix.com.cn.BrivonixApplication;

/**
 * 1 refresh the grid, 2 photos deleted, 3 deleting failed.
 */
class PersonalHandler extends Handler {
	private PersonalMeinActivity activity;

	PersonalHandler(PersonalMeinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.imageAdapter.notifyDataSetChanged();
			return;
		}
		activity.dismissProgress();
		if (msg.what == 2) {
			PersonalMeinActivity.actionMode = 1210;
			activity.imageAdapter.setMode(1210);
			activity.updateButtonState();
			activity.showToast("删除成功");
			BrivonixApplication.getInstance().setEditData(null);
			new LoadImagesTask(activity).execute();
		} else {
			activity.showToast("删除失败，请稍后重试");
		}
	}
}
