/*
 * Shows the activity's items list of collected posts through PostListAdapter's rows.
 */
package brivonix.com.cn.community;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import brivonix.com.cn.R;
import brivonix.com.cn.adapter.PostListAdapter;
import brivonix.com.cn.bean.ZhiyouPostBean;

/** 我收藏的帖子 */
class CollectAdapter extends PostListAdapter {
	private final ZhiyouMyCollectActivity activity;

	CollectAdapter(ZhiyouMyCollectActivity activity) {
		super(activity, activity.items, null, 0);
		this.activity = activity;
	}

	@Override
	protected void decorate(View row, ZhiyouPostBean post) {
		// For each row, adds tag icons and loads the poster's head image into the avatar.
		activity.addTagIcons((LinearLayout) row.findViewById(R.id.post_tags), post);
		activity.imageLoader.displayImage(post.getPersonHead(), (ImageView) row.findViewById(R.id.post_avatar), activity.displayOptions);
	}
}
