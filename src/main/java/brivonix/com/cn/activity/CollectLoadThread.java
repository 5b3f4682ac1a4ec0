/*
 * Loads one page of the user's favourite posts from URL_3 through PostPageThread, asking for the
 * page the activity currently holds.
 */
package brivonix.com.cn.activity;

import android.os.Handler;

import brivonix.com.cn.common.http.HttpUrlConstants;

class CollectLoadThread extends PostPageThread {

	CollectLoadThread(BrivonixPostCollectActivity activity, Handler handler, int type) {
		super(activity, handler, type, HttpUrlConstants.URL_3, activity.page);
	}
}
