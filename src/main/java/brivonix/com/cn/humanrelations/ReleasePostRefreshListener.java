/*
 * Pull-to-refresh resets to page 1 and reloads with code 2, which is not the append code 3, so the
 * list is replaced.
 */
package brivonix.com.cn.humanrelations;

import brivonix.com.cn.widget.OnRefreshListener;

class ReleasePostRefreshListener implements OnRefreshListener {
	private MyReleasePostActivity activity;

	ReleasePostRefreshListener(MyReleasePostActivity activity) {
		this.activity = activity;
	}

	public void onRefresh() {
		activity.pageIndex = 1;
		activity.loadData(1, activity.handler, 2);
	}
}
