/*
 * Shows the outcome of a floor reply after closing the progress dialog. An arg1 of 1 toasts
 * success and clears the input; otherwise it toasts the server's message or a default failure
 * text.
 */
package brivonix.com.cn.community;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class PostReplyHandler extends Handler {
	private BBsMoreReplyActivity activity;

	PostReplyHandler(BBsMoreReplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissProgress();
		if (msg.arg1 == 1) {
			Toast.makeText(activity, "回复成功", Toast.LENGTH_SHORT).show();
			activity.clearInput();
		} else {
			Toast.makeText(activity, "".equals(msg.obj) ? "回复失败" : (String) msg.obj, Toast.LENGTH_SHORT).show();
		}
	}
}
