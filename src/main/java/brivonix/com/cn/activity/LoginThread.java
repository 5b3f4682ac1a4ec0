/*
 * Posts the user's id and stored device token to URL_89 on a worker thread. It uses the login
 * activity's static context and handler and forwards the raw response to loginHandler as what 0.
 */
package brivonix.com.cn.activity;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.network.HttpPoster;
import brivonix.com.cn.session.UserSession;
import brivonix.com.cn.util.PrefsHelper;

/**
 * 登录后在后台更新登录次数和推送设备号
 */
public class LoginThread extends Thread {
	@Override
	public void run() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// appContext and loginHandler must both be set before start, since they are read here
		// without checks.
		params.add(new BasicNameValuePair("userId", UserSession.getInstance(BrivonixUserLoginActivity.appContext).getUserId()));
		params.add(new BasicNameValuePair("deviceToken", PrefsHelper.getString(BrivonixUserLoginActivity.appContext, 38)));
		BrivonixUserLoginActivity.loginHandler.obtainMessage(0, HttpPoster.post(HttpUrlConstants.URL_89, params,
				BrivonixUserLoginActivity.appContext)).sendToTarget();
	}
}
