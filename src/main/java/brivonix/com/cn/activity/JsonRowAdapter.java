/*
 * List adapter that shows JSONObject rows in the seeker_row layout. It reads the title and the
 * second line by the keys given at construction and the date from createDate.
 */
package brivonix.com.cn.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.json.JSONObject;

import java.util.List;

import brivonix.com.cn.R;

/** Rows read straight from the server's JSON: a title, a second line and a date by field name. */
public class JsonRowAdapter extends BaseAdapter {
	protected final LayoutInflater inflater;
	private final List items;
	private final String titleKey, subKey;

	public JsonRowAdapter(Context context, List items, String titleKey, String subKey) {
		inflater = LayoutInflater.from(context);
		this.items = items;
		this.titleKey = titleKey;
		this.subKey = subKey;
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
		// The position doubles as the id, so ids shift when items are inserted or removed.
		return position;
	}

	/**
	 * Override point for the second line; the default reads subKey, and optString yields an empty
	 * string when the key is missing.
	 */
	protected String sub(JSONObject row) {
		return row.optString(subKey);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A recycled view is reused as it is; all three text fields are overwritten below, so no
		// stale text remains.
		if (view == null)
			view = inflater.inflate(R.layout.seeker_row, parent, false);
		// Items must be JSONObject, or the cast throws.
		JSONObject row = (JSONObject) items.get(position);
		((TextView) view.findViewById(R.id.row_title)).setText(row.optString(titleKey));
		((TextView) view.findViewById(R.id.row_sub)).setText(sub(row));
		((TextView) view.findViewById(R.id.row_date)).setText(row.optString("createDate"));
		return view;
	}
}
