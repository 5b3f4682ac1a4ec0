/*
 * Tapping a user's head opens that user's detail through the activity, using the PersonInfo fixed
 * at construction.
 */
package brivonix.com.cn.community;

import android.view.View;

class UserHeadClickListener implements View.OnClickListener {
	private PostDetailActivity activity;
	private PersonInfo person;

	UserHeadClickListener(PostDetailActivity activity, PersonInfo person) {
		this.activity = activity;
		this.person = person;
	}

	@Override
	public void onClick(View v) {
		activity.openUserDetail(person);
	}
}
