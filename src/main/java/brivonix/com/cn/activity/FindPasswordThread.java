/*
 * Thread that posts an email address to URL_87 to ask for a password reset.
 */
package brivonix.com.cn.activity;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.network.HttpPoster;

/**
 * 申请重设密码
 */
public class FindPasswordThread extends Thread {
	private final FindPasswordActivity activity;
	private final String email;

	public FindPasswordThread(FindPasswordActivity activity, String email) {
		this.activity = activity;
		this.email = email;
	}

	@Override
	public void run() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("email", email));
		// The raw reply, which may be null, goes to the activity's handler as what 0, and
		// FindPasswordHandler parses it.
		activity.handler.obtainMessage(0, HttpPoster.post(HttpUrlConstants.URL_87, params, activity)).sendToTarget();
	}
}
