/*
 * Logs in with an existing account and links the third-party identity held by
 * SinaWeiboBindActivity through URL_48. On success the login is saved and the account and password
 * are stored under keys 0 and 1; otherwise the server's message or a network message is shown.
 */
package brivonix.com.cn.activity;

import android.os.AsyncTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.network.HttpPoster;
import brivonix.com.cn.util.PrefsHelper;

/**
 * 用已有账号登录并绑定第三方身份
 */
public class BindTask extends AsyncTask<Integer, Void, String> {
	private final SinaWeiboBindActivity activity;
	private final String account;
	private final String password;

	public BindTask(SinaWeiboBindActivity activity) {
		this.activity = activity;
		// Read in the constructor, which runs where the task is created, so the background step
		// does not touch the views.
		account = activity.accountInput.getText().toString().trim();
		password = activity.passwordInput.getText().toString().trim();
	}

	@Override
	protected String doInBackground(Integer... loginType) {
		// The loginType arguments are not used; the weibo fields come from the activity.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("username", account));
		params.add(new BasicNameValuePair("password", password));
		params.add(new BasicNameValuePair("weiboId", activity.weiboId));
		params.add(new BasicNameValuePair("identifier", activity.identifier));
		params.add(new BasicNameValuePair("weiboType", activity.weiboType));
		return HttpPoster.post(HttpUrlConstants.URL_48, params, activity);
	}

	@Override
	protected void onPostExecute(String answer) {
		// Dismissed before the reply is parsed, so the dialog closes on every outcome.
		activity.dismissProgress();
		try {
			JSONObject json = new JSONObject(answer);
			// Any result other than 0 shows the server's "message" and keeps the screen open.
			if (json.getInt("result") != 0) {
				activity.showToast(json.getString("message"));
				return;
			}
			PasswordLoginTask.saveLogin(activity, json);
			PrefsHelper.putString(activity, 0, account);
			PrefsHelper.putString(activity, 1, password);
			activity.showToast("绑定成功");
			activity.finish();
		} catch (Exception e) {
			activity.showToast("网络异常，请稍后重试");
		}
	}
}
