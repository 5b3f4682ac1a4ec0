// Stand-in for Umeng's analytics SDK (MobclickAgent): no statistics are collected or sent.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onError(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
