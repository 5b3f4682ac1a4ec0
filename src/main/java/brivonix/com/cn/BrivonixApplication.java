package brivonix.com.cn;

import android.app.Application;

/**
 * 应用程序对象：全局共享的数据
 */
public class BrivonixApplication extends Application {
	private static BrivonixApplication instance;
	/** 微信接口 */
	public static com.tencent.b.b.g.a wxApi = new com.tencent.b.b.g.a();

	public static BrivonixApplication getInstance() {
		return instance;
	}

	/** 退出登录：清除登录的用户 */
	public void logout() {
		brivonix.com.cn.session.UserSession.logout(this);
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
}
