/*
 * Collects the account and third-party identity fields once, when the thread is built. It reuses
 * them either for the register call in run or for any other URL through post.
 */
package brivonix.com.cn.activity;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.network.HttpPoster;

/**
 * 注册新账号并绑定第三方身份（URL_47 带第三方参数），结果交给 handler；
 * BindThread 用同样的参数登录已有账号并绑定，结果交给 resultHandler
 */
public class RegisterThread extends Thread {
	private final WeiXinBoundRegisterActivity activity;
	private final List<NameValuePair> params = new ArrayList<NameValuePair>();

	public RegisterThread(WeiXinBoundRegisterActivity activity) {
		this.activity = activity;
		params.add(new BasicNameValuePair("email", activity.emailField.getText().toString().trim()));
		// The email is sent both as email and as username.
		params.add(new BasicNameValuePair("username", activity.emailField.getText().toString().trim()));
		params.add(new BasicNameValuePair("password", activity.passwordField.getText().toString().trim()));
		// weiboId, identifier and weiboType are read from fields on the bind activity, not from
		// views.
		params.add(new BasicNameValuePair("weiboId", activity.weiboId));
		params.add(new BasicNameValuePair("identifier", activity.identifier));
		params.add(new BasicNameValuePair("weiboType", activity.weiboType));
	}

	@Override
	public void run() {
		activity.handler.obtainMessage(0, HttpPoster.post(HttpUrlConstants.URL_47, params, activity)).sendToTarget();
	}

	/**
	 * Posts the same params synchronously and returns the response text, instead of sending a
	 * message. The caller has to deliver the result itself.
	 */
	String post(String url) {
		return HttpPoster.post(url, params, activity);
	}
}
