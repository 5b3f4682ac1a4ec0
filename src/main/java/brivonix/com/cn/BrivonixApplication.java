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

	// 人脉圈：个人信息缓存
	private JSONObject personInfo;

	public JSONObject getPersonInfo() {
		return personInfo;
	}

	public void setPersonInfo(JSONObject personInfo) {
		this.personInfo = personInfo;
	}
}
