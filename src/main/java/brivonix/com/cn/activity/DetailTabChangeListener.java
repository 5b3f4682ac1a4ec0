/*
 * Back stack listener on the detail screen that does nothing; the activity passed in is not kept.
 */
package brivonix.com.cn.activity;

import android.support.v4.app.FragmentManager;

/** The tabs replace each other without a back stack, so there is nothing to follow. */
class DetailTabChangeListener implements FragmentManager.OnBackStackChangedListener {

	DetailTabChangeListener(BrivonixDetailFragmentActivity activity) {
	}

	@Override
	public void onBackStackChanged() {
	}
}
