/*
 * Logs in with a username and password. onPreExecute sets the submit button to progress 50 and
 * disables it, doInBackground calls the static login, and onPostExecute re-enables the button. It
 * then either runs the post-login steps or shows the returned message. login works with any
 * Context: it posts the credentials and, on result 0, saves the session through saveLogin, then
 * stores the username and password in preference slots 0 and 1.
 */
package brivonix.com.cn.activity;

import android.content.Context;
import android.os.AsyncTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.network.HttpPoster;
import brivonix.com.cn.session.UserSession;
import brivonix.com.cn.util.PrefsHelper;

/**
 * 用户名密码登录；按钮显示进度，成功后保存登录信息并按来源跳转
 */
public class PasswordLoginTask extends AsyncTask<Void, Void, String> {
	private final BrivonixUserLoginActivity activity;
	private final String username;
	private final String password;

	public PasswordLoginTask(BrivonixUserLoginActivity activity) {
		this.activity = activity;
		// Both values are read and trimmed on the UI thread, the password included. Leading or
		// trailing spaces therefore never reach the server or the stored copy.
		username = activity.usernameEdit.getText().toString().trim();
		password = activity.passwordEdit.getText().toString().trim();
	}

	@Override
	protected void onPreExecute() {
		activity.loginSubmitButton.setProgress(50);
		activity.loginSubmitButton.setEnabled(false);
	}

	@Override
	protected String doInBackground(Void... params) {
		return login(activity, username, password);
	}

	@Override
	protected void onPostExecute(String message) {
		activity.loginSubmitButton.setEnabled(true);
		if (message == null) {
			activity.loginSubmitButton.setProgress(100);
			// login has already saved the session in doInBackground, before these steps run.
			BrivonixUserLoginActivity.startBackgroundTask();
			activity.showToast("登录成功");
			activity.navigateAfterLogin();
		} else {
			activity.loginSubmitButton.setProgress(0);
			activity.showToast(message);
		}
	}

	/** 登录并保存登录信息；返回 null 表示成功，否则为提示信息 */
	public static String login(Context context, String username, String password) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("username", username));
		params.add(new BasicNameValuePair("password", password));
		String answer = HttpPoster.post(HttpUrlConstants.URL_48, params, context);
		if (answer == null) {
			return "网络异常，请稍后重试";
		}
		try {
			JSONObject json = new JSONObject(answer);
			if (json.getInt("result") != 0) {
				return json.getString("message");
			}
			// This runs only on result 0, and the session is saved before the credentials. A reply
			// without userId or userName throws JSONException here and is reported as a network
			// error even though result was 0.
			saveLogin(context, json);
			PrefsHelper.putString(context, 0, username);
			PrefsHelper.putString(context, 1, password);
			return null;
		} catch (JSONException e) {
			return "网络异常，请稍后重试";
		}
	}

	/** 保存服务器返回的登录用户 */
	static void saveLogin(Context context, JSONObject user) throws JSONException {
		UserSession.getInstance(context).login(user.getString("userId"));
		PrefsHelper.putString(context, 10, user.getString("userName"));
	}
}
