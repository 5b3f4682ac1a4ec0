/*
 * Logs in with a third-party identity and routes the user by the server's answer. login shows the
 * dialog and runs post on a new thread. That thread sends the raw reply back to this handler, with
 * the account type as what. handleMessage then either stores the login and moves on, or opens the
 * bind screen with that type. WeixinLoginTask also calls post directly and sends its reply to the
 * activity's uiHandler, so this handler must be that uiHandler.
 */
package brivonix.com.cn.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.network.HttpPoster;

/**
 * 第三方账号（0 微博，1 QQ，2 微信）登录：已绑定的直接登录，未绑定的去绑定页面
 */
public class ThirdPartyLoginHandler extends Handler {
	private final BrivonixUserLoginActivity activity;

	public ThirdPartyLoginHandler(BrivonixUserLoginActivity activity) {
		this.activity = activity;
	}

	/** 在后台用第三方身份登录，结果交给本 handler */
	void login(final int type, final String id, final String token) {
		activity.showProgress("正在登录...");
		new Thread() {
			@Override
			public void run() {
				// what carries the account type so that handleMessage can pass it on to the bind
				// screen.
				obtainMessage(type, post(activity, type, id, token)).sendToTarget();
			}
		}.start();
	}

	static String post(Context context, int type, String id, String token) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("weiboId", id));
		params.add(new BasicNameValuePair("identifier", token));
		// Every type other than 0 is sent as "1", so types 1 and 2 look the same to the server;
		// only what keeps them apart.
		params.add(new BasicNameValuePair("weiboType", type == 0 ? "0" : "1"));
		return HttpPoster.post(HttpUrlConstants.URL_48, params, context);
	}

	@Override
	public void handleMessage(Message msg) {
		// The dialog is hidden before the reply is parsed, for success and failure alike.
		activity.hideProgress();
		try {
			// A null or non-JSON reply throws here and ends in the network-error toast below.
			JSONObject json = new JSONObject((String) msg.obj);
			if (json.getInt("result") == 0) {
				PasswordLoginTask.saveLogin(activity, json);
				BrivonixUserLoginActivity.startBackgroundTask();
				activity.showToast("登录成功");
				activity.navigateAfterLogin();
			} else {
				// Any non-zero result, whatever its message, leads to the bind screen.
				Intent bind = new Intent(activity, SinaWeiboBindActivity.class);
				bind.putExtra("type", msg.what);
				bind.putExtra("flag", activity.jumpFlag);
				activity.startActivity(bind);
				// The login screen finishes, so going back from the bind screen does not return to
				// it.
				activity.finish();
			}
		} catch (Exception e) {
			activity.showToast("网络异常，请稍后重试");
		}
	}
}
