/*
 * On any broadcast it is registered for, reloads the user detail screen with a new LoadDetailTask.
 */
package brivonix.com.cn.community;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UserDetailUpdateReceiver extends BroadcastReceiver {
	private UserDetailActivity activity;

	UserDetailUpdateReceiver(UserDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		new LoadDetailTask(activity).execute();
	}
}
