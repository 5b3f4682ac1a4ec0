/*
 * List adapter over FindConnectionsFragment.sortedConnections. It reads the list on every call, so
 * it always shows the list's current contents, and the fragment calls notifyDataSetChanged after
 * changing it. Each row uses the platform's two-line layout.
 */
package brivonix.com.cn.fragment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import brivonix.com.cn.entity.PostEntity;

// 标记行：-100 为“我发布的”，-1000 为“全部职位”
class FindConnectionsAdapter extends BaseAdapter {
	private FindConnectionsFragment fragment;
	private Activity activity;

	FindConnectionsAdapter(FindConnectionsFragment fragment, Activity activity) {
		this.fragment = fragment;
		this.activity = activity;
	}

	public int getCount() {
		return fragment.sortedConnections.size();
	}

	public Object getItem(int position) {
		return fragment.sortedConnections.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			// Recycled rows are reused as they are, and every branch below sets both texts, so no
			// old text stays.
			view = activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_2, null);
		}
		// Every item must be a PostEntity with a non-null userId, since the marker test calls
		// equals on it.
		PostEntity post = (PostEntity) fragment.sortedConnections.get(position);
		TextView title = (TextView) view.findViewById(android.R.id.text1);
		TextView detail = (TextView) view.findViewById(android.R.id.text2);
		if (post.getUserId().equals("-100")) {
			// Shows ownCount minus 2; for example, an ownCount of 7 shows 5.
			title.setText("我发布的职位（" + (fragment.ownCount - 2) + "）");
			detail.setText("");
		} else if (post.getUserId().equals("-1000")) {
			title.setText("全部职位");
			detail.setText("");
		} else {
			title.setText(post.getName());
			// The second line joins city, salary and category with two spaces.
			detail.setText(post.getLiveCity() + "  " + post.getSalary() + "  " + post.getWorkCategory());
		}
		return view;
	}
}
