/*
 * Adapter over the employer's posts for the exchange screen. Each post is drawn as a platform
 * multiple-choice row whose tick follows selectedIds. toggleItem changes only selectedIds, so the
 * caller must refresh the list to redraw the ticks. PostExchangeConfirmListener joins selectedIds
 * to build the exchange request.
 */
package brivonix.com.cn.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;
import java.util.List;

import brivonix.com.cn.model.PostItem;

/** The employer's posts with a check each; toggleItem ticks or unticks one. */
class PostAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final List items;
	final List<String> selectedIds = new ArrayList<String>();

	PostAdapter(Context context, SelectPostExchangeActivity activity, List items) {
		inflater = LayoutInflater.from(context);
		this.items = items;
	}

	void toggleItem(int position) {
		String id = ((PostItem) items.get(position)).getPostId();
		// remove returns false when the id was absent, and the id is then added. One call ticks
		// and the next unticks: [] becomes [a], then [] again.
		if (!selectedIds.remove(id))
			selectedIds.add(id);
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
			view = inflater.inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
		PostItem post = (PostItem) items.get(position);
		// The root of the platform multiple-choice row is a CheckedTextView, so a recycled view
		// can be cast directly.
		CheckedTextView text = (CheckedTextView) view;
		text.setText(post.getJobName());
		text.setChecked(selectedIds.contains(post.getPostId()));
		return view;
	}
}
