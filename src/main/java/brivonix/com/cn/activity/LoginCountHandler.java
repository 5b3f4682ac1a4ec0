/*
 * Bound to the main looper so it can be built on any thread; each message's obj is logged as text,
 * with null logged as "null".
 */
package brivonix.com.cn.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import brivonix.com.cn.util.Logger;

/**
 * 后台登录统计的结果，只记日志
 */
public class LoginCountHandler extends Handler {
	public LoginCountHandler() {
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		Logger.info("LoginHandler2", String.valueOf(msg.obj));
	}
}
