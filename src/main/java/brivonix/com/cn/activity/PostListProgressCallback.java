/*
 * Retries the post list from scratch: resets the progress view, sets the activity back to page 1
 * and reloads that page.
 */
package brivonix.com.cn.activity;

import brivonix.com.cn.widget.ProgressCallback;

class PostListProgressCallback implements ProgressCallback {
	private final PostListActivity activity;

	PostListProgressCallback(PostListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRetry() {
		activity.progressLayout.setProgress(0);
		activity.pageIndex = 1;
		activity.loadPosts(1, activity.loadHandler, 1);
	}
}
