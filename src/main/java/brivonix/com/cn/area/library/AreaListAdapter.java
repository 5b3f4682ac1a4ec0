/*
 * Builds one flat list of section headers and area rows for the province screen. Header rows are
 * type 1: they get their own layout and cannot be tapped.
 */
package brivonix.com.cn.area.library;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import brivonix.com.cn.R;

/**
 * 省份列表：上次选择、热门城市、全部省份三组，组标题为 type 1 的行
 */
public class AreaListAdapter extends BaseAdapter {
	private final Context context;
	private final List<AreaItem> rows = new ArrayList<AreaItem>();

	public AreaListAdapter(Context context, AreaItem[] hotCities, AreaItem[] provinces, AreaItem lastPick) {
		this.context = context;
		// The last-pick section is added only when lastPick has a non-empty name. lastPick itself
		// must not be null.
		if (lastPick.name.length() > 0) {
			rows.add(new AreaItem(1, 0, "上次选择", ""));
			rows.add(lastPick);
		}
		rows.add(new AreaItem(1, 0, "热门城市", ""));
		rows.addAll(Arrays.asList(hotCities));
		rows.add(new AreaItem(1, 0, "全部省份", ""));
		// provinces may be null, which leaves the last header with no rows under it. hotCities
		// must not be null.
		if (provinces != null) {
			rows.addAll(Arrays.asList(provinces));
		}
	}

	public int getCount() {
		return rows.size();
	}

	public Object getItem(int position) {
		return rows.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// There are two view types, indexed by AreaItem.type, which must therefore be 0 or 1.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return rows.get(position).type;
	}

	@Override
	public boolean isEnabled(int position) {
		return rows.get(position).type == 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		AreaItem item = rows.get(position);
		if (convertView == null) {
			// The layout is chosen only when a row is inflated. This works because the list hands
			// back a recycled view only for a row of the same view type.
			convertView = LayoutInflater.from(context).inflate(item.type == 1 ? R.layout.item_area_section : R.layout.item_area, parent, false);
		}
		((TextView) convertView.findViewById(R.id.item_textView)).setText(item.name);
		return convertView;
	}
}
