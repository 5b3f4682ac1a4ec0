/*
 * A tap on a category always drills in: the activity records the category name, moves to level 1,
 * loads that category's positions and lays the screen out again. Nothing is selected here.
 */
package brivonix.com.cn.area.library;

import android.view.View;
import android.widget.AdapterView;

/**
 * 职位类别列表：进入该类别的职位列表
 */
public class PosItemListener implements AdapterView.OnItemClickListener {
	private final MulSelectPosActivity activity;

	public PosItemListener(MulSelectPosActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Position category = activity.positions[position];
		activity.positionName = category.getName();
		activity.level = 1;
		activity.loadSubPositions(category);
		activity.updateLayout();
	}
}
