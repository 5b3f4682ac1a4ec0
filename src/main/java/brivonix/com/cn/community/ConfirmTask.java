/*
 * Shows progress, then calls joinBlock.do for the current block on a worker thread.
 */
package brivonix.com.cn.community;

import android.os.AsyncTask;

/** 加入当前版块，结果交给 BlockDetailHandler */
class ConfirmTask extends AsyncTask<Void, Void, Void> {
	private final BlockDetailActivity activity;

	ConfirmTask(BlockDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.showProgress("正在加入版块...");
	}

	@Override
	protected Void doInBackground(Void... params) {
		boolean joined = ForumRequest.post(activity, "joinBlock.do", "forumId", activity.block.getForumId()) != null;
		// The result goes through the handler, which dismisses progress; any non-null reply counts
		// as joined.
		activity.handler.sendEmptyMessage(joined ? 1 : 0);
		return null;
	}
}
