/*
 * Points the shared seeker paging loader at the winning-records endpoint, for the page the caller
 * passes in.
 */
package brivonix.com.cn.activity;

import android.os.Handler;

import brivonix.com.cn.common.http.HttpUrlConstants;

class LoadRecordTask extends SeekerPageThread {

	LoadRecordTask(WinningRecordActivity activity, Handler handler, int type, int page) {
		super(activity, handler, type, HttpUrlConstants.URL + "/lottery/getWinningRecordByPage.do", page);
	}
}
