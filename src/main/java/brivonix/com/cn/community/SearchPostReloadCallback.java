/*
 * Retry for search results: progress goes to state 0, page resets to 1, then page 1 loads as a
 * first load.
 */
package brivonix.com.cn.community;

class SearchPostReloadCallback implements brivonix.com.cn.widget.ProgressCallback {
	private final SearchPostResultActivity activity;

	SearchPostReloadCallback(SearchPostResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRetry() {
		activity.progressLayout.setProgress(0);
		activity.page = 1;
		activity.loadPage(1, activity.handler, 1);
	}
}
