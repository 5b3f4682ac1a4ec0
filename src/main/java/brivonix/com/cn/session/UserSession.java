/*
 * Reads and writes the login identity. The user id lives in the brivonix preferences file, while
 * the login state and the community user go through PrefsHelper slots 3 and 26. Each getInstance
 * call makes a new wrapper over the application context, so instances share nothing but the stored
 * values.
 */
package brivonix.com.cn.session;

import android.content.Context;
import android.content.SharedPreferences;

import brivonix.com.cn.util.PrefsHelper;

/**
 * 登录的用户：用户ID（未登录为 "-1"）和登录状态（配置项 3）
 */
public class UserSession {
	private final Context context;

	private UserSession(Context context) {
		this.context = context.getApplicationContext();
	}

	public static UserSession getInstance(Context context) {
		return new UserSession(context);
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("brivonix", Context.MODE_PRIVATE);
	}

	public String getUserId() {
		return prefs(context).getString("user_id", "-1");
	}

	public String getLoginState() {
		String state = PrefsHelper.getString(context, 3);
		// An empty stored state is reported as "-1", the same value logout writes.
		return state.equals("") ? "-1" : state;
	}

	/** 登录成功后保存用户ID并置为已登录 */
	public void login(String userId) {
		prefs(context).edit().putString("user_id", userId).commit();
		PrefsHelper.putString(context, 3, "0");
		// 26: 社区用户，即登录的用户
		PrefsHelper.putString(context, 26, userId);
	}

	public static void logout(Context context) {
		prefs(context).edit().remove("user_id").commit();
		PrefsHelper.putString(context, 3, "-1");
		PrefsHelper.putString(context, 26, "");
	}
}
