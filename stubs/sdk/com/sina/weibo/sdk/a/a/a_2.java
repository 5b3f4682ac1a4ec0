// Stand-in for the Weibo SDK's sign-in handler. The phone's setting phone.weibo ("UID" or "UID,NAME") is
// the Weibo identity the device signs in with; with none set, the authorisation is cancelled.
package com.sina.weibo.sdk.a.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.a.b;
import com.sina.weibo.sdk.a.c;

public class a_2 {
	public a_2(Activity activity, b authInfo) {
	}

	public void a(c listener) {
		String identity = System.getProperty("phone.weibo");
		if (identity == null || identity.length() == 0) {
			listener.onCancel();
			return;
		}
		Bundle values = new Bundle();
		values.putString("uid", identity.split(",")[0]);
		values.putString("access_token", "weibo-" + Integer.toHexString(identity.hashCode()));
		listener.onComplete(values);
	}

	public void a(int requestCode, int resultCode, Intent data) {
	}
}
