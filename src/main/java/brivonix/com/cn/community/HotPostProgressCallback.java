/*
 * Retry handler for HotPReActivity's progress layout: it resets the layout to state 0, rewinds
 * page to 1 and reloads through dataHandler with action 1.
 */
package brivonix.com.cn.community;

class HotPostProgressCallback implements brivonix.com.cn.widget.ProgressCallback {
	private final HotPReActivity activity;

	HotPostProgressCallback(HotPReActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRetry() {
		activity.progressLayout.setProgress(0);
		activity.page = 1;
		activity.loadData(1, activity.dataHandler, 1);
	}
}
