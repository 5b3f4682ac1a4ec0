/*
 * Click handler for a VIP record row; it opens the package screen, which is the same screen for
 * every record.
 */
package brivonix.com.cn.company;

import android.content.Intent;
import android.view.View;

import brivonix.com.cn.model.VipRecord;

/** 查看详情：打开会员套餐，续费或升级 */
class CompanyVipRecordListener implements View.OnClickListener {
	private CompanyVipCenterActivity activity;

	CompanyVipRecordListener(CompanyVipCenterActivity activity, VipRecord record) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.startActivity(new Intent(activity, VipPackageActivity.class));
	}
}
