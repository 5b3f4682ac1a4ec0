/*
 * Receives the password reset reply.
 */
package brivonix.com.cn.activity;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

public class FindPasswordHandler extends Handler {
	private final FindPasswordActivity activity;

	public FindPasswordHandler(FindPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissProgress();
		try {
			// obj is the raw reply string. A null or non-JSON reply, or a missing key, falls into
			// the catch and shows the network error.
			JSONObject json = new JSONObject((String) msg.obj);
			// Result 0 confirms that the mail was sent and closes the screen; any other result
			// shows the server's message and keeps the screen open.
			if (json.getInt("result") == 0) {
				activity.showToast("重设密码的邮件已发送，请查收");
				activity.finish();
			} else {
				activity.showToast(json.getString("message"));
			}
		} catch (Exception e) {
			activity.showToast("网络异常，请稍后重试");
		}
	}
}
