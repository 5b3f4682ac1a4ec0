/*
 * Loads one page of points history by giving SeekerPageThread the points list endpoint, the
 * handler, the action and the page number.
 */
package brivonix.com.cn.company;

import android.os.Handler;

import brivonix.com.cn.activity.SeekerPageThread;
import brivonix.com.cn.common.http.HttpUrlConstants;

class IntegralDetailThread extends SeekerPageThread {

	IntegralDetailThread(IntegralDetailActivity activity, Handler handler, int action, int page) {
		super(activity, handler, action, HttpUrlConstants.URL + "/integral/getIntegralListByPage.do", page);
	}
}
