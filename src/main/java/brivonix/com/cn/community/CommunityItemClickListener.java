/*
 * Each instance holds one post or one block and, on click, opens its detail screen with it as the
 * "post" or "block" extra.
 */
package brivonix.com.cn.community;

import android.content.Intent;
import android.view.View;

import brivonix.com.cn.bean.ZhiyouBlockBean;
import brivonix.com.cn.bean.ZhiyouPostBean;

/**
 * 社区首页：点帖子打开帖子详情，点版块打开版块详情
 */
class CommunityItemClickListener implements View.OnClickListener {
	private final CommunityActivity activity;
	private ZhiyouPostBean post;
	private ZhiyouBlockBean block;

	CommunityItemClickListener(CommunityActivity activity, ZhiyouPostBean post, int type) {
		this.activity = activity;
		this.post = post;
	}

	CommunityItemClickListener(CommunityActivity activity, ZhiyouBlockBean block) {
		this.activity = activity;
		this.block = block;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// A post wins when one is set; the block constructor leaves post null, so block clicks
		// fall through to the block branch.
		if (post != null) {
			intent = new Intent(activity, PostDetailActivity.class);
			intent.putExtra("post", post);
		} else {
			intent = new Intent(activity, BlockDetailActivity.class);
			intent.putExtra("block", block);
		}
		activity.startActivity(intent);
	}
}
