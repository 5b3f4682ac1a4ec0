package brivonix.com.cn.activity;

import brivonix.com.cn.widget.ProgressCallback;

class ProgressCallback3 implements ProgressCallback {
	private final SysRecommPostsActivity activity;

	ProgressCallback3(SysRecommPostsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRetry() {
		activity.progressLayout.setProgress(0);
		new LoadRecommTask(activity).execute(new Void[0]);
	}
}
