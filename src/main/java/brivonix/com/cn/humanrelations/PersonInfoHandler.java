/*
 * Dismisses the resume-load progress for HRPersonInfoCenter and toasts a network or failure
 * message; success (code 1) is silent.
 */
package brivonix.com.cn.humanrelations;

import android.os.Handler;
import android.os.Message;

/**
 * 1 resume loaded, 4 offline, else failed.
 */
class PersonInfoHandler extends Handler {
	private HRPersonInfoCenter activity;

	PersonInfoHandler(HRPersonInfoCenter activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissProgress();
		if (msg.what == 4) {
			activity.showToast("网络不可用，请检查网络设置");
		} else if (msg.what != 1) {
			activity.showToast("请求失败，请稍后重试");
		}
	}
}
