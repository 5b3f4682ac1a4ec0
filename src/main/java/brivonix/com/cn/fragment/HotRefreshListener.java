/*
 * On pull-to-refresh, resets to page 1 and reloads the current mode through refreshHandler as a
 * replacing load (type 2).
 */
package brivonix.com.cn.fragment;

import brivonix.com.cn.widget.OnRefreshListener;

class HotRefreshListener implements OnRefreshListener {
	private HotFragment fragment;

	HotRefreshListener(HotFragment fragment) {
		this.fragment = fragment;
	}

	public void onRefresh() {
		fragment.pageIndex = 1;
		fragment.loadList(fragment.mode, 1, fragment.refreshHandler, 2);
	}
}
