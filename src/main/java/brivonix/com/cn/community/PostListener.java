/*
 * Opens the detail screen for the tapped row, passing that ZhiyouPostBean under the "post" extra.
 */
package brivonix.com.cn.community;

import android.content.Intent;

import brivonix.com.cn.bean.ZhiyouPostBean;
import brivonix.com.cn.listener.ActionListener;

/** 点一个帖子打开帖子详情 */
class PostListener implements ActionListener {
	private final ZhiyouMyPostActivity activity;

	PostListener(ZhiyouMyPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction(int position) {
		Intent intent = new Intent(activity, PostDetailActivity.class);
		// The cast picks the putExtra overload that matches the bean type.
		intent.putExtra("post", (ZhiyouPostBean) activity.items.get(position));
		activity.startActivity(intent);
	}
}
