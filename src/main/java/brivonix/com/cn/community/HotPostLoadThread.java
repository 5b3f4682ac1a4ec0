/*
 * Fetches one hot post page from hotPosts.do on a worker thread and posts the list (null on
 * failure) with loadWhat as what.
 */
package brivonix.com.cn.community;

import android.os.Handler;

import brivonix.com.cn.bean.ZhiyouPostBean;

/** 热帖的一页；loadWhat 1 首次、2 刷新、3 下一页 */
class HotPostLoadThread extends Thread {
	private final HotPReActivity activity;
	private final Handler handler;
	private final int loadWhat;
	private final int page;

	HotPostLoadThread(HotPReActivity activity, Handler handler, int loadWhat, int page) {
		this.activity = activity;
		this.handler = handler;
		this.loadWhat = loadWhat;
		this.page = page;
		// loading is set at construction, before the thread starts.
		activity.loading = true;
	}

	@Override
	public void run() {
		handler.obtainMessage(loadWhat, ForumRequest.list(activity, "hotPosts.do", ZhiyouPostBean[].class, "page", "" + page))
				.sendToTarget();
	}
}
