// Stand-in for Umeng's push SDK (PushAgent): enabling push gives the device a registration id, kept
// on the device; no message is ever pushed.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushAgent {
	private SharedPreferences prefs;

	private PushAgent(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
	}

	public static PushAgent getInstance(Context context) {
		return new PushAgent(context);
	}

	public void onAppStart() {
	}

	public void enable() {
		// Set at once; the real agent gets the id later from its server.
		if (getRegistrationId().equals(""))
			prefs.edit().putString("registration_id", UUID.randomUUID().toString().replace("-", "")).commit();
	}

	/** "" until push is enabled on this device. */
	public String getRegistrationId() {
		return prefs.getString("registration_id", "");
	}
}
