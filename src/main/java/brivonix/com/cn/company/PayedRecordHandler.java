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
		EnterprisePayedRecordActivity a = activity;
		a.loading = false;
		a.loadState = PayedListHandler.fill(msg, a.items, a.adapter, a.listView, a.footerText, a.footerProgress, a.progressLayout);
		if (msg.obj == null && msg.what == 3)
			a.page--;
	}
}
