/*
 * Ties the shared paged-post loader to the my-interviews list endpoint, passing the interview
 * activity's current page number.
 */
package brivonix.com.cn.activity;

import android.os.Handler;

import brivonix.com.cn.common.http.HttpUrlConstants;

class InterViewLoadThread extends PostPageThread {

	InterViewLoadThread(BrivonixInterViewActivity activity, Handler handler, int type) {
		super(activity, handler, type, HttpUrlConstants.URL + "/interview/getMyInterviewListByPage.do", activity.pageNumber);
	}
}
