/*
 * Tapping a reply starts a reply to that person by passing the stored name and applyId to replyTo.
 */
package brivonix.com.cn.community;

import android.view.View;

class ReplyItemClickListener implements View.OnClickListener {
	private PostDetailActivity activity;
	private String name;
	private String applyId;

	ReplyItemClickListener(PostDetailActivity activity, String name, String applyId) {
		this.activity = activity;
		this.name = name;
		this.applyId = applyId;
	}

	@Override
	public void onClick(View v) {
		activity.replyTo(name, applyId);
	}
}
