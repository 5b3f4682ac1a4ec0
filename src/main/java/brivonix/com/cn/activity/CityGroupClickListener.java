/*
 * Handles province clicks in the city picker. A province with cities expands as usual, and a
 * province without cities is chosen directly through CityChildClickListener.choose.
 */
package brivonix.com.cn.activity;

import android.view.View;
import android.widget.ExpandableListView;

import brivonix.com.cn.model.AreaRecord;

/**
 * 没有下级城市的省份（直辖市、“不限”）点击即选中，其余展开
 */
public class CityGroupClickListener implements ExpandableListView.OnGroupClickListener {
	private final BrivonixChooseCityActivity activity;

	public CityGroupClickListener(BrivonixChooseCityActivity activity) {
		this.activity = activity;
	}

	public boolean onGroupClick(ExpandableListView parent, View v, int group, long id) {
		if (parent.getExpandableListAdapter().getChildrenCount(group) > 0) {
			// Returning false lets the list expand or collapse the group itself.
			return false;
		}
		CityChildClickListener.choose(activity, (AreaRecord) parent.getExpandableListAdapter().getGroup(group));
		return true;
	}
}
