/*
 * Retry action for the favourites screen's progress view: puts the view back into its loading
 * state and reloads page 1 as a first load with what 1.
 */
package brivonix.com.cn.activity;

import brivonix.com.cn.widget.ProgressCallback;

class CollectProgressCallback implements ProgressCallback {
	private final BrivonixPostCollectActivity activity;

	CollectProgressCallback(BrivonixPostCollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRetry() {
		activity.progressLayout.setProgress(0);
		activity.page = 1;
		activity.loadPosts(1, activity.handler, 1);
	}
}
