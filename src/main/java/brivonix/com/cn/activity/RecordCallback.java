/*
 * Retry for the winning records list. It resets the progress layout, sets page back to 1 and loads
 * page 1 again.
 */
package brivonix.com.cn.activity;

import brivonix.com.cn.widget.ProgressCallback;

class RecordCallback implements ProgressCallback {
	private final WinningRecordActivity activity;

	RecordCallback(WinningRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRetry() {
		activity.progressLayout.setProgress(0);
		activity.page = 1;
		activity.loadPage(1, activity.handler, 1);
	}
}
