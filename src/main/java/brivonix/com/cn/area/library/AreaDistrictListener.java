/*
 * Toggles a tapped district in the shared area selection, then refreshes the expand button and the
 * lists.
 */
package brivonix.com.cn.area.library;

import android.view.View;
import android.widget.AdapterView;

/**
 * 区县列表：第一行为整个城市
 */
public class AreaDistrictListener implements AdapterView.OnItemClickListener {
	private final MulSelectAreaActivity activity;

	public AreaDistrictListener(MulSelectAreaActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row 0 replaces every selected entry of cityAreas. Any other row replaces only the first
		// two entries of cityAreas. toggle still caps the total at three.
		AreaProvinceListener.toggle(activity, MulSelectAreaActivity.selected, activity.districts[position],
				position == 0 ? activity.cityAreas : activity.cityAreas.subList(0, 2));
		activity.updateExpandButton();
		activity.notifyAdapters();
	}
}
