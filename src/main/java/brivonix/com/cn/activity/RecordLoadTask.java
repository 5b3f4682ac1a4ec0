/*
 * Points SeekerPageThread at the server's paged pay-record endpoint and passes on the activity,
 * handler, type and page number unchanged.
 */
package brivonix.com.cn.activity;

import android.os.Handler;

import brivonix.com.cn.common.http.HttpUrlConstants;

class RecordLoadTask extends SeekerPageThread {

	RecordLoadTask(PayedRecordActivity activity, Handler handler, int type, int page) {
		super(activity, handler, type, HttpUrlConstants.URL + "/pay/getPayRecordByPage.do", page);
	}
}
