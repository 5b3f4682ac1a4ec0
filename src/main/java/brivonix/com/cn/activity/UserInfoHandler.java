/*
 * Handles both the summary load and the resume refresh, on the UI thread. A refresh reply
 * dismisses the dialog, then stores the new date under preference key 22 and shows it in the view.
 * A summary is saved and drawn. If saving or drawing throws, the progress layout gets state 1
 * instead of 2.
 */
package brivonix.com.cn.activity;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

import brivonix.com.cn.util.PrefsHelper;

/** what 1: the summary (null = failed); what 2: the resume's new update date (null = failed). */
class UserInfoHandler extends Handler {
	private final MySeekJobActivity activity;

	UserInfoHandler(MySeekJobActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 2) {
			activity.dismissProgress();
			if (msg.obj == null) {
				activity.showToast("刷新失败，请稍后再试");
			} else {
				PrefsHelper.putString(activity, 22, (String) msg.obj);
				activity.updateDateText.setText((String) msg.obj);
				activity.showToast("简历刷新成功");
			}
			return;
		}
		try {
			activity.saveUserInfo((JSONObject) msg.obj);
			activity.refreshUserInfoViews();
			activity.progressLayout.setProgress(2);
		} catch (Exception e) {
			activity.progressLayout.setProgress(1);
		}
	}
}
