/*
 * On choosing a record type, stores its index, switches packageId to the matching entry of types,
 * retitles the screen, closes the menu and reloads.
 */
package brivonix.com.cn.company;

import android.view.View;
import android.widget.AdapterView;

/** 选择一种支付记录：换packageId和标题，重新加载 */
class PayedFilterItemClickListener implements AdapterView.OnItemClickListener {
	private EnterprisePayedActivity activity;

	PayedFilterItemClickListener(EnterprisePayedActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedIndex = position;
		// types and recordTypes must be parallel, because the same position indexes both.
		activity.packageId = activity.types[position];
		activity.titleText.setText((String) activity.recordTypes.get(position));
		activity.popupMenu.dismiss();
		// The list is emptied and redrawn before reload, so records of the old type don't stay on
		// screen.
		activity.items.clear();
		activity.adapter.notifyDataSetChanged();
		activity.reload();
	}
}
