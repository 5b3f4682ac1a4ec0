/*
 * Confirm action for the unverified-company dialog: it opens the company basic info form and
 * expects a result with request code 272, the same code as the purchase path.
 */
package brivonix.com.cn.company;

import android.content.Intent;

import brivonix.com.cn.util.ConfirmListener;

/**
 * 企业未认证：去完善企业信息
 */
class CompleteInfoListener implements ConfirmListener {
	private ResumeDetailActivity activity;

	CompleteInfoListener(ResumeDetailActivity activity) {
		this.activity = activity;
	}

	public void onConfirm() {
		activity.startActivityForResult(new Intent(activity, CompanyBasicInfoActivity.class), 272);
	}
}
