/*
 * Caches server JSON in the private "brivonix_cache" preferences by key, while the save time of
 * each entry goes into a numbered PrefsHelper slot. put() writes both. isExpired() compares that
 * slot with LIFETIME, and getJson() and its aliases read the cached text back. Every instance
 * reads the same preferences file, so a new instance per call sees the same data.
 */
package brivonix.com.cn.data;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import brivonix.com.cn.util.PrefsHelper;

/**
 * 服务器数据的本地缓存：按名称保存 JSON，保存时间记在给定的配置项中，超过有效期即过期
 */
public class SessionManager {
	/**
	 * Ten minutes in milliseconds: 10 × 60 × 1000 = 600000.
	 */
	static final long LIFETIME = 10 * 60 * 1000;
	private final Context context;

	protected SessionManager(Context context) {
		// Keeps the application context, so the manager never holds on to an activity.
		this.context = context.getApplicationContext();
	}

	public static SessionManager getInstance(Context context) {
		return new SessionManager(context);
	}

	private SharedPreferences prefs() {
		return context.getSharedPreferences("brivonix_cache", Context.MODE_PRIVATE);
	}

	/** 缓存 json，并在配置项 timeSlot 中记下时间 */
	public void put(String key, JSONObject json, int timeSlot) {
		prefs().edit().putString(key, json.toString()).commit();
		// The time is written after the JSON, so a slot only counts as fresh once its data is
		// stored.
		PrefsHelper.putString(context, timeSlot, String.valueOf(System.currentTimeMillis()));
	}

	public JSONObject getJson(String key) {
		String text = prefs().getString(key, null);
		try {
			// A missing key or stored text that is not valid JSON both give null.
			return text == null ? null : new JSONObject(text);
		} catch (JSONException e) {
			return null;
		}
	}

	public JSONObject getAsJSONObject(String key) {
		return getJson(key);
	}

	public JSONObject getCachedJson(String key) {
		return getJson(key);
	}

	public boolean isExpired(int timeSlot) {
		String time = PrefsHelper.getString(context, timeSlot);
		// An empty slot counts as expired. Otherwise, if the entry was saved at 1000000 and it is
		// now 1700001, the age is 700001, which is over 600000, so the entry is expired. Text that
		// is not a number makes parseLong throw.
		return time.equals("") || System.currentTimeMillis() - Long.parseLong(time) > LIFETIME;
	}

	public void remove(String key) {
		prefs().edit().remove(key).commit();
	}

	public void clearSession() {
		// Clears only the cache file; the time slots are kept by PrefsHelper and are not touched
		// here.
		prefs().edit().clear().commit();
	}

	public void logout() {
		clearSession();
	}
}
