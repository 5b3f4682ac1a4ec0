/*
 * Shows MyReleasePostActivity's posts as two-line platform rows: the post name, then city, salary
 * and category joined by two spaces. Items are read live from the activity's list, so the activity
 * must notify this adapter after changing it.
 */
package brivonix.com.cn.humanrelations;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import brivonix.com.cn.entity.PostEntity;

class ReleasePostAdapter extends BaseAdapter {
	private Context context;
	private MyReleasePostActivity activity;

	ReleasePostAdapter(Context context, MyReleasePostActivity activity) {
		this.context = context;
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
	 * Reuses the recycled row and inflates simple_list_item_2 only when none is given. Because
	 * string concatenation is used, a null field prints as null.
	 */
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, null);
		}
		PostEntity post = (PostEntity) activity.items.get(position);
		((TextView) view.findViewById(android.R.id.text1)).setText(post.getName());
		((TextView) view.findViewById(android.R.id.text2)).setText(post.getLiveCity() + "  " + post.getSalary()
				+ "  " + post.getWorkCategory());
		return view;
	}
}
