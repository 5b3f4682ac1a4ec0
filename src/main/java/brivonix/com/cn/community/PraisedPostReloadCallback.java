/*
 * Retry for the praisers screen: progress goes back to state 0, page resets to 1, then page 1
 * loads as a first load.
 */
package brivonix.com.cn.community;

import brivonix.com.cn.widget.ProgressCallback;

class PraisedPostReloadCallback implements ProgressCallback {
	private PraisedPostActivity activity;

	PraisedPostReloadCallback(PraisedPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRetry() {
		activity.progressLayout.setProgress(0);
		activity.page = 1;
		activity.loadPage(1, activity.handler, 1);
	}
}
