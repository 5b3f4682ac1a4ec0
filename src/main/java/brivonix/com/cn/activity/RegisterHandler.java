/*
 * Takes the register-and-bind result. When registered returns true, it opens the resume screen and
 * closes the bind screen.
 */
package brivonix.com.cn.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 绑定注册的结果：成功后登录新账号，开始创建简历
 */
public class RegisterHandler extends Handler {
	private final WeiXinBoundRegisterActivity activity;

	public RegisterHandler(WeiXinBoundRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The trimmed email and password are read again from the fields, so the fields must still
		// hold what was sent.
		if (RegisterResultHandler.registered(activity, msg, activity.emailField.getText().toString().trim(),
				activity.passwordField.getText().toString().trim())) {
			activity.openResume();
			activity.finish();
		}
	}
}
