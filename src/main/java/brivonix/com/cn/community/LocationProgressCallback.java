/*
 * Retry for CurrentLocationActivity: resets the progress layout to state 0 and starts locating
 * again.
 */
package brivonix.com.cn.community;

import brivonix.com.cn.widget.ProgressCallback;

class LocationProgressCallback implements ProgressCallback {
	private CurrentLocationActivity activity;

	LocationProgressCallback(CurrentLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRetry() {
		activity.progressLayout.setProgress(0);
		activity.startLocating();
	}
}
