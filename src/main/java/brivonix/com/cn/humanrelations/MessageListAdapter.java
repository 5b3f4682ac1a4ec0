/*
 * Binds HRMessageListActivity's items, JSON objects for recent contacts, to list rows. The adapter
 * keeps no data of its own, so the activity must call notifyDataSetChanged after it changes items.
 */
package brivonix.com.cn.humanrelations;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONObject;

import brivonix.com.cn.R;

class MessageListAdapter extends BaseAdapter {
	private HRMessageListActivity activity;

	MessageListAdapter(HRMessageListActivity activity) {
		this.activity = activity;
	}

	public int getCount() {
		return activity.items.size();
	}

	public Object getItem(int position) {
		return activity.items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses the recycled row when one is given and inflates connections_item only when none is.
	 * optString means a missing key does not throw, and createDate is shown in countView.
	 */
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = activity.getLayoutInflater().inflate(R.layout.connections_item, null);
		}
		JSONObject item = (JSONObject) activity.items.get(position);
		activity.imageLoader.displayImage(item.optString("faceImage"), (ImageView) view.findViewById(R.id.avatar));
		((TextView) view.findViewById(R.id.nameView)).setText(item.optString("name"));
		((TextView) view.findViewById(R.id.infoView)).setText(item.optString("content"));
		((TextView) view.findViewById(R.id.countView)).setText(item.optString("createDate"));
		return view;
	}
}
