package brivonix.com.cn;

import android.app.Application;

import org.json.JSONObject;

/**
 * 应用程序对象：全局共享的数据
 */
public class BrivonixApplication extends Application {
	private static BrivonixApplication instance;

	public static BrivonixApplication getInstance() {
		return instance;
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

	public JSONObject getEducationJson() {
		return userInfo;
	}

	public JSONObject getResumeData() {
		return userInfo;
	}

	public JSONObject getWorkExpInfo() {
		return userInfo;
	}
}
