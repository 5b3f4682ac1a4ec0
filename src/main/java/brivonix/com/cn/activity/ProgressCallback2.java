package brivonix.com.cn.activity;

import brivonix.com.cn.widget.ProgressCallback;

class ProgressCallback2 implements ProgressCallback {
	private final SelectPostExchangeActivity activity;

	ProgressCallback2(SelectPostExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRetry() {
		activity.progressLayout.setProgress(0);
		activity.pageNumber = 1;
		activity.loadPosts(1, activity.refreshHandler, 1);
	}
}
