// Stand-in for the Weibo SDK's access token: the uid and token an authorisation hands back.
package com.sina.weibo.sdk.a;

import android.os.Bundle;

public class a_2 {
	private final String uid;
	private final String token;

	private a_2(String uid, String token) {
		this.uid = uid;
		this.token = token;
	}

	public static a_2 parseAccessToken(Bundle values) {
		return new a_2(values.getString("uid"), values.getString("access_token"));
	}

	public String getUid() {
		return uid;
	}

	public String getToken() {
		return token;
	}
}
