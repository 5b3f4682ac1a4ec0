/*
 * Retry for the resume search: it shows loading, resets pageIndex to 1 and reloads page 1 as a
 * first load through loadHandler.
 */
package brivonix.com.cn.company;

class ListProgressCallback implements brivonix.com.cn.widget.ProgressCallback {
	private SearchResumeListActivity activity;

	ListProgressCallback(SearchResumeListActivity activity) {
		this.activity = activity;
	}

	public void onRetry() {
		activity.progressLayout.setProgress(0);
		activity.pageIndex = 1;
		activity.loadResumes(1, activity.loadHandler, 1);
	}
}
