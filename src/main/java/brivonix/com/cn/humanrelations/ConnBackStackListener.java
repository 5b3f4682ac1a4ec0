/*
 * Reselects the left tab of MyConnItemActivity whenever its back stack becomes empty, so popping
 * the last fragment returns to that tab.
 */
package brivonix.com.cn.humanrelations;

import android.support.v4.app.FragmentManager;

class ConnBackStackListener implements FragmentManager.OnBackStackChangedListener {
	private MyConnItemActivity activity;

	ConnBackStackListener(MyConnItemActivity activity) {
		this.activity = activity;
	}

	public void onBackStackChanged() {
		if (activity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
			activity.selectLeftTab();
		}
	}
}
