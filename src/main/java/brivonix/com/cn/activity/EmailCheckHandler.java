/*
 * Receives the email check from EmailCheckThread on the register screen.
 */
package brivonix.com.cn.activity;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/**
 * 邮箱查询结果：已注册的邮箱给出提示
 */
public class EmailCheckHandler extends Handler {
	private final BrivonixRegisterActivity activity;

	public EmailCheckHandler(BrivonixRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			// obj is the raw reply string. A null or non-JSON reply, or a missing exist key, falls
			// into the catch and shows the network error. A false value shows nothing.
			if (new JSONObject((String) msg.obj).getBoolean("exist")) {
				activity.showToast("该邮箱已被注册");
			}
		} catch (Exception e) {
			activity.showToast("网络异常，请稍后重试");
		}
	}
}
