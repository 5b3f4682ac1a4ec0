/*
 * Sends one collect or praise change for the current post and writes the outcome back into
 * PostDetailActivity's state.
 */
package brivonix.com.cn.community;

import android.os.AsyncTask;

import org.json.JSONObject;

import brivonix.com.cn.util.ToastUtil;

/**
 * 收藏帖子；赞和取消（PraiseTask、CancelCollectTask、CancelPraiseTask）也由它完成。成功后按新的状态和计数刷新底栏
 */
class CollectTask extends AsyncTask<Void, Void, JSONObject> {
	private PostDetailActivity activity;
	private boolean praise;
	private boolean on;

	CollectTask(PostDetailActivity activity) {
		this(activity, false, true);
	}

	CollectTask(PostDetailActivity activity, boolean praise, boolean on) {
		this.activity = activity;
		this.praise = praise;
		this.on = on;
	}

	@Override
	protected JSONObject doInBackground(Void... args) {
		// praise chooses praise.do over collect.do; on sends action 1 and off sends action 0.
		return ForumRequest.post(activity, praise ? "praise.do" : "collect.do", "postsId", activity.postBean.getPostsId(), "action", on ? "1" : "0");
	}

	@Override
	protected void onPostExecute(JSONObject json) {
		if (json == null) {
			ToastUtil.show(activity, "操作失败");
		} else if (praise) {
			activity.isLiked = on;
			// optInt gives 0 when the reply has no count.
			activity.praiseCount = json.optInt("count");
			activity.collectIcon.startAnimation(activity.shakeAnimation);
		} else {
			activity.isCollected = on;
			activity.favoriteCount = json.optInt("count");
			activity.praiseIcon.startAnimation(activity.shakeAnimation);
		}
		// This message is sent on failure too, so the bar is redrawn from whatever state the
		// activity holds.
		activity.messageHandler.sendEmptyMessage(PostDetailHandler.LOADED);
	}
}
