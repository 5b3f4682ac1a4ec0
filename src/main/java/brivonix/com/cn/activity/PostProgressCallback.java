/*
 * Retry for PostDetailActivity: the progress layout goes back to 0 and loadPostFromServer requests
 * the post again.
 */
package brivonix.com.cn.activity;

import brivonix.com.cn.widget.ProgressCallback;

class PostProgressCallback implements ProgressCallback {
	private PostDetailActivity activity;

	PostProgressCallback(PostDetailActivity activity) {
		this.activity = activity;
	}

	public void onRetry() {
		activity.progressLayout.setProgress(0);
		activity.loadPostFromServer();
	}
}
