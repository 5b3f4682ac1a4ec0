/*
 * Background job that posts joinBlock.do for one forum and reports to WonderfulBlockActivity's
 * handler. It sends msgLoadFailed on a null response; otherwise it sends MSG_JOINED with the list
 * position in arg1.
 */
package brivonix.com.cn.community;

/** 加入版块 forumId，position 为它在列表中的位置 */
class JoinBlockRunnable implements Runnable {
	static final int MSG_JOINED = 8;
	private final WonderfulBlockActivity activity;
	private final String forumId;
	private final int position;

	JoinBlockRunnable(WonderfulBlockActivity activity, String forumId, int position) {
		this.activity = activity;
		this.forumId = forumId;
		this.position = position;
	}

	@Override
	public void run() {
		if (ForumRequest.post(activity, "joinBlock.do", "forumId", forumId) == null) {
			activity.handler.sendEmptyMessage(activity.msgLoadFailed);
		} else {
			activity.handler.obtainMessage(MSG_JOINED, position, 0).sendToTarget();
		}
	}
}
