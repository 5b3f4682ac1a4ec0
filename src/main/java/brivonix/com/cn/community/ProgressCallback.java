/*
 * Retry for the user detail screen: it shows progress state 0 and starts a fresh LoadDetailTask.
 */
package brivonix.com.cn.community;

class ProgressCallback implements brivonix.com.cn.widget.ProgressCallback {
	private UserDetailActivity activity;

	ProgressCallback(UserDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRetry() {
		activity.progressLayout.setProgress(0);
		new LoadDetailTask(activity).execute();
	}
}
