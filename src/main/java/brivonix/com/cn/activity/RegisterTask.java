/*
 * Sends the registration form from a background thread. It passes the raw response text to
 * registerHandler as message 0.
 */
package brivonix.com.cn.activity;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.network.HttpPoster;

/**
 * 注册：邮箱和密码交给服务器，结果交给 registerHandler
 */
public class RegisterTask extends Thread {
	private final BrivonixRegisterActivity activity;
	private final List<NameValuePair> params = new ArrayList<NameValuePair>();

	public RegisterTask(BrivonixRegisterActivity activity) {
		this.activity = activity;
		// The fields are read in the constructor, on the caller's thread, so run never touches
		// views.
		params.add(new BasicNameValuePair("email", activity.emailEdit.getText().toString().trim()));
		params.add(new BasicNameValuePair("password", activity.passwordEdit.getText().toString().trim()));
	}

	@Override
	public void run() {
		// The response text goes in obj unparsed; parsing happens on the handler's thread.
		activity.registerHandler.obtainMessage(0, HttpPoster.post(HttpUrlConstants.URL_47, params, activity)).sendToTarget();
	}
}
