/*
 * Shared click listener for the filter screen.
 */
package brivonix.com.cn.activity;

import android.view.View;

import brivonix.com.cn.R;

/** Filter screen: back confirms the filter, the row picks job functions, clear empties them. */
class FilterClickListener implements View.OnClickListener {
	private final NearjobScreening activity;

	FilterClickListener(NearjobScreening activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			activity.confirmFilter();
			break;
		case R.id.area_layout:
			activity.openAreaPicker();
			break;
		case R.id.clear_button:
			// Clear empties the saved filters and sets both the area text and its tag to an empty
			// string.
			NearjobScreening.clearSavedFilters();
			activity.areaText.setText("");
			activity.areaText.setTag("");
		}
	}
}
