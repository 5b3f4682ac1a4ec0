/*
 * Retry shows progress state 0 and runs a fresh LoadDataTask, since an AsyncTask instance can run
 * only once.
 */
package brivonix.com.cn.community;

class CommunityProgressCallback implements brivonix.com.cn.widget.ProgressCallback {
	private final CommunityActivity activity;

	CommunityProgressCallback(CommunityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRetry() {
		activity.progressLayout.setProgress(0);
		new LoadDataTask(activity).execute();
	}
}
