/*
 * On pull-to-refresh, starts a new LoadDataTask for the community home screen.
 */
package brivonix.com.cn.community;

import brivonix.com.cn.widget.OnRefreshListener;

class PullRefreshListener implements OnRefreshListener {
	private final CommunityActivity activity;

	PullRefreshListener(CommunityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		new LoadDataTask(activity).execute();
	}
}
