/*
 * Confirm action for the dialog shown when no resume views remain: it opens the package purchase
 * screen and expects a result with request code 272.
 */
package brivonix.com.cn.company;

import android.content.Intent;

import brivonix.com.cn.util.ConfirmListener;

/**
 * 可查看简历数为0：去购买套餐
 */
class BuyResumeListener implements ConfirmListener {
	private ResumeDetailActivity activity;

	BuyResumeListener(ResumeDetailActivity activity) {
		this.activity = activity;
	}

	public void onConfirm() {
		activity.startActivityForResult(new Intent(activity, VipPackageActivity.class), 272);
	}
}
