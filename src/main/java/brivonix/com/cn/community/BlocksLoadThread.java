/*
 * Fetches one page of a person's blocks from myBlocks.do on a worker thread and posts it to the
 * handler, with type as what and the list (null on failure) as obj.
 */
package brivonix.com.cn.community;

import android.os.Handler;

import brivonix.com.cn.bean.ZhiyouBlockBean;

/** 某人关注的版块的一页；type 1 首次、2 刷新、3 下一页 */
class BlocksLoadThread extends Thread {
	private final AttentionBlockActivity activity;
	private final Handler handler;
	private final int type;
	private final int pageIndex;

	BlocksLoadThread(AttentionBlockActivity activity, Handler handler, int type, int pageIndex) {
		this.activity = activity;
		this.handler = handler;
		this.type = type;
		this.pageIndex = pageIndex;
		// loading is set at construction, before the thread starts.
		activity.loading = true;
	}

	@Override
	public void run() {
		handler.obtainMessage(type, ForumRequest.list(activity, "myBlocks.do", ZhiyouBlockBean[].class,
				"personId", activity.personId, "page", "" + pageIndex)).sendToTarget();
	}
}
