/*
 * Fetches one page of latest posts off the UI thread and posts the result to the handler, with
 * what set to the action.
 */
package brivonix.com.cn.community;

import android.os.Handler;

import brivonix.com.cn.bean.ZhiyouPostBean;

/** 最新话题的一页；action 1 首次、2 刷新、3 下一页 */
class PostLoadThread extends Thread {
	private final LatestTopicActivity activity;
	private final Handler handler;
	private final int action;
	private final int page;

	PostLoadThread(LatestTopicActivity activity, Handler handler, int action, int page) {
		this.activity = activity;
		this.handler = handler;
		this.action = action;
		this.page = page;
		// The flag is set on the caller's thread, before start, so a second trigger sees the load
		// as busy at once.
		activity.loading = true;
	}

	@Override
	public void run() {
		handler.obtainMessage(action, ForumRequest.list(activity, "latestPosts.do", ZhiyouPostBean[].class, "page", "" + page))
				.sendToTarget();
	}
}
