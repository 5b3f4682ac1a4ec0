/*
 * Requests one page of connections from URL_32 in the background. The raw reply string goes to the
 * given handler with loadType as its message code, so the receiving handler can tell load kinds
 * apart.
 */
package brivonix.com.cn.fragment;

import android.content.Context;
import android.os.Handler;

import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.humanrelations.CircleRequest;

class LoadConnectionsThread extends Thread {
	private Context context;
	private Handler handler;
	private int loadType;
	private int page;

	LoadConnectionsThread(MyConnectionsFragment fragment, Handler handler, int loadType, int page) {
		this.context = fragment.getActivity();
		this.handler = handler;
		this.loadType = loadType;
		this.page = page;
	}

	@Override
	public void run() {
		handler.obtainMessage(loadType,
				CircleRequest.post(context, HttpUrlConstants.URL_32,
						"pageIndex", String.valueOf(page))).sendToTarget();
	}
}
