/*
 * Adapts OSRecommandResume's menuItems, each a JobPost, to a popup menu that shows one post name
 * per row.
 */
package brivonix.com.cn.company;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import brivonix.com.cn.model.JobPost;

/**
 * 职位筛选菜单
 */
class ResumeFilterAdapter extends BaseAdapter {
	private OSRecommandResume activity;

	ResumeFilterAdapter(OSRecommandResume activity) {
		this.activity = activity;
	}

	public int getCount() {
		// menuItems must hold only JobPost objects, because getView casts each one.
		return activity.menuItems.size();
	}

	public Object getItem(int position) {
		return activity.menuItems.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			// The root of simple_list_item_1 is a TextView, which the cast below relies on.
			view = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, null);
		}
		((TextView) view).setText(((JobPost) activity.menuItems.get(position)).getJobName());
		return view;
	}
}
