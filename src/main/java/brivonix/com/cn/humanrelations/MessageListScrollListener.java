/*
 * Forwards scroll events to the list view and, once the last row is visible, loads the next page
 * of recent contacts as an append.
 */
package brivonix.com.cn.humanrelations;

import android.view.View;
import android.widget.AbsListView;

class MessageListScrollListener implements AbsListView.OnScrollListener {
	private HRMessageListActivity activity;

	MessageListScrollListener(HRMessageListActivity activity) {
		this.activity = activity;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		activity.listView.onScrollStateChanged(view, scrollState);
	}

	public void onScroll(AbsListView view, int first, int visible, int total) {
		activity.listView.onScroll(view, first, visible, total);
		// Requires that no load is running and that pendingCount is above zero, so paging stops
		// once MessageListHandler finds every contact loaded; that handler also resets loading.
		if (first + visible >= total && !activity.loading && activity.pendingCount > 0) {
			activity.loading = true;
			activity.pageIndex++;
			activity.footerProgress.setVisibility(View.VISIBLE);
			activity.footerText.setText("载入中...");
			activity.loadMessages(activity.pageIndex, activity.handler, 3);
		}
	}
}
