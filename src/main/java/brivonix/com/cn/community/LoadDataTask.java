/*
 * Runs four list requests one after another on a background thread, then posts them together to
 * CommunityActivity's handler as one message, with what 0 and an array of four lists as obj.
 */
package brivonix.com.cn.community;

import android.os.AsyncTask;

import java.util.List;

import brivonix.com.cn.bean.ZhiyouBlockBean;
import brivonix.com.cn.bean.ZhiyouPostBean;
import brivonix.com.cn.session.UserSession;

/**
 * 社区首页数据：热帖、最新话题各两条，我加入的版块，推荐版块；结果交给 CommunityHandler
 */
class LoadDataTask extends AsyncTask<Void, Void, Void> {
	private final CommunityActivity activity;

	LoadDataTask(CommunityActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// Slots are fixed: 0 hot posts, 1 latest posts, 2 the user's joined blocks, 3 recommended
		// blocks.
		List[] lists = new List[4];
		lists[0] = ForumRequest.list(activity, "hotPosts.do", ZhiyouPostBean[].class, "page", "1", "pageSize", "2");
		lists[1] = ForumRequest.list(activity, "latestPosts.do", ZhiyouPostBean[].class, "page", "1", "pageSize", "2");
		// A pageSize of 100 fetches the joined blocks in a single page, keyed by the session's
		// user id.
		lists[2] = ForumRequest.list(activity, "myBlocks.do", ZhiyouBlockBean[].class, "personId",
				UserSession.getInstance(activity).getUserId(), "page", "1", "pageSize", "100");
		lists[3] = ForumRequest.list(activity, "blocks.do", ZhiyouBlockBean[].class, "page", "1", "pageSize", "4");
		activity.handler.obtainMessage(0, lists).sendToTarget();
		// Results go through the handler, so doInBackground has nothing to return.
		return null;
	}
}
