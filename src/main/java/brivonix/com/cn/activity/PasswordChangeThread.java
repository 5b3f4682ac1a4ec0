/*
 * Sends a password change to the server off the UI thread. The raw reply goes to the activity's
 * handler as message what 0, and that handler parses it.
 */
package brivonix.com.cn.activity;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.network.HttpPoster;
import brivonix.com.cn.session.UserSession;

/**
 * 修改密码：旧密码须正确
 */
public class PasswordChangeThread extends Thread {
	private final EditPasswordActivity activity;
	private final List<NameValuePair> params = new ArrayList<NameValuePair>();

	/**
	 * The user id and both passwords are read here, where the views are readable. run() then uses
	 * only this copied list and never touches the views.
	 */
	public PasswordChangeThread(EditPasswordActivity activity) {
		this.activity = activity;
		params.add(new BasicNameValuePair("userId", UserSession.getInstance(activity).getUserId()));
		params.add(new BasicNameValuePair("oldPassword", activity.oldPasswordEdit.getText().toString()));
		params.add(new BasicNameValuePair("newPassword", activity.newPasswordEdit.getText().toString()));
	}

	@Override
	public void run() {
		activity.handler.obtainMessage(0, HttpPoster.post(HttpUrlConstants.URL_22, params, activity)).sendToTarget();
	}
}
