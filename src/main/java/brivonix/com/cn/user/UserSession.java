/*
 * Stores the Weibo id and token in the same brivonix preferences file as the login session, but
 * under separate keys, so clearing one leaves the other intact. Writes use commit, which finishes
 * before it returns.
 */
package brivonix.com.cn.user;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 微博登录的身份：微博用户ID（没有时为 "-1"）和授权令牌
 */
public class UserSession {
	private final SharedPreferences prefs;

	private UserSession(Context context) {
		prefs = context.getSharedPreferences("brivonix", Context.MODE_PRIVATE);
	}

	public static UserSession getInstance(Context context) {
		return new UserSession(context);
	}

	public String getUserId() {
		return prefs.getString("weibo_uid", "-1");
	}

	public String getIdentifier() {
		return prefs.getString("weibo_token", "");
	}

	public void save(String uid, String token) {
		prefs.edit().putString("weibo_uid", uid).putString("weibo_token", token).commit();
	}

	public static void clear(Context context) {
		new UserSession(context).prefs.edit().remove("weibo_uid").remove("weibo_token").commit();
	}
}
