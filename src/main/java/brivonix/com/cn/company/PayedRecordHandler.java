/*
 * Works like PayedListHandler but for EnterprisePayedRecordActivity: it fills the list through
 * PayedListHandler.fill and keeps loadState and page in step.
 */
package brivonix.com.cn.company;

import android.os.Handler;
import android.os.Message;

class PayedRecordHandler extends Handler {
	private EnterprisePayedRecordActivity activity;

	PayedRecordHandler(EnterprisePayedRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.loading = false;
		activity.loadState = PayedListHandler.fill(msg, activity.items, activity.adapter, activity.listView, activity.footerText, activity.footerProgress, activity.progressLayout);
		// A failed next page moves page back by one, so a retry asks for the same page.
		if (msg.obj == null && msg.what == 3)
			activity.page--;
	}
}
