// Stand-in for the Weibo SDK's app registration (app key, redirect URL, scope). Sign-in service: holds what
// it is given.
package com.sina.weibo.sdk.a;

import android.content.Context;

public class b {
	final String appKey;

	public b(Context context, String appKey, String redirectUrl, String scope) {
		this.appKey = appKey;
	}
}
