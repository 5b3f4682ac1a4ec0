/*
 * Reads the clicked cell's tag as its index in the activity's packages list, stores it as the
 * selection and highlights that cell.
 */
package brivonix.com.cn.company;

import android.view.View;

import brivonix.com.cn.model.VipRecord;

/** 选中一个套餐：格子的tag是它在packages中的序号 */
class PackageClickListener implements View.OnClickListener {
	private VipPackageActivity activity;

	PackageClickListener(VipPackageActivity activity, VipRecord record) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// The tag must be an Integer, or this cast throws.
		activity.selectedIndex = (Integer) v.getTag();
		activity.highlightSelected(activity.selectedIndex);
	}
}
