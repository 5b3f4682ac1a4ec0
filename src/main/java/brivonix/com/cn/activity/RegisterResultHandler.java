/*
 * Handles the plain registration result. It shares its parsing, through the static registered
 * method, with the bind-and-register screen.
 */
package brivonix.com.cn.activity;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

import brivonix.com.cn.util.PrefsHelper;

/**
 * 注册结果：成功后登录新账号，开始创建简历
 */
public class RegisterResultHandler extends Handler {
	private final BrivonixRegisterActivity activity;

	public RegisterResultHandler(BrivonixRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (registered(activity, msg, activity.emailEdit.getText().toString().trim(), activity.passwordEdit.getText().toString().trim())) {
			activity.onRegisterSuccess();
			activity.finish();
		}
	}

	/** 注册成功时登录新账号并进入简历向导（配置项 6 "yes"）；失败时给出提示 */
	static boolean registered(BaseActivity activity, Message msg, String email, String password) {
		// The dialog is closed first, so every return path leaves it dismissed.
		activity.dismissProgress();
		try {
			// A null or non-JSON body throws here and ends in the network error toast.
			JSONObject json = new JSONObject((String) msg.obj);
			// Any result other than 0 shows the server's message and returns false.
			if (json.getInt("result") != 0) {
				activity.showToast(json.getString("message"));
				return false;
			}
			PasswordLoginTask.saveLogin(activity, json);
			// Preference slots 0 and 1 keep the trimmed email and password that were typed in.
			PrefsHelper.putString(activity, 0, email);
			PrefsHelper.putString(activity, 1, password);
			PrefsHelper.putString(activity, 6, "yes");
			activity.showToast("注册成功");
			return true;
		} catch (Exception e) {
			activity.showToast("网络异常，请稍后重试");
			return false;
		}
	}
}
