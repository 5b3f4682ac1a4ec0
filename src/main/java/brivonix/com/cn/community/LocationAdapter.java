/*
 * Shows LocationItem rows from either CurrentLocationActivity.locations or
 * SearchLocationActivity.results. It holds the activity's own list reference, not a copy, and
 * marks the one selected row with a check.
 */
package brivonix.com.cn.community;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import brivonix.com.cn.R;

class LocationAdapter extends BaseAdapter {
	private Context context;
	private List items;
	/**
	 * -1 means no row is checked. setSelected does not refresh the list, so a notify must follow
	 * for the mark to move.
	 */
	private int selected = -1;

	LocationAdapter(CurrentLocationActivity activity) {
		context = activity;
		items = activity.locations;
	}

	LocationAdapter(SearchLocationActivity activity) {
		context = activity;
		items = activity.results;
	}

	void setSelected(int position) {
		selected = position;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) convertView = LayoutInflater.from(context).inflate(R.layout.location_item, null);
		LocationItem item = (LocationItem) items.get(position);
		((TextView) convertView.findViewById(R.id.location_name)).setText(item.name);
		TextView address = (TextView) convertView.findViewById(R.id.location_address);
		// Falls back to the city when the address is null or empty.
		address.setText(item.address == null || item.address.equals("") ? item.city : item.address);
		// Set on every bind, so a recycled view never keeps an old row's check mark.
		convertView.findViewById(R.id.location_check).setVisibility(position == selected ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
}
