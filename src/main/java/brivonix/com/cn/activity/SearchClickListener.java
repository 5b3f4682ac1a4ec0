/*
 * Forwards any click on its view to the full-time post screen's onSearch.
 */
package brivonix.com.cn.activity;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
	private final FullTimePostActivity activity;

	SearchClickListener(FullTimePostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onSearch();
	}
}
