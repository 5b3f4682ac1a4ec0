// Stand-in for the QQ SDK's session: valid from a completed sign-in until logout.
package com.tencent.connect.b;

import android.content.Context;

public class s {
	static boolean signedIn;

	public static s a(String appId, Context context) {
		return new s();
	}

	public boolean b() {
		return signedIn;
	}

	public void a(Context context) {
		signedIn = false;
	}

	public static void signIn() {
		signedIn = true;
	}
}
