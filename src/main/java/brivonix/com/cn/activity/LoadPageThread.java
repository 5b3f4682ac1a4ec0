/*
 * Points the shared paged-post loader at URL_70, taking the page from the activity's pageIndex
 * when the thread is built.
 */
package brivonix.com.cn.activity;

import android.os.Handler;

import brivonix.com.cn.common.http.HttpUrlConstants;

class LoadPageThread extends PostPageThread {

	LoadPageThread(BrivonixWhoSeeMeActivity activity, Handler handler, int type) {
		super(activity, handler, type, HttpUrlConstants.URL_70, activity.pageIndex);
	}
}
