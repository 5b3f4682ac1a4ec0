/*
 * Runs PasswordLoginTask.login off the main thread for BrivonixLoginService, logs the result and
 * then stops the service. A null result counts as success; any other value is logged as the
 * failure message.
 */
package brivonix.com.cn;

import android.os.AsyncTask;

import brivonix.com.cn.activity.PasswordLoginTask;
import brivonix.com.cn.util.Logger;

/**
 * 后台登录服务的登录，完成后结束服务
 */
public class LoginTask extends AsyncTask<Void, Void, String> {
	private final BrivonixLoginService service;
	private final String username;
	private final String password;

	public LoginTask(BrivonixLoginService service, String username, String password) {
		this.service = service;
		this.username = username;
		this.password = password;
	}

	@Override
	protected String doInBackground(Void... params) {
		return PasswordLoginTask.login(service, username, password);
	}

	@Override
	protected void onPostExecute(String message) {
		Logger.info("BrivonixLoginService==>", message == null ? "logged in" : message);
		// stopSelf(startId) stops the service only if no later start request has arrived since the
		// one with this id.
		service.stopSelf(service.startId);
	}
}
