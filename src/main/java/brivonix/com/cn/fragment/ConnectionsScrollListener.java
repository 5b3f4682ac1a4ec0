package brivonix.com.cn.fragment;

import android.view.View;
import android.widget.AbsListView;

/**
 * Passes scroll events on to the list for pull-to-refresh, and loads the next page once the end of
 * the list is shown.
 */
class ConnectionsScrollListener implements AbsListView.OnScrollListener {
	private MyConnectionsFragment fragment;

	ConnectionsScrollListener(MyConnectionsFragment fragment) {
		this.fragment = fragment;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		fragment.listView.onScrollStateChanged(view, scrollState);
	}

	public void onScroll(AbsListView view, int first, int visible, int total) {
		fragment.listView.onScroll(view, first, visible, total);
		// Example: with 22 rows, first 15 and 7 visible, 15 + 7 ≥ 22 triggers a load, as long as
		// fewer than totalCount are loaded and no load is running.
		if (first + visible >= total && !fragment.loading && fragment.connections.size() < fragment.totalCount) {
			// The flag is set before the request, so the many onScroll calls that follow do not
			// start the same page again. ConnectionsHandler clears it.
			fragment.loading = true;
			fragment.pageIndex++;
			fragment.footerProgress.setVisibility(View.VISIBLE);
			fragment.footerText.setText("载入中...");
			fragment.loadConnections(fragment.pageIndex, fragment.handler, 3);
		}
	}
}
