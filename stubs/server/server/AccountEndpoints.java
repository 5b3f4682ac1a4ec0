// Stand-in for the app's backend: accounts (register, login by password or bound third-party identity,
// password change and reset requests, login count and push device token).
package server;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Table users: {id, email, userName, password, loginCount, deviceToken, bindings:["type:id"…], latestLoginDate}.
 * Logins answer {"result":0, "userId", "userName"}; refusals {"result":1, "message"}; a third-party
 * identity bound to no account {"result":2, "message"}.
 */
class AccountEndpoints {

	static void register(Backend backend) {
		Store store = backend.store;
		backend.on("/user/userRegister.do", request -> {
			String email = request.param("email");
			if (email.isEmpty() || request.param("password").isEmpty()) {
				return refuse("请输入邮箱和密码");
			}
			if (find(store, "email", email) != null) {
				return refuse("该邮箱已被注册");
			}
			JSONObject user = new JSONObject().put("id", String.valueOf(store.nextId())).put("email", email)
					.put("userName", email.substring(0, email.indexOf('@') < 0 ? email.length() : email.indexOf('@')))
					.put("password", request.param("password")).put("loginCount", 0).put("bindings", new JSONArray());
			bind(user, request);
			store.table("users").add(user);
			return answer(user);
		});
		backend.on("/user/userLogin.do", request -> {
			if (request.param("username").isEmpty()) {
				JSONObject user = byBinding(store, identity(request));
				return user == null ? new JSONObject().put("result", 2).put("message", "该账号尚未绑定") : answer(user);
			}
			JSONObject user = find(store, "email", request.param("username"));
			if (user == null) {
				user = find(store, "userName", request.param("username"));
			}
			if (user == null || !user.getString("password").equals(request.param("password"))) {
				return refuse("用户名或密码错误");
			}
			bind(user, request);
			return answer(user);
		});
		backend.on("/user/updatePassword.do", request -> {
			JSONObject user = find(store, "id", request.userId());
			if (user == null || !user.getString("password").equals(request.param("oldPassword"))) {
				return refuse("原密码错误");
			}
			user.put("password", request.param("newPassword"));
			return new JSONObject().put("result", 0);
		});
		backend.on("/user/resetPassword.do", request -> {
			if (find(store, "email", request.param("email")) == null) {
				return refuse("该邮箱尚未注册");
			}
			store.table("passwordResets").add(new JSONObject().put("email", request.param("email")).put("time", System.currentTimeMillis()));
			return new JSONObject().put("result", 0);
		});
		backend.on("/user/checkMobileExist.do", request ->
				new JSONObject().put("result", 0).put("exist", find(store, "email", request.param("email")) != null));
		backend.on("/user/updateLoginCount.do", request -> {
			JSONObject user = find(store, "id", request.userId());
			if (user == null) {
				return refuse("用户不存在");
			}
			user.put("loginCount", user.getInt("loginCount") + 1).put("deviceToken", request.param("deviceToken"));
			return new JSONObject().put("result", 0);
		});
	}

	/** The user whose field has the value, or null. */
	static JSONObject find(Store store, String field, String value) {
		for (JSONObject user : store.table("users")) {
			if (user.optString(field).equals(value)) {
				return user;
			}
		}
		return null;
	}

	private static String identity(Request request) {
		return request.param("weiboType") + ":" + request.param("weiboId");
	}

	private static JSONObject byBinding(Store store, String identity) {
		for (JSONObject user : store.table("users")) {
			if (byBinding(user, identity) != null) {
				return user;
			}
		}
		return null;
	}

	private static JSONObject byBinding(JSONObject user, String identity) {
		JSONArray bindings = user.optJSONArray("bindings");
		for (int i = 0; bindings != null && i < bindings.length(); i++) {
			if (bindings.optString(i).equals(identity)) {
				return user;
			}
		}
		return null;
	}

	/** Binds the third-party identity the request carries, if any, to the user. */
	private static void bind(JSONObject user, Request request) throws Exception {
		if (request.param("weiboId").isEmpty()) {
			return;
		}
		String identity = identity(request);
		if (byBinding(user, identity) == null) {
			user.getJSONArray("bindings").put(identity);
		}
	}

	/** A login (registering logs in too): stores its time as the user's latest login. */
	private static JSONObject answer(JSONObject user) throws Exception {
		user.put("latestLoginDate", HrEndpoints.now());
		return new JSONObject().put("result", 0).put("userId", user.getString("id")).put("userName", user.getString("userName"));
	}

	private static JSONObject refuse(String message) throws Exception {
		return new JSONObject().put("result", 1).put("message", message);
	}
}
