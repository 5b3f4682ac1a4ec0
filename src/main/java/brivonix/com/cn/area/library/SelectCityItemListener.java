/*
 * Handles a tap in the city picker's city list, reading the item straight from cities by position,
 * so rows must match that array.
 */
package brivonix.com.cn.area.library;

import android.view.View;
import android.widget.AdapterView;

/**
 * 城市列表：有区县的城市进入下一级，否则完成选择
 */
public class SelectCityItemListener implements AdapterView.OnItemClickListener {
	private final SelectCityActivity activity;

	public SelectCityItemListener(SelectCityActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AreaItem item = activity.cities[position];
		// Leaf cities end the pick; otherwise level becomes 2 and districts load before the layout
		// is redrawn.
		if (item.leaf == 1) {
			activity.finishWithSelection(item);
		} else {
			activity.selectedName = item.name;
			activity.level = 2;
			activity.loadDistricts(item);
			activity.updateLayout();
		}
	}
}
