/*
 * Requests one page of the hot list in the given mode from URL_24. The reply string goes to the
 * handler with loadType as its message code, which is 2 for a refresh and 3 for a next page as the
 * hot listeners send them.
 */
package brivonix.com.cn.fragment;

import android.content.Context;
import android.os.Handler;

import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.humanrelations.CircleRequest;

class LoadListThread extends Thread {
	private Context context;
	private Handler handler;
	private int loadType;
	private int mode;
	private int page;

	LoadListThread(HotFragment fragment, Handler handler, int loadType, int mode, int page) {
		this.context = fragment.getActivity();
		this.handler = handler;
		this.loadType = loadType;
		this.mode = mode;
		this.page = page;
	}

	@Override
	public void run() {
		handler.obtainMessage(loadType,
				CircleRequest.post(context, HttpUrlConstants.URL_24,
						"mode", String.valueOf(mode), "pageIndex", String.valueOf(page))).sendToTarget();
	}
}
