/*
 * Base adapter for the seeker's post lists, drawing PostItem entries with seeker_row. It uses the
 * caller's list directly, not a copy, so callers change it and then call notifyDataSetChanged.
 * PostCollectAdapter extends getView to add a delete button.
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

/** Rows of the seeker's post lists: job name, company, date. */
class PostRowAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final List items;

	PostRowAdapter(Context context, List items) {
		inflater = LayoutInflater.from(context);
		this.items = items;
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
		// A row is inflated only when no recycled view is offered. A reused row is fully
		// overwritten by the three setText calls.
		if (view == null)
			view = inflater.inflate(R.layout.seeker_row, parent, false);
		PostItem post = (PostItem) items.get(position);
		((TextView) view.findViewById(R.id.row_title)).setText(post.getJobName());
		((TextView) view.findViewById(R.id.row_sub)).setText(post.getCompanyName());
		((TextView) view.findViewById(R.id.row_date)).setText(post.getPublishDate());
		return view;
	}
}
