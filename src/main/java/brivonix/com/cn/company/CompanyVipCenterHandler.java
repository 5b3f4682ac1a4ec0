/*
 * Shows the VIP service records after the loader finishes. what 0 shows the error page; otherwise
 * the records are listed, or the empty page is shown when there are none.
 */
package brivonix.com.cn.company;

import android.os.Handler;
import android.os.Message;

class CompanyVipCenterHandler extends Handler {
	private CompanyVipCenterActivity activity;

	CompanyVipCenterHandler(CompanyVipCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			activity.progressLayout.setProgress(1);
			return;
		}
		activity.showRecords(activity.records);
		activity.progressLayout.setProgress(activity.records.isEmpty() ? 3 : 2);
	}
}
