/*
 * Binds a shared list of AttentionPerson rows to the person_item layout, showing each name and
 * loading each head image through the given ImageLoader and options.
 */
package brivonix.com.cn.community;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import brivonix.com.cn.R;

class AttentionListAdapter extends BaseAdapter {
	private Context context;
	private List list;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	AttentionListAdapter(HeSheAttentionActivity activity) {
		// Keeps the activity's dataList itself rather than a copy, so changes made by the data
		// handler show after notifyDataSetChanged.
		this(activity, activity.dataList, activity.imageLoader, activity.displayOptions);
	}

	AttentionListAdapter(Context context, List list, ImageLoader imageLoader, DisplayImageOptions options) {
		this.context = context;
		this.list = list;
		this.imageLoader = imageLoader;
		this.options = options;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they are; only a null convertView is inflated, without a
		// parent.
		if (convertView == null) convertView = LayoutInflater.from(context).inflate(R.layout.person_item, null);
		// Every element must be an AttentionPerson, or this cast throws.
		AttentionPerson person = (AttentionPerson) list.get(position);
		((TextView) convertView.findViewById(R.id.person_name)).setText(person.name);
		imageLoader.displayImage(person.head, (ImageView) convertView.findViewById(R.id.person_head), options);
		return convertView;
	}
}
