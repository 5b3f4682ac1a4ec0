/*
 * Handles the reply of a password change on the UI thread, closing the progress dialog first.
 * Result 0 writes the new password to preference slot 1, the slot where PasswordLoginTask keeps
 * the remembered password, and then closes the screen. Any other result shows the server's
 * message.
 */
package brivonix.com.cn.activity;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

import brivonix.com.cn.util.PrefsHelper;

/**
 * 修改密码的结果；记住的密码改为新密码
 */
public class PasswordHandler extends Handler {
	private final EditPasswordActivity activity;

	public PasswordHandler(EditPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissProgress();
		try {
			JSONObject json = new JSONObject((String) msg.obj);
			if (json.getInt("result") == 0) {
				PrefsHelper.putString(activity, 1, activity.newPasswordEdit.getText().toString());
				activity.showToast("密码修改成功");
				activity.finish();
			} else {
				activity.showToast(json.getString("message"));
			}
		} catch (Exception e) {
			activity.showToast("网络异常，请稍后重试");
		}
	}
}
