/*
 * Does the province step of the city picker: leaf items finish the pick, and others set level 1
 * and load their cities.
 */
package brivonix.com.cn.area.library;

import android.view.View;
import android.widget.AdapterView;

/**
 * 省份列表：直接可选的地区完成选择，否则进入下一级
 */
public class SelectCityProvinceListener implements AdapterView.OnItemClickListener {
	private final SelectCityActivity activity;

	public SelectCityProvinceListener(SelectCityActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item comes from the parent rather than an array, so the position maps through the
		// list's own adapter.
		AreaItem item = (AreaItem) parent.getItemAtPosition(position);
		if (item.leaf == 1) {
			activity.finishWithSelection(item);
		} else {
			activity.selectedName = item.name;
			activity.level = 1;
			activity.loadCities(item);
			activity.updateLayout();
		}
	}
}
