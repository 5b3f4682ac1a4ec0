// Stand-in for the Weixin SDK's API object. A request goes to the Weixin app, which answers the app's
// Weixin entry screen; the app has none, so nothing comes back.
package com.tencent.b.b.g;

import com.tencent.b.b.f.f;

public class a {
	public boolean a(f request) {
		return false;
	}
}
