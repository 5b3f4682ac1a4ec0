// Stand-in for the app's backend: the push device tokens (Umeng) kept per user.
package server;

import org.json.JSONObject;

/** Table "deviceTokens" holds rows {userId, deviceToken}; /send/deleteSendDeviceToken.do (URL_56) drops the user's rows. */
class PushEndpoints {

	static void register(Backend backend) {
		backend.on("/send/deleteSendDeviceToken.do", request -> {
			backend.store.table("deviceTokens").removeIf(row -> request.userId().equals(row.optString("userId")));
			return new JSONObject().put("result", 0);
		});
	}
}
