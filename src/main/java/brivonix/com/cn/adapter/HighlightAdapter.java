/*
 * Draws each string in items as a centred TextView cell. A cell whose string is also in selected
 * gets the "on" text and background colours, and every other cell gets the plain tag colours.
 */
package brivonix.com.cn.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import brivonix.com.cn.R;

/**
 * Highlight tags in a grid; the selected ones are marked.
 */
public class HighlightAdapter extends BaseAdapter {
	private Context context;
	private List items;
	private List selected;

	public HighlightAdapter(Context context, List items, List selected) {
		this.context = context;
		this.items = items;
		this.selected = selected;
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
		// A recycled view can be reused directly because every cell is a bare TextView. Gravity,
		// padding, text and both colours are set again below, so nothing carries over from the
		// cell's previous position.
		TextView view = convertView != null ? (TextView) convertView : new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setPadding(8, 16, 8, 16);
		view.setText((String) items.get(position));
		// contains compares with equals, so an equal string in selected marks the cell even when
		// it is a different object.
		boolean on = selected.contains(items.get(position));
		view.setTextColor(context.getResources().getColor(on ? R.color.resume_tag_on_text : R.color.resume_tag_text));
		view.setBackgroundResource(on ? R.color.resume_tag_on : R.color.resume_tag);
		return view;
	}
}
