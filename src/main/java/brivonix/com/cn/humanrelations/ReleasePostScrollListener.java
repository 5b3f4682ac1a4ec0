/*
 * Forwards scroll events to the refreshable list and, once its end is visible, loads the next page
 * of the user's posts as an append (code 3).
 */
package brivonix.com.cn.humanrelations;

import android.view.View;
import android.widget.AbsListView;

class ReleasePostScrollListener implements AbsListView.OnScrollListener {
	private MyReleasePostActivity activity;

	ReleasePostScrollListener(MyReleasePostActivity activity) {
		this.activity = activity;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		activity.listView.onScrollStateChanged(view, scrollState);
	}

	public void onScroll(AbsListView view, int first, int visible, int total) {
		activity.listView.onScroll(view, first, visible, total);
		// pageIndex below pageCount means pages remain, for example page 2 of 3. The loading flag,
		// which ReleasePostHandler clears, blocks repeat requests while one is outstanding.
		if (first + visible >= total && !activity.loading && activity.pageIndex < activity.pageCount) {
			activity.loading = true;
			activity.pageIndex++;
			activity.loadingBar.setVisibility(View.VISIBLE);
			activity.footerTextView.setText("载入中...");
			activity.loadData(activity.pageIndex, activity.handler, 3);
		}
	}
}
