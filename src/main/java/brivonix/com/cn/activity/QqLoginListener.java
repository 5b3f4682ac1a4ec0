/*
 * Receives the QQ authorization result for the login screen and turns it into a login through the
 * screen's handler.
 */
package brivonix.com.cn.activity;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

/**
 * QQ 授权完成：保存 openid、令牌和有效期，再用它登录
 */
public class QqLoginListener implements com.tencent.tauth.b {
	private final BrivonixUserLoginActivity activity;

	/**
	 * The activity passed in must be a BrivonixUserLoginActivity, or this cast throws
	 * ClassCastException.
	 */
	public QqLoginListener(Context context, Activity activity) {
		this.activity = (BrivonixUserLoginActivity) activity;
	}

	public void onComplete(Object response) {
		JSONObject json = (JSONObject) response;
		// The login info is saved before the login request starts.
		activity.saveQqLoginInfo(json);
		((ThirdPartyLoginHandler) activity.uiHandler).login(1, json.optString("openid"), json.optString("access_token"));
	}

	public void onCancel() {
		activity.showToast("取消QQ授权");
	}
}
