/*
 * Background loader for one page of the find-connections list. It posts pageIndex to URL_46
 * through CircleRequest and sends the result to the handler with loadType as the message's what.
 */
package brivonix.com.cn.fragment;

import android.content.Context;
import android.os.Handler;

import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.humanrelations.CircleRequest;

class FindConnectionsThread extends Thread {
	private Context context;
	private Handler handler;
	private int loadType;
	private int page;

	FindConnectionsThread(FindConnectionsFragment fragment, Handler handler, int loadType) {
		this.context = fragment.getActivity();
		this.handler = handler;
		this.loadType = loadType;
		// The page is copied at construction, so a later change to the fragment's pageIndex does
		// not change this request.
		this.page = fragment.pageIndex;
	}

	@Override
	public void run() {
		// loadType goes back as what, so the receiving handler can choose between replacing and
		// adding.
		handler.obtainMessage(loadType,
				CircleRequest.post(context, HttpUrlConstants.URL_46,
						"pageIndex", String.valueOf(page))).sendToTarget();
	}
}
