/*
 * Toggles a tapped position in the position screen's shared selection, then refreshes the expand
 * button and the lists.
 */
package brivonix.com.cn.area.library;

import android.view.View;
import android.widget.AdapterView;

import java.util.Arrays;

/**
 * 职位列表：第一行为整个类别，选中时替换该类别下已选的职位
 */
public class PosSubItemListener implements AdapterView.OnItemClickListener {
	private final MulSelectPosActivity activity;

	public PosSubItemListener(MulSelectPosActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Position[] list = activity.subPositions;
		// Row 0 treats the whole list as overlapping. Any other row overlaps only row 0, so
		// picking row 3 drops row 0 if it was selected.
		AreaProvinceListener.toggle(activity, MulSelectPosActivity.selected, list[position],
				Arrays.asList(list).subList(0, position == 0 ? list.length : 1));
		activity.updateExpandButton();
		activity.notifyAdapters();
	}
}
