/*
 * Runs LoginThread's work inside the AsyncTask's background thread. Calling run rather than start
 * means no extra thread is made.
 */
package brivonix.com.cn.activity;

import android.os.AsyncTask;

/**
 * 注册后登记首次登录和推送设备号（同登录后的后台统计）
 */
public class RegisterRequestTask extends AsyncTask<Void, Void, Void> {
	public RegisterRequestTask(BrivonixRegisterActivity activity) {
	}

	@Override
	protected Void doInBackground(Void... args) {
		new LoginThread().run();
		return null;
	}
}
