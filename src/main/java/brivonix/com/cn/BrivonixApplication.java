package brivonix.com.cn;

import android.app.Application;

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

	/** 注销：清除内存中保存的用户数据 */
	public void logout() {
	}

	public void clearLoginState() {
		logout();
	}

	public void clearUserData() {
		logout();
	}
}
