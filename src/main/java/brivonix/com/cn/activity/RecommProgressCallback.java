/*
 * On retry, puts the progress layout back to state 0 and starts a fresh LoadRecommTask for the
 * recommended posts.
 */
package brivonix.com.cn.activity;

import brivonix.com.cn.widget.ProgressCallback;

class RecommProgressCallback implements ProgressCallback {
	private final SysRecommPostsActivity activity;

	RecommProgressCallback(SysRecommPostsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRetry() {
		activity.progressLayout.setProgress(0);
		new LoadRecommTask(activity).execute(new Void[0]);
	}
}
