/*
 * Retry for the points history: it shows loading, resets page to 1 and starts a first load (action
 * 1) through the activity's handler.
 */
package brivonix.com.cn.company;

import brivonix.com.cn.widget.ProgressCallback;

class IntegralProgressCallBack implements ProgressCallback {
	private final IntegralDetailActivity activity;

	IntegralProgressCallBack(IntegralDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRetry() {
		activity.progressLayout.setProgress(0);
		activity.page = 1;
		activity.loadData(1, activity.handler, 1);
	}
}
