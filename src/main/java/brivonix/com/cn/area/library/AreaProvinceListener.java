/*
 * Handles province taps on the multi-select area screen. It also holds the shared toggle rule that
 * the city, district and position listeners call.
 */
package brivonix.com.cn.area.library;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * 省份列表：有下一级的进入城市列表，否则选中或取消
 */
public class AreaProvinceListener implements AdapterView.OnItemClickListener {
	private final MulSelectAreaActivity activity;

	public AreaProvinceListener(MulSelectAreaActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		City province = activity.provinces[position];
		// Level 0 provinces have cities, so the tap drills in to level 1 instead of selecting.
		if (province.getLevel() == 0) {
			activity.areaName = province.getName();
			activity.level = 1;
			activity.loadCities(province);
			activity.updateLayout();
		} else {
			// A selectable province is given nothing to overlap, so it only has to fit under the
			// three-item limit.
			toggle(activity, MulSelectAreaActivity.selected, province, Collections.EMPTY_LIST);
			activity.updateExpandButton();
			activity.notifyAdapters();
		}
	}

	/**
	 * 选中或取消 item；选中时先去掉与它重叠的已选项（上级或下级），最多选 3 个
	 */
	static void toggle(android.content.Context context, HashSet selected, City item, List overlapping) {
		// Tapping an item that is already selected just removes it, so the limit is never checked
		// for a removal.
		if (selected.remove(item)) {
			return;
		}
		ArrayList replaced = new ArrayList();
		for (Object other : overlapping) {
			if (selected.contains(other)) {
				replaced.add(other);
			}
		}
		// The limit counts what remains after overlaps are removed. With 3 selected and one of
		// them overlapping, the new item still fits, because 3 - 1 = 2 < 3.
		if (selected.size() - replaced.size() >= 3) {
			Toast.makeText(context, "最多只能选择3项", Toast.LENGTH_SHORT).show();
			return;
		}
		// Nothing is changed until the limit check passes, so a refused tap leaves the selection
		// as it was.
		selected.removeAll(replaced);
		selected.add(item);
	}
}
