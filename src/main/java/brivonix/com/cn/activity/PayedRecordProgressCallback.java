/*
 * Retry for PayedRecordActivity: it resets the progress layout to 0, rewinds pageIndex to 1 and
 * asks loadRecords for the first page again on the activity's handler.
 */
package brivonix.com.cn.activity;

import brivonix.com.cn.widget.ProgressCallback;

class PayedRecordProgressCallback implements ProgressCallback {
	private final PayedRecordActivity activity;

	PayedRecordProgressCallback(PayedRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRetry() {
		activity.progressLayout.setProgress(0);
		activity.pageIndex = 1;
		activity.loadRecords(1, activity.handler, 1);
	}
}
