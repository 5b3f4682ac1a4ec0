/*
 * Forwards scroll events to the list view and pages in more hot items when the bottom is reached.
 */
package brivonix.com.cn.fragment;

import android.view.View;
import android.widget.AbsListView;

// 热点每页 10 条：上一页满了才有下一页
class HotScrollListener implements AbsListView.OnScrollListener {
	private HotFragment fragment;

	HotScrollListener(HotFragment fragment) {
		this.fragment = fragment;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		fragment.listView.onScrollStateChanged(view, scrollState);
	}

	public void onScroll(AbsListView view, int first, int visible, int total) {
		fragment.listView.onScroll(view, first, visible, total);
		// With pageIndex 2, holding 20 items allows page 3, while holding 17 does not. The loading
		// flag is set before the request and blocks repeats until the handler clears it.
		if (first + visible >= total && !fragment.loading && fragment.items.size() >= fragment.pageIndex * 10) {
			fragment.loading = true;
			fragment.pageIndex++;
			fragment.footerProgress.setVisibility(View.VISIBLE);
			fragment.footerText.setText("载入中...");
			fragment.loadList(fragment.mode, fragment.pageIndex, fragment.handler, 3);
		}
	}
}
