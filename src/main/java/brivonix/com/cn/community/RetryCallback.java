/*
 * Retry for the attention-block list: progress goes to state 0, pageIndex resets to 1, then page 1
 * loads as a first load.
 */
package brivonix.com.cn.community;

class RetryCallback implements brivonix.com.cn.widget.ProgressCallback {
	private final AttentionBlockActivity activity;

	RetryCallback(AttentionBlockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRetry() {
		activity.progressLayout.setProgress(0);
		activity.pageIndex = 1;
		activity.loadBlocks(1, activity.handler, 1);
	}
}
