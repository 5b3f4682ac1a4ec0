// Stand-in for the Weixin SDK's sign-in request: c scope, d state.
package com.tencent.b.b.f;

public class f {
	public String c;
	public String d;
}
