/*
 * Opens the dialer with the resume's phone number filled in; an empty number does nothing.
 */
package brivonix.com.cn.company;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 点击手机号：打开拨号
 */
class MobileClickListener implements View.OnClickListener {
	private ResumeDetailActivity activity;
	private String mobile;

	MobileClickListener(ResumeDetailActivity activity, String mobile) {
		this.activity = activity;
		this.mobile = mobile;
	}

	public void onClick(View v) {
		// equals is called on mobile directly, so mobile must not be null.
		if (!mobile.equals("")) {
			activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile)));
		}
	}
}
