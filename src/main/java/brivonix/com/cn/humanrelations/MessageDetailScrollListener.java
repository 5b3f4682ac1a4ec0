/*
 * Pages in earlier chat history when the list comes to rest at its top, using the loading flag and
 * page counters it shares with HRMessageDetail.
 */
package brivonix.com.cn.humanrelations;

import android.widget.AbsListView;

class MessageDetailScrollListener implements AbsListView.OnScrollListener {
	private HRMessageDetail activity;

	MessageDetailScrollListener(HRMessageDetail activity) {
		this.activity = activity;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads only if the last load filled every page so far; for example, pageIndex 2 with
		// pageSize 10 needs a loadCount of at least 20.
		if (scrollState == SCROLL_STATE_IDLE && view.getFirstVisiblePosition() == 0 && !activity.loading
				&& activity.loadCount >= activity.pageIndex * activity.pageSize) {
			activity.loading = true;
			activity.pageIndex++;
			activity.showLoading(activity.pageIndex);
		}
	}

	public void onScroll(AbsListView view, int first, int visible, int total) {
	}
}
