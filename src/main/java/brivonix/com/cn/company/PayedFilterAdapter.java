/*
 * Feeds the payment-record type names from the activity's recordTypes list to a popup menu, one
 * simple text row each, and colors the selected row differently.
 */
package brivonix.com.cn.company;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** 支付记录的类型菜单，当前类型高亮 */
class PayedFilterAdapter extends BaseAdapter {
	private EnterprisePayedActivity activity;
	/**
	 * Index of the highlighted row; it starts at 0, so the first type is highlighted until
	 * setSelectedIndex is called.
	 */
	private int selectedIndex;

	PayedFilterAdapter(EnterprisePayedActivity activity) {
		this.activity = activity;
	}

	/**
	 * The list only shows the new color after the adapter is notified of a data change.
	 */
	void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	public int getCount() {
		return activity.recordTypes.size();
	}

	public Object getItem(int position) {
		return activity.recordTypes.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		// Reuses a recycled row when the list offers one and inflates a new one only otherwise.
		if (view == null)
			view = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false);
		TextView text = (TextView) view;
		text.setText((String) activity.recordTypes.get(position));
		text.setTextColor(position == selectedIndex ? 0xffff6600 : 0xff333333);
		return view;
	}
}
