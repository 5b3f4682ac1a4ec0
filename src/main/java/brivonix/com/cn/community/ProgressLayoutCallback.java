/*
 * Retry for the integral list: progress goes to state 0, page resets to 1, then loadData fetches
 * page 1 as a first load.
 */
package brivonix.com.cn.community;

class ProgressLayoutCallback implements brivonix.com.cn.widget.ProgressCallback {
	private final IntegralListActivity activity;

	ProgressLayoutCallback(IntegralListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRetry() {
		activity.progressLayout.setProgress(0);
		activity.page = 1;
		activity.loadData(1, activity.handler, 1);
	}
}
