/*
 * Points the shared paged-post loader at the my-applications endpoint, with the page read from the
 * activity's page field.
 */
package brivonix.com.cn.activity;

import android.os.Handler;

import brivonix.com.cn.common.http.HttpUrlConstants;

class LoadApplyTask extends PostPageThread {

	LoadApplyTask(BrivonixApplyActivity activity, Handler handler, int type) {
		super(activity, handler, type, HttpUrlConstants.URL + "/apply/getMyApplyListByPage.do", activity.page);
	}
}
