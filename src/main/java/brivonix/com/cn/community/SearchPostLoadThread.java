/*
 * Runs the search request for one page on its own thread. It posts whatever ForumRequest.list
 * returns as obj, with what set to dataSrc so the handler knows whether to replace or append.
 */
package brivonix.com.cn.community;

import android.os.Handler;

import brivonix.com.cn.bean.ZhiyouPostBean;

/** 版块内（forumId 为 "0" 时全部）含关键字的帖子的一页；dataSrc 1 首次、2 刷新、3 下一页 */
class SearchPostLoadThread extends Thread {
	private final SearchPostResultActivity activity;
	private final Handler handler;
	private final int dataSrc;
	private final int page;

	SearchPostLoadThread(SearchPostResultActivity activity, Handler handler, int dataSrc, int page) {
		this.activity = activity;
		this.handler = handler;
		this.dataSrc = dataSrc;
		this.page = page;
		// The flag is set before start, on the caller's thread, so the screen counts as loading
		// immediately.
		activity.loading = true;
	}

	@Override
	public void run() {
		handler.obtainMessage(dataSrc, ForumRequest.list(activity, "searchPosts.do", ZhiyouPostBean[].class,
				"forumId", activity.block.getForumId(), "keywords", activity.keywords, "page", "" + page))
				.sendToTarget();
	}
}
