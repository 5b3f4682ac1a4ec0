/*
 * Fetches one page of the message list from URL_31 off the main thread and sends the reply string
 * to the given handler with actionId as its message code.
 */
package brivonix.com.cn.humanrelations;

import android.os.Handler;

import brivonix.com.cn.common.http.HttpUrlConstants;

class LoadMessageListThread extends Thread {
	private HRMessageListActivity activity;
	private Handler handler;
	private int actionId;
	private int pageIndex;

	LoadMessageListThread(HRMessageListActivity activity, Handler handler, int actionId, int pageIndex) {
		this.activity = activity;
		this.handler = handler;
		this.actionId = actionId;
		this.pageIndex = pageIndex;
	}

	@Override
	public void run() {
		handler.obtainMessage(actionId,
				CircleRequest.post(activity, HttpUrlConstants.URL_31,
						"pageIndex", String.valueOf(pageIndex))).sendToTarget();
	}
}
