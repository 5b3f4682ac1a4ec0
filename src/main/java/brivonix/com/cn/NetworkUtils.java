/*
 * Checks connectivity and keeps one shared register of open screens, so that exit() can close them
 * all at once. Screens add themselves with addActivity and leave with removeActivity or
 * finishActivity.
 */
package brivonix.com.cn;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络状态检查，以及打开的界面列表（用于退出程序）
 */
public class NetworkUtils {
	private static NetworkUtils instance;
	private final List<Activity> activities = new ArrayList<Activity>();

	/**
	 * Synchronized so two threads calling at once cannot create two registers.
	 */
	public static synchronized NetworkUtils getInstance() {
		if (instance == null) {
			instance = new NetworkUtils();
		}
		return instance;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service or no active network both count as offline.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public void addActivity(Activity activity) {
		// Duplicates are skipped, so a screen that registers twice is finished only once.
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	public void finishActivity(Activity activity) {
		removeActivity(activity);
		activity.finish();
	}

	/** 关闭所有登记的界面和当前界面 */
	public void exit(Activity current) {
		// The loop runs over a copy, so it is not affected if the register changes while screens
		// are being finished.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
		// The current screen is finished even if it never registered.
		current.finish();
	}

	public void exitApp(Activity current) {
		exit(current);
	}
}
