/*
 * Row adapter shared by two screens. Each constructor binds it to that screen's list and keeps the
 * screen for salary text. Only one of postList and posList is set, and the salary goes through
 * whichever is present: PostListActivity.salaryLabel or BrivonixPosListActivity.getSalaryRange.
 * getView inflates item_post_row only when no view is recycled, then fills five text views from
 * the PostItem.
 */
package brivonix.com.cn.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import brivonix.com.cn.R;
import brivonix.com.cn.model.PostItem;

/** Rows of the job lists: name, salary (in the screen's own wording), company, city and date. */
public class PostListAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	/**
	 * This holds the activity's own list, not a copy, so rows change when the handlers change that
	 * list and call notifyDataSetChanged.
	 */
	private final List items;
	private PostListActivity postList;
	private BrivonixPosListActivity posList;

	public PostListAdapter(Context context, PostListActivity activity) {
		inflater = LayoutInflater.from(context);
		postList = activity;
		items = activity.postItems;
	}

	public PostListAdapter(Context context, BrivonixPosListActivity activity) {
		inflater = LayoutInflater.from(context);
		posList = activity;
		items = activity.items;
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
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null)
			view = inflater.inflate(R.layout.item_post_row, parent, false);
		PostItem item = (PostItem) items.get(position);
		((TextView) view.findViewById(R.id.post_name)).setText(item.getJobName());
		((TextView) view.findViewById(R.id.post_salary)).setText(postList != null
				? postList.salaryLabel(item.getSalary()) : posList.getSalaryRange(item.getSalary()));
		((TextView) view.findViewById(R.id.post_company)).setText(item.getCompanyName());
		((TextView) view.findViewById(R.id.post_city)).setText(item.getCityName());
		((TextView) view.findViewById(R.id.post_date)).setText(item.getPublishDate());
		return view;
	}
}
