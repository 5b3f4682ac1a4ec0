/*
 * Applies the results of loading and saving the privacy settings, on the UI thread. The progress
 * dialog is always dismissed first. Loaded values then fill the form, or a successful save clears
 * the cached resume and closes the screen.
 */
package brivonix.com.cn.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.CheckBox;

import brivonix.com.cn.BrivonixApplication;

/**
 * 1 settings loaded, 2 saved, else failed.
 */
class SettingsHandler extends Handler {
	private PrivarySettingActivity activity;

	SettingsHandler(PrivarySettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissProgress();
		if (msg.what == 1) {
			CheckBox[] boxes = { activity.publicCheck, activity.hiddenCheck, activity.partialCheck };
			// defaultLevel indexes this array, so it must be 0, 1 or 2, in the order public,
			// hidden, partial; any other value throws.
			boxes[activity.defaultLevel].setChecked(true);
			activity.keywordEdit.setText(activity.keyword);
		} else if (msg.what == 2) {
			// The cached resume JSON is dropped after a successful save.
			BrivonixApplication.getInstance().setResumeJson(null);
			activity.showToast("保存成功");
			activity.finish();
		} else {
			activity.showToast("请求失败，请稍后重试");
		}
	}
}
