// Stand-in for the Weibo users API: the screen name of the Weibo identity the phone signs in with (setting
// phone.weibo "UID,NAME"); null for any other uid.
package com.sina.weibo.sdk.openapi;

public class UsersAPI {
	public String show(String uid) {
		String[] identity = System.getProperty("phone.weibo", "").split(",");
		return identity.length > 1 && identity[0].equals(uid) ? identity[1] : null;
	}
}
