package brivonix.com.cn.activity;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

import brivonix.com.cn.util.PrefsHelper;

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
		activity.dismissProgress();
		try {
			JSONObject json = new JSONObject((String) msg.obj);
			if (json.getInt("result") != 0) {
				activity.showToast(json.getString("message"));
				return;
			}
			PasswordLoginTask.saveLogin(activity, json);
			PrefsHelper.putString(activity, 0, activity.emailField.getText().toString().trim());
			PrefsHelper.putString(activity, 1, activity.passwordField.getText().toString().trim());
			PrefsHelper.putString(activity, 6, "yes");
			activity.showToast("注册成功");
			activity.openResume();
			activity.finish();
		} catch (Exception e) {
			activity.showToast("网络异常，请稍后重试");
		}
	}
}
