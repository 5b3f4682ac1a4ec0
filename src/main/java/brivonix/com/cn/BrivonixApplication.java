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

	/** 选择城市的表单：21 企业资料，20 发布职位 */
	private int cityChooseType;

	public int getCityChooseType() {
		return cityChooseType;
	}

	public void setCityChooseType(int type) {
		cityChooseType = type;
	}

	public void setCityChooseSource(int type) {
		setCityChooseType(type);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
