/*
 * Reads the versionName of this app's own package; the not-found case returns an empty string.
 */
package brivonix.com.cn.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用的版本名
 */
public class VersionUtil {

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
