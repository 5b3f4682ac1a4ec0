/*
 * Retry for BrivonixPosListActivity: it resets the progress layout to 0, sets page back to 1 and
 * reloads through loadPosts from the first page.
 */
package brivonix.com.cn.activity;

import brivonix.com.cn.widget.ProgressCallback;

class PosListProgressCallback implements ProgressCallback {
	private final BrivonixPosListActivity activity;

	PosListProgressCallback(BrivonixPosListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRetry() {
		activity.progressLayout.setProgress(0);
		activity.page = 1;
		activity.loadPosts(1, activity.handler, 1);
	}
}
