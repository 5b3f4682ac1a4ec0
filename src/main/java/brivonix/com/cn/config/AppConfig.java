/*
 * Holds one application id; qqAppId and appId are aliases of the same constant.
 */
package brivonix.com.cn.config;

/**
 * 第三方平台的应用参数
 */
public class AppConfig {
	public static final String QQ_APP_ID = "100000000";
	public static final String qqAppId = QQ_APP_ID;
	public static final String appId = QQ_APP_ID;
}
