/*
 * Turns a completed authorization bundle into an access token and saves its uid and token in the
 * user session. It then starts the third-party login as type 0 through the activity's uiHandler,
 * which must be a ThirdPartyLoginHandler or the cast throws. Cancelling only shows a toast.
 */
package brivonix.com.cn.activity;

import android.os.Bundle;

import brivonix.com.cn.user.UserSession;

/**
 * 微博授权完成：保存微博身份，再用它登录
 */
public class WeiboLoginListener implements com.sina.weibo.sdk.a.c {
	private final BrivonixUserLoginActivity activity;

	public WeiboLoginListener(BrivonixUserLoginActivity activity) {
		this.activity = activity;
	}

	public void onComplete(Bundle values) {
		activity.weiboToken = com.sina.weibo.sdk.a.a_2.parseAccessToken(values);
		UserSession.getInstance(activity).save(activity.weiboToken.getUid(), activity.weiboToken.getToken());
		((ThirdPartyLoginHandler) activity.uiHandler).login(0, activity.weiboToken.getUid(), activity.weiboToken.getToken());
	}

	public void onCancel() {
		activity.showToast("取消微博授权");
	}
}
