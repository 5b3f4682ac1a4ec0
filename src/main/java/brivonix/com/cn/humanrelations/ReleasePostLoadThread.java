/*
 * Loads one page of posts owned by the session user and delivers the raw reply to the given
 * handler, with loadType as the message code.
 */
package brivonix.com.cn.humanrelations;

import android.os.Handler;

import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.session.UserSession;

class ReleasePostLoadThread extends Thread {
	private MyReleasePostActivity activity;
	private Handler handler;
	private int loadType;
	private int page;

	ReleasePostLoadThread(MyReleasePostActivity activity, Handler handler, int loadType) {
		this.activity = activity;
		this.handler = handler;
		this.loadType = loadType;
		// The page is copied now, so later changes to pageIndex do not alter this request.
		this.page = activity.pageIndex;
	}

	@Override
	public void run() {
		String userId = UserSession.getInstance(activity).getUserId();
		handler.obtainMessage(loadType,
				CircleRequest.post(activity, HttpUrlConstants.URL_46,
						"ownerId", userId, "pageIndex", String.valueOf(page))).sendToTarget();
	}
}
