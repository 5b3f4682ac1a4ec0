/*
 * Click listener that asks the post detail screen to open its praised list.
 */
package brivonix.com.cn.community;

import android.view.View;

class PraiseListClickListener implements View.OnClickListener {
	private PostDetailActivity activity;

	PraiseListClickListener(PostDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openPraisedList();
	}
}
