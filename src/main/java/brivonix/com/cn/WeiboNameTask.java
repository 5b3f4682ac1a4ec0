/*
 * Looks up the signed-in user's display name through UsersAPI off the main thread. On the main
 * thread it stores a non-null name under key 10, and in every case it then stops
 * ObtainWeiboNameService.
 */
package brivonix.com.cn;

import android.os.AsyncTask;

import com.sina.weibo.sdk.openapi.UsersAPI;

import brivonix.com.cn.user.UserSession;
import brivonix.com.cn.util.PrefsHelper;

/**
 * 取微博昵称作为显示名（配置项 10），完成后结束服务
 */
public class WeiboNameTask extends AsyncTask<Void, Void, String> {
	private final ObtainWeiboNameService service;

	public WeiboNameTask(ObtainWeiboNameService service) {
		this.service = service;
	}

	@Override
	protected String doInBackground(Void... params) {
		return new UsersAPI().show(UserSession.getInstance(service).getUserId());
	}

	@Override
	protected void onPostExecute(String name) {
		// A null name leaves the stored name unchanged.
		if (name != null) {
			PrefsHelper.putString(service, 10, name);
		}
		// Stops the service only if no later start request has come in since this one.
		service.stopSelf(service.startId);
	}
}
