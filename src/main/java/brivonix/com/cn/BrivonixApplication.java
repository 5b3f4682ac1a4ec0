/*
 * Holds process-wide state that screens share: the application instance, which city form is open,
 * cached resume, user and contact JSON, the located city, a small bitmap cache and the emoji map.
 * Screens read and write these objects directly through the getters and setters, which copy
 * nothing, so every caller sees the same object. logout() drops the stored login and then nulls
 * the cached JSON, so later screens must load them again.
 */
package brivonix.com.cn;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.LruCache;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import org.json.JSONObject;

/**
 * 应用程序对象：全局共享的数据
 */
public class BrivonixApplication extends Application {
	private static BrivonixApplication instance;
	/** 微信接口 */
	public static com.tencent.b.b.g.a wxApi = new com.tencent.b.b.g.a();

	/**
	 * Returns null until onCreate has run, because instance is set there and nowhere else.
	 */
	public static BrivonixApplication getInstance() {
		return instance;
	}

	/** 选择城市的表单：21 企业资料，20 发布职位 */
	private int cityChooseType;

	public int getCityChooseType() {
		return cityChooseType;
	}

	public void setCityChooseType(int type) {
		cityChooseType = type;
	}

	/**
	 * Alias of setCityChooseType; CityChildClickListener reads the value back to choose which form
	 * gets the picked city.
	 */
	public void setCityChooseSource(int type) {
		setCityChooseType(type);
	}

	/** 退出登录：清除登录的用户和内存中的用户数据 */
	public void logout() {
		// The stored login is cleared first and the in-memory copies after, so every getter below
		// returns null until new data is set.
		brivonix.com.cn.session.UserSession.logout(this);
		resumeJson = null;
		userInfo = null;
		personInfo = null;
	}

	public void clearUserData() {
		logout();
	}

	public void clearLoginState() {
		logout();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	// 简历缓存: resumeJson is the hub's and preview's copy (cleared to load again), userInfo the editors' copy
	private JSONObject resumeJson;
	private JSONObject userInfo;

	public JSONObject getResumeJson() {
		return resumeJson;
	}

	public void setResumeJson(JSONObject json) {
		resumeJson = json;
	}

	public void setEditData(JSONObject json) {
		setResumeJson(json);
	}

	public JSONObject getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(JSONObject json) {
		userInfo = json;
	}

	/**
	 * getEducationJson, getResumeData and getWorkExpInfo all return the one userInfo object that
	 * setUserInfo stores.
	 */
	public JSONObject getEducationJson() {
		return userInfo;
	}

	public JSONObject getResumeData() {
		return userInfo;
	}

	public JSONObject getWorkExpInfo() {
		return userInfo;
	}

	// 社区发帖：定位所在城市、表情、大图缓存
	public static String currentLocation, currentCity;
	private static ImageCache imageCache;
	private Map<String, Integer> faceMap;

	public static ImageCache getImageCache() {
		// Built on the first call and then shared by the whole process, because the field is
		// static.
		if (imageCache == null) imageCache = new ImageCache();
		return imageCache;
	}

	/** 表情名（如 [微笑]）到表情图片，按表情面板的顺序 */
	public Map<String, Integer> getFaceMap() {
		if (faceMap == null) {
			faceMap = new LinkedHashMap<String, Integer>();
			// Entry i maps "[" + names[i] + "]" to the drawable named face_i. For example, index 0
			// pairs with face_0. getIdentifier yields 0 when no such drawable exists, and
			// LinkedHashMap keeps the array order.
			String[] names = getResources().getStringArray(R.array.face_names);
			for (int i = 0; i < names.length; i++)
				faceMap.put("[" + names[i] + "]", getResources().getIdentifier("face_" + i, "drawable", getPackageName()));
		}
		return faceMap;
	}

	public static class ImageCache extends LruCache<String, Bitmap> {
		ImageCache() {
			// sizeOf is not overridden, so each bitmap counts as 1; the cache holds at most 10 and
			// evicts the least recently used one.
			super(10);
		}

		public Bitmap getBitmap(String key) {
			return get(key);
		}

		public void clear() {
			evictAll();
		}
	}

	// 人脉圈：个人信息缓存
	private JSONObject personInfo;

	public JSONObject getPersonInfo() {
		return personInfo;
	}

	public void setPersonInfo(JSONObject personInfo) {
		this.personInfo = personInfo;
	}
}
