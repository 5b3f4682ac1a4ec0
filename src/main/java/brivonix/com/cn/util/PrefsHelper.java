/*
 * Key-value settings kept in one private preferences file: numbered slots stored under "slot_N", a
 * logout reset of the user slots, and per-key search history kept as one comma-joined string.
 * commit writes synchronously before it returns.
 */
package brivonix.com.cn.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 按编号保存的配置项（SharedPreferences "brivonix"），未保存的项读出 ""
 */
public class PrefsHelper {
	/** 退出登录时清除的项：个人信息与计数；记住的账号和密码（0、1、5）保留 */
	private static final int[] USER_SLOTS = { 2, 9, 10, 11, 12, 13, 16, 17, 18, 19, 20, 21, 22, 35 };

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("brivonix", Context.MODE_PRIVATE);
	}

	public static String getString(Context context, int slot) {
		return prefs(context).getString("slot_" + slot, "");
	}

	public static void putString(Context context, int slot, String value) {
		prefs(context).edit().putString("slot_" + slot, value).commit();
	}

	public static void clear(Context context) {
		SharedPreferences.Editor editor = prefs(context).edit();
		for (int slot : USER_SLOTS) {
			// The removals and the slot 3 write share one editor and are committed together.
			editor.remove("slot_" + slot);
		}
		// 3: 登录状态，"0" 已登录，"-1" 未登录
		editor.putString("slot_3", "-1").commit();
	}

	/** 搜索记录：按 key 保存关键字，逗号分隔，最近搜的在最后，不重复 */
	public static void addSearchRecord(Context context, String key, String keyword) {
		// An empty stored value splits into one empty string, which the next line removes.
		List<String> records = new ArrayList<String>(Arrays.asList(getSearchRecord(context, key).split(",")));
		records.remove("");
		// Removing and then appending moves a repeated keyword to the end: "a,b" plus "a" becomes
		// "b,a".
		records.remove(keyword);
		records.add(keyword);
		prefs(context).edit().putString("search_" + key, TextUtils.join(",", records)).commit();
	}

	public static String getSearchRecord(Context context, String key) {
		return prefs(context).getString("search_" + key, "");
	}

	public static void clearSearchRecord(Context context, String key) {
		prefs(context).edit().remove("search_" + key).commit();
	}
}
