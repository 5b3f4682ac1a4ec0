package brivonix.com.cn.cache;

import android.content.Context;

/**
 * 同 data.SessionManager
 */
public class SessionManager extends brivonix.com.cn.data.SessionManager {
	private SessionManager(Context context) {
		super(context);
	}

	public static SessionManager getInstance(Context context) {
		return new SessionManager(context);
	}
}
