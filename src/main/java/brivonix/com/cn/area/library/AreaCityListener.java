/*
 * Handles city taps on the multi-select area screen: a tap either drills into the city's districts
 * or toggles the city in the shared selection.
 */
package brivonix.com.cn.area.library;

import android.view.View;
import android.widget.AdapterView;

/**
 * 城市列表：第一行为整个省份，广州、深圳进入区县列表
 */
public class AreaCityListener implements AdapterView.OnItemClickListener {
	private final MulSelectAreaActivity activity;

	public AreaCityListener(MulSelectAreaActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		City city = activity.cities[position];
		// Level 0 means the city has districts, so the tap drills in to level 2 instead of
		// selecting.
		if (city.getLevel() == 0) {
			activity.areaName = city.getName();
			activity.level = 2;
			activity.loadDistricts(city);
			activity.updateLayout();
			return;
		}
		// For row 0, every entry of provinceAreas counts as overlapping and is replaced. For any
		// other row, only the first entry of provinceAreas is.
		AreaProvinceListener.toggle(activity, MulSelectAreaActivity.selected, city,
				position == 0 ? activity.provinceAreas : activity.provinceAreas.subList(0, 1));
		activity.updateExpandButton();
		activity.notifyAdapters();
	}
}
