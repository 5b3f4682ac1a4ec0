/*
 * On retry, resets SelPopularizePosActivity's progress, sets the page index back to 1 and reloads
 * positions as a first load through its handler.
 */
package brivonix.com.cn.company;

import brivonix.com.cn.widget.ProgressCallback;

class PositionProgressCallBack implements ProgressCallback {
	private SelPopularizePosActivity activity;

	PositionProgressCallBack(SelPopularizePosActivity activity) {
		this.activity = activity;
	}

	public void onRetry() {
		activity.progressLayout.setProgress(0);
		activity.pageIndex = 1;
		activity.loadPositions(activity.pageIndex, activity.handler, 1);
	}
}
