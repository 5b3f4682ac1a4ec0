/*
 * On retry, shows progress state 0, resets page to 1 and asks the activity to load again with its
 * data handler.
 */
package brivonix.com.cn.community;

import brivonix.com.cn.widget.ProgressCallback;

class FansProgressCallback implements ProgressCallback {
	private HisHerFansActivity activity;

	FansProgressCallback(HisHerFansActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRetry() {
		activity.progressLayout.setProgress(0);
		activity.page = 1;
		activity.loadData(1, activity.dataHandler, 1);
	}
}
