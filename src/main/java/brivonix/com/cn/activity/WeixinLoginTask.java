/*
 * Sends the identity and token stored under preference keys 52 and 50 as a type 2 login, in the
 * background. The raw reply then goes to uiHandler as what 2, the same path
 * ThirdPartyLoginHandler.login uses.
 */
package brivonix.com.cn.activity;

import android.os.AsyncTask;

import brivonix.com.cn.util.PrefsHelper;

/**
 * 已有微信授权（配置项 52 身份、50 令牌）时用它登录
 */
public class WeixinLoginTask extends AsyncTask<Void, Void, String> {
	private final BrivonixUserLoginActivity activity;

	public WeixinLoginTask(BrivonixUserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Void... params) {
		return ThirdPartyLoginHandler.post(activity, 2, PrefsHelper.getString(activity, 52), PrefsHelper.getString(activity, 50));
	}

	@Override
	protected void onPostExecute(String answer) {
		activity.uiHandler.obtainMessage(2, answer).sendToTarget();
	}
}
