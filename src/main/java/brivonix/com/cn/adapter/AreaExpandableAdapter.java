/*
 * Backs an expandable list of provinces and their cities, both made of AreaRecord items. cities
 * holds one list per province at the same index. Group and child rows are both built by row, which
 * picks the layout. A recycled view is reused only when it was inflated from that same layout.
 */
package brivonix.com.cn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import brivonix.com.cn.R;
import brivonix.com.cn.model.AreaRecord;

/**
 * 省份（组）和城市（子项）；没有城市的省份 cities 中为 null
 */
public class AreaExpandableAdapter extends BaseExpandableListAdapter {
	private final Context context;
	private final ArrayList provinces;
	/**
	 * This list runs parallel to provinces: entry i holds the cities of province i, so the two
	 * lists must stay the same length.
	 */
	private final ArrayList cities;

	public AreaExpandableAdapter(Context context, ArrayList provinces, ArrayList cities) {
		this.context = context;
		this.provinces = provinces;
		this.cities = cities;
	}

	public int getGroupCount() {
		return provinces.size();
	}

	public int getChildrenCount(int group) {
		ArrayList list = (ArrayList) cities.get(group);
		// A null entry counts as zero children, so that province shows no city rows.
		return list == null ? 0 : list.size();
	}

	public Object getGroup(int group) {
		return provinces.get(group);
	}

	public Object getChild(int group, int child) {
		return ((ArrayList) cities.get(group)).get(child);
	}

	public long getGroupId(int group) {
		return group;
	}

	public long getChildId(int group, int child) {
		// Ids are plain positions and hasStableIds reports false, so the list does not rely on ids
		// across data changes.
		return child;
	}

	public boolean hasStableIds() {
		return false;
	}

	public boolean isChildSelectable(int group, int child) {
		return true;
	}

	public View getGroupView(int group, boolean expanded, View view, ViewGroup parent) {
		return row(view, parent, (AreaRecord) getGroup(group), R.layout.item_area_section);
	}

	public View getChildView(int group, int child, boolean last, View view, ViewGroup parent) {
		return row(view, parent, (AreaRecord) getChild(group, child), R.layout.item_area);
	}

	private View row(View view, ViewGroup parent, AreaRecord record, int layout) {
		// The tag holds the layout id the view was inflated from; a view without a tag, or from
		// the other layout, is inflated anew.
		if (view == null || view.getTag() == null || (Integer) view.getTag() != layout) {
			// The parent is given so the row gets its layout params, and attachToRoot is false
			// because the list adds the row itself.
			view = LayoutInflater.from(context).inflate(layout, parent, false);
			view.setTag(layout);
		}
		((TextView) view.findViewById(R.id.item_textView)).setText(record.getName());
		return view;
	}
}
