/*
 * Posts one admin action on a worker thread and reports the outcome to PostDetailActivity's
 * message handler.
 */
package brivonix.com.cn.community;

/**
 * 管理操作：0 锁帖，1 解锁，2 加精，3 取消加精，4 推荐，5 取消推荐，6 删除帖子，8 屏蔽楼层（id 为楼层的 applyId）
 */
class PostActionTask implements Runnable {
	private PostDetailActivity activity;
	private int type;
	private String id;

	PostActionTask(PostDetailActivity activity, int type, String id) {
		this.activity = activity;
		this.type = type;
		this.id = id;
	}

	@Override
	public void run() {
		// Type 8 sends the id as applyId and all other types send it as postsId; success means a
		// non-null response.
		boolean ok = ForumRequest.post(activity, "postAction.do", "type", "" + type, type == 8 ? "applyId" : "postsId", id) != null;
		// ACTION_DONE carries the type in arg1 and 1 or 0 for success in arg2.
		activity.messageHandler.obtainMessage(PostDetailHandler.ACTION_DONE, type, ok ? 1 : 0).sendToTarget();
	}
}
