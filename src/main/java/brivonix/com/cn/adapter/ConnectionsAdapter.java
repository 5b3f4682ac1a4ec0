/*
 * Lists Friend entries with an avatar, name, description and connection count. Avatars go through
 * one PlaceholderImageLoader per adapter, built with a launcher drawable as its default bitmap.
 * Each row reuses the recycled view but looks up its child views again on every call.
 */
package brivonix.com.cn.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import brivonix.com.cn.R;
import brivonix.com.cn.entity.Friend;
import brivonix.com.cn.util.PlaceholderImageLoader;

public class ConnectionsAdapter extends BaseAdapter {
	private Context context;
	private List items;
	private int layout;
	private PlaceholderImageLoader imageLoader;

	public ConnectionsAdapter(Context context, List items, int layout) {
		this.context = context;
		this.items = items;
		this.layout = layout;
		// The placeholder bitmap is decoded once here, not once per row.
		imageLoader = new PlaceholderImageLoader(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher_alarmtime));
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(layout, null);
		}
		// items must hold Friend objects; any other type throws ClassCastException here.
		Friend friend = (Friend) items.get(position);
		imageLoader.displayImage(friend.getFaceImage(), (ImageView) view.findViewById(R.id.avatar));
		((TextView) view.findViewById(R.id.nameView)).setText(friend.getName());
		((TextView) view.findViewById(R.id.infoView)).setText(friend.getDescription());
		((TextView) view.findViewById(R.id.countView)).setText(friend.getCount() + "个人脉");
		return view;
	}
}
