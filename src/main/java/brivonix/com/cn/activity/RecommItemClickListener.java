/*
 * Opens the post under a tapped row, looked up by its list position.
 */
package brivonix.com.cn.activity;

import android.view.View;
import android.widget.AdapterView;

import brivonix.com.cn.model.PostItem;

/** A recommended post's row opens its detail (the footer row is not a post). */
class RecommItemClickListener implements AdapterView.OnItemClickListener {
	private final SysRecommPostsActivity activity;

	RecommItemClickListener(SysRecommPostsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions at or past posts.size() are rows after the posts, such as the footer. With
		// three posts, position 3 is ignored.
		if (position < activity.posts.size())
			activity.openDetail((PostItem) activity.posts.get(position));
	}
}
