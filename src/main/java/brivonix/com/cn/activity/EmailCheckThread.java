/*
 * Thread that posts the email from the register form to URL_84 and sends the raw reply to the
 * activity's handler as what 0.
 */
package brivonix.com.cn.activity;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.network.HttpPoster;

/**
 * 查询邮箱是否已被注册，结果交给 handler
 */
public class EmailCheckThread extends Thread {
	private final BrivonixRegisterActivity activity;
	private final String email;

	public EmailCheckThread(BrivonixRegisterActivity activity) {
		this.activity = activity;
		// The email is read and trimmed in the constructor, on the caller's thread, so run() uses
		// only the stored string and not the view.
		email = activity.emailEdit.getText().toString().trim();
	}

	@Override
	public void run() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("email", email));
		// The reply, which may be null, goes as obj; EmailCheckHandler parses it.
		activity.handler.obtainMessage(0, HttpPoster.post(HttpUrlConstants.URL_84, params, activity)).sendToTarget();
	}
}
