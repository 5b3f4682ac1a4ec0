/*
 * Fetches one page from URL_30 for MyJoinHotActivity in the background and delivers the reply
 * string to the handler with loadType as its message code.
 */
package brivonix.com.cn.humanrelations;

import android.os.Handler;

import brivonix.com.cn.common.http.HttpUrlConstants;

class JoinHotLoadThread extends Thread {
	private MyJoinHotActivity activity;
	private Handler handler;
	private int loadType;
	private int page;

	JoinHotLoadThread(MyJoinHotActivity activity, Handler handler, int loadType, int pageIndex) {
		this.activity = activity;
		this.handler = handler;
		this.loadType = loadType;
		this.page = pageIndex;
	}

	@Override
	public void run() {
		handler.obtainMessage(loadType,
				CircleRequest.post(activity, HttpUrlConstants.URL_30,
						"pageIndex", String.valueOf(page))).sendToTarget();
	}
}
