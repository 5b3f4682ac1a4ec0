/*
 * Click listener that sends the user into CommunityActivity's login flow through gotoLogin.
 */
package brivonix.com.cn.community;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
	private final CommunityActivity activity;

	LoginClickListener(CommunityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.gotoLogin();
	}
}
