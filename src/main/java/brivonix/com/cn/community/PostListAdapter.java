/*
 * Latest-topics list built on the shared post list adapter over activity.posts. For each row,
 * decorate adds the post's tag icons and loads the poster's avatar with the activity's loader and
 * display options.
 */
package brivonix.com.cn.community;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import brivonix.com.cn.R;
import brivonix.com.cn.bean.ZhiyouPostBean;

/** 最新话题列表 */
class PostListAdapter extends brivonix.com.cn.adapter.PostListAdapter {
	private final LatestTopicActivity activity;

	PostListAdapter(LatestTopicActivity activity) {
		super(activity, activity.posts, null, 0);
		this.activity = activity;
	}

	@Override
	protected void decorate(View row, ZhiyouPostBean post) {
		activity.addTagIcons((LinearLayout) row.findViewById(R.id.post_tags), post);
		activity.imageLoader.displayImage(post.getPersonHead(), (ImageView) row.findViewById(R.id.post_avatar), activity.displayOptions);
	}
}
