/*
 * On pull-to-refresh, resets paging to page 1 and reloads with load type 2, which the handler
 * treats as replacing the list.
 */
package brivonix.com.cn.fragment;

import brivonix.com.cn.widget.OnRefreshListener;

class FindRefreshListener implements OnRefreshListener {
	private FindConnectionsFragment fragment;

	FindRefreshListener(FindConnectionsFragment fragment) {
		this.fragment = fragment;
	}

	public void onRefresh() {
		fragment.pageIndex = 1;
		fragment.loadConnections(1, fragment.handler, 2);
	}
}
