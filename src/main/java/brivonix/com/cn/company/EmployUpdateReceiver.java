/*
 * On every broadcast it receives, starts a new RefreshCompanyTask so the employer screen fetches
 * its company info again.
 */
package brivonix.com.cn.company;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 查看简历后配额变化：重新获取企业信息
 */
class EmployUpdateReceiver extends BroadcastReceiver {
	private EmployActivity activity;

	EmployUpdateReceiver(EmployActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		new RefreshCompanyTask(activity).execute();
	}
}
