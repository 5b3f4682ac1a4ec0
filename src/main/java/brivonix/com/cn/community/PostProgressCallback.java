/*
 * Retry for the latest-topics screen: it shows progress state 0, resets to page 1 and reloads that
 * page as a first load (action 1).
 */
package brivonix.com.cn.community;

class PostProgressCallback implements brivonix.com.cn.widget.ProgressCallback {
	private final LatestTopicActivity activity;

	PostProgressCallback(LatestTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRetry() {
		activity.progressLayout.setProgress(0);
		activity.page = 1;
		activity.loadPosts(1, activity.handler, 1);
	}
}
