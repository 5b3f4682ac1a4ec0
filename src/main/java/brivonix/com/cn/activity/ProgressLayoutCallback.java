/*
 * Restarts the list from its first page when the progress layout's retry is used. It puts the
 * layout back to state 0 and resets the page counter before loading.
 */
package brivonix.com.cn.activity;

import brivonix.com.cn.widget.ProgressCallback;

class ProgressLayoutCallback implements ProgressCallback {
	private final BrivonixWhoSeeMeActivity activity;

	ProgressLayoutCallback(BrivonixWhoSeeMeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRetry() {
		activity.progressLayout.setProgress(0);
		activity.pageIndex = 1;
		activity.loadPage(1, activity.handler, 1);
	}
}
