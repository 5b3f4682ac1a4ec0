/*
 * Shows City rows for the multi-select screens. Level 0 rows get an arrow, selected rows get a
 * check mark, and all others get no icon. The selection set is shared and is read again on every
 * bind.
 */
package brivonix.com.cn.area.library;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Set;

import brivonix.com.cn.R;

/**
 * 多选列表：有下一级的行带箭头，已选的行带选中标记
 */
public class CityAdapter extends BaseAdapter {
	private final Context context;
	private final City[] items;
	private final Set selected;

	public CityAdapter(MulSelectAreaActivity activity, City[] items) {
		// Uses the area screen's static selection. PositionAdapter passes the position screen's
		// set through the protected constructor.
		this(activity, items, MulSelectAreaActivity.selected);
	}

	protected CityAdapter(Context context, City[] items, Set selected) {
		this.context = context;
		// A null array is treated as empty, so the count is 0.
		this.items = items == null ? new City[0] : items;
		this.selected = selected;
	}

	public int getCount() {
		return items.length;
	}

	public Object getItem(int position) {
		return items[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_area, parent, false);
		}
		TextView text = (TextView) convertView.findViewById(R.id.item_textView);
		City item = items[position];
		text.setText(item.getName());
		// A level 0 row always shows the arrow, even when selected. Passing 0 as the resource id
		// clears the right-hand icon left on a recycled row.
		int mark = item.getLevel() == 0 ? R.drawable.table_arrow : selected.contains(item) ? R.drawable.area_checked : 0;
		text.setCompoundDrawablesWithIntrinsicBounds(0, 0, mark, 0);
		return convertView;
	}
}
