// Stand-in for the QQ SDK's sign-in. The phone's setting phone.qq is the QQ identity (openid) the device
// signs in with; with none set, the sign-in is cancelled.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import com.tencent.connect.b.s;

public class c {
	public static c a(String appId, Context context) {
		return new c();
	}

	public void a(Activity activity, String scope, b listener, String a, String b2, String c) {
		String openid = System.getProperty("phone.qq");
		if (openid == null || openid.length() == 0) {
			listener.onCancel();
			return;
		}
		try {
			JSONObject answer = new JSONObject();
			answer.put("openid", openid);
			answer.put("access_token", "qq-" + Integer.toHexString(openid.hashCode()));
			answer.put("expires_in", "7776000");
			s.signIn();
			listener.onComplete(answer);
		} catch (JSONException e) {
			listener.onCancel();
		}
	}
}
