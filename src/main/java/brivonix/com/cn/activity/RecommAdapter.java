/*
 * Draws the recommended post list straight from the activity's posts list, so the adapter holds no
 * copy and needs notifyDataSetChanged after that list changes. checkedFlags must have one entry
 * for each post, at the same index.
 */
package brivonix.com.cn.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import brivonix.com.cn.R;
import brivonix.com.cn.model.PostItem;

/** Recommended posts, each with a check box bound to its flag in checkedFlags. */
class RecommAdapter extends BaseAdapter {
	private final SysRecommPostsActivity activity;

	RecommAdapter(SysRecommPostsActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// The count comes from posts alone, so a shorter checkedFlags would fail in getView at the
		// missing index.
		return activity.posts.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.posts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		// A recycled row is reused as it is. Every field below is set again so nothing from the
		// previous post shows through.
		if (view == null)
			view = LayoutInflater.from(activity).inflate(R.layout.item_post_row, parent, false);
		PostItem item = (PostItem) activity.posts.get(position);
		((TextView) view.findViewById(R.id.post_name)).setText(item.getJobName());
		((TextView) view.findViewById(R.id.post_company)).setText(item.getCompanyName());
		((TextView) view.findViewById(R.id.post_city)).setText(item.getCityName());
		((TextView) view.findViewById(R.id.post_date)).setText(item.getPublishDate());
		final CheckBox check = (CheckBox) view.findViewById(R.id.post_check);
		check.setVisibility(View.VISIBLE);
		// The box is set from the stored flag each time, because a recycled row still shows the
		// previous post's tick.
		check.setChecked(((Boolean) activity.checkedFlags.get(position)).booleanValue());
		// A click listener is used, not a change listener, so the setChecked call above never
		// writes back. The position is captured fresh on each binding.
		check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isChecked is read after the click, so it gives the new state. For example,
				// clicking an unticked box stores TRUE.
				activity.checkedFlags.set(position, Boolean.valueOf(check.isChecked()));
			}
		});
		return view;
	}
}
