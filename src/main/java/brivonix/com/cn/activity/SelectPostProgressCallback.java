/*
 * Retry action for the post list's progress layout: it resets the activity's paging to the first
 * page and loads that page again.
 */
package brivonix.com.cn.activity;

import brivonix.com.cn.widget.ProgressCallback;

class SelectPostProgressCallback implements ProgressCallback {
	private final SelectPostExchangeActivity activity;

	SelectPostProgressCallback(SelectPostExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRetry() {
		activity.progressLayout.setProgress(0);
		// The page number is reset so that later next-page loads count on from page 1.
		activity.pageNumber = 1;
		activity.loadPosts(1, activity.refreshHandler, 1);
	}
}
