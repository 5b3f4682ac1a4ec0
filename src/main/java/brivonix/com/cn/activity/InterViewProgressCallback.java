/*
 * Retry action for the interview list's progress layout: it resets progress to 0, rewinds
 * pageNumber to 1 and reloads the first page with type 1.
 */
package brivonix.com.cn.activity;

import brivonix.com.cn.widget.ProgressCallback;

class InterViewProgressCallback implements ProgressCallback {
	private final BrivonixInterViewActivity activity;

	InterViewProgressCallback(BrivonixInterViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRetry() {
		activity.progressLayout.setProgress(0);
		activity.pageNumber = 1;
		activity.loadInterviewPage(1, activity.handler, 1);
	}
}
