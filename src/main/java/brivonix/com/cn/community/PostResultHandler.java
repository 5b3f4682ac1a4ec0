/*
 * Handles the new-post result. A what of 1 toasts success, broadcasts an update so other screens
 * reload, and closes the screen; otherwise it toasts the server message or a default.
 */
package brivonix.com.cn.community;

import android.os.Handler;
import android.os.Message;

import brivonix.com.cn.util.DisplayUtils;

class PostResultHandler extends Handler {
	private SendPostActivity activity;

	PostResultHandler(SendPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissProgress();
		if (msg.what == 1) {
			DisplayUtils.showToast(activity, "发帖成功");
			activity.sendUpdateBroadcast();
			activity.finish();
		} else {
			DisplayUtils.showToast(activity, "".equals(msg.obj) ? "发帖失败" : (String) msg.obj);
		}
	}
}
