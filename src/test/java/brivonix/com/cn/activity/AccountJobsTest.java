/*
 * Runs each account flow starting from the seeker home, which is reached by launching, passing the
 * guide and picking optionOne. Each test then checks toasts, the activity in front, and records in
 * the harness backend's store. The helpers are shared steps: toast and on assert with the screen
 * dump as their message, login fills in and submits the login form, register signs up with
 * password 123456, and logout backs out and taps the home's login/logout button.
 */
package brivonix.com.cn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import brivonix.com.cn.BrivonixLoginService;
import brivonix.com.cn.session.UserSession;
import phone.Phone;

/** Jobs B1–B7: register, log in, log out, forgotten and changed password, third-party sign-in, login service. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
	Phone p;

	@Before
	public void home() {
		p = new Phone();
		p.launch();
		p.tap("guide_enter");
		p.tap("optionOne");
		p.waitQuiet();
	}

	@After
	public void quit() {
		p.quit();
	}

	void toast(String text) {
		// The screen dump is the assertion message, so a failure shows what was on screen.
		assertTrue(p.screen(), p.screen().contains("last toast \"" + text + "\""));
	}

	void on(Class<?> screen) {
		assertEquals(p.screen(), screen, p.current().getClass());
	}

	void login(String name, String password) {
		p.type("usernameEdit", name);
		p.type("passwordEdit", password);
		p.tap("submitLoginButton");
		p.waitQuiet();
	}

	/** Registers from the home's login button and comes back to the home, logged in. */
	public static void register(Phone p, String email) {
		p.tap("main_logout_button");
		p.tap("rightButton");
		p.type("et_email", email);
		p.type("et_password", "123456");
		p.type("et_confirm_password", "123456");
		p.tap("btn_register");
		p.waitQuiet();
	}

	void logout() {
		// Three backs leave the screens that the register flow opened, such as the basic-info and
		// resume screens, before the home's button logs out.
		for (int i = 0; i < 3; i++) p.back();
		p.tap("main_logout_button");
	}

	@Test
	public void registerRefusesEmptyAndMismatchThenOpensGuidedResume() throws Exception {
		// An empty submit is refused on the email first, and a mismatched confirmation next. The
		// third try succeeds and lands on the basic-info form, already filled with the email.
		p.tap("main_logout_button");
		p.tap("rightButton");
		p.tap("btn_register");
		toast("输入邮箱地址");
		p.type("et_email", "seeker@mail.com");
		p.type("et_password", "123456");
		p.type("et_confirm_password", "1234567");
		p.tap("btn_register");
		toast("两次输入密码不一致！！");
		p.type("et_confirm_password", "123456");
		p.tap("btn_register");
		p.waitQuiet();
		toast("注册成功");
		on(BrivonixBasicInfoActivity.class);
		assertTrue(p.screen().contains("email_edit EditText \"seeker@mail.com\""));
		p.back();
		on(BrivonixResumeActivity.class);
		JSONObject user = p.backend.store.table("users").get(0);
		// A loginCount of 1 shows that registering also logged the user in once.
		assertEquals("seeker@mail.com 1", user.optString("email") + " " + user.optInt("loginCount"));
		p.back();
		p.tap("rightButton");
		p.type("et_email", "seeker@mail.com");
		p.type("et_password", "1");
		p.type("et_confirm_password", "1");
		p.tap("btn_register");
		p.waitQuiet();
		// The same email is refused a second time, even with a different password.
		toast("该邮箱已被注册");
	}

	@Test
	public void loginRefusesWrongPasswordRemembersAndOpensTheScreenThatAsked() {
		register(p, "seeker@mail.com");
		logout();
		p.tap("main_my_seekjob_button_layout");
		// Remember-password is ticked before the failed attempt. After logout, the login form
		// comes back filled with both the name and the password.
		p.tap("rememberPasswordBox");
		login("seeker@mail.com", "654321");
		toast("用户名或密码错误");
		on(BrivonixUserLoginActivity.class);
		login("seeker@mail.com", "123456");
		// After logging in, the app opens the screen that asked for the login, not the home.
		on(MySeekJobActivity.class);
		p.back();
		// The first tap logs out and the second opens the login form.
		p.tap("main_logout_button");
		p.tap("main_logout_button");
		assertTrue(p.screen().contains("usernameEdit EditText \"seeker@mail.com\"\n  passwordEdit EditText \"123456\""));
	}

	@Test
	public void logoutMakesGatedEntriesAskForLoginAgain() {
		register(p, "seeker@mail.com");
		for (int i = 0; i < 3; i++) p.back();
		// While logged in, the gated entry opens directly; after logout, the same tap leads to the
		// login screen.
		p.tap("job_recommend_button_layout");
		on(SysRecommPostsActivity.class);
		p.back();
		p.tap("main_logout_button");
		assertTrue(p.screen().contains("main_logout_button Button \"登录\""));
		p.tap("job_recommend_button_layout");
		on(BrivonixUserLoginActivity.class);
	}

	@Test
	public void forgotPasswordChecksTheEmailAndRecordsTheRequest() {
		register(p, "seeker@mail.com");
		p.back();
		p.back();
		p.tap("forgotPasswordView");
		// The format check happens before any request. A well-formed but unknown email is refused
		// by the backend, and a registered one adds a row to passwordResets and returns to the
		// login screen.
		p.type("emailEditText", "seeker");
		p.tap("submitButton");
		toast("邮箱格式非法，请重新输入");
		p.type("emailEditText", "nobody@mail.com");
		p.tap("submitButton");
		p.waitQuiet();
		toast("该邮箱尚未注册");
		p.type("emailEditText", "seeker@mail.com");
		p.tap("submitButton");
		p.waitQuiet();
		toast("重设密码的邮件已发送，请查收");
		on(BrivonixUserLoginActivity.class);
		assertEquals("seeker@mail.com", p.backend.store.table("passwordResets").get(0).optString("email"));
	}

	@Test
	public void changedPasswordLogsIn() {
		register(p, "seeker@mail.com");
		for (int i = 0; i < 3; i++) p.back();
		p.tap("main_my_seekjob_button_layout");
		p.tap("tv_manage_resume_change_psw");
		// A mismatched new password is refused before the old password is checked; then a wrong
		// old password is refused; then the change succeeds.
		p.type("et_original_pwd", "000000");
		p.type("et_new_pwd", "abcdef");
		p.type("et_confirm_pwd", "abcdeg");
		p.tap("btn_sure");
		toast("两次密码不一致");
		p.type("et_confirm_pwd", "abcdef");
		p.tap("btn_sure");
		p.waitQuiet();
		toast("原密码错误");
		p.type("et_original_pwd", "123456");
		p.tap("btn_sure");
		p.waitQuiet();
		toast("密码修改成功");
		p.back();
		p.tap("main_logout_button");
		p.tap("main_logout_button");
		login("seeker@mail.com", "123456");
		// After the change the old password no longer logs in.
		toast("用户名或密码错误");
		login("seeker@mail.com", "abcdef");
		toast("登录成功");
		on(brivonix.com.cn.activity.SeekJobMainActivity.class);
	}

	@Test
	public void weiboFirstSignInRegistersBoundAccountNextLogsStraightIn() throws Exception {
		p.tap("main_logout_button");
		p.tap("weiboLoginView");
		// With no Weibo identity preset, sign-in reports cancelled authorisation; p.set supplies
		// the identity for the next attempt.
		toast("取消微博授权");
		p.set("weibo", "5001,WeiboFan");
		p.tap("weiboLoginView");
		p.waitQuiet();
		on(SinaWeiboBindActivity.class);
		p.tap("go_register_button");
		p.type("email", "fan@mail.com");
		p.type("password1", "123456");
		p.type("password2", "123456");
		p.tap("login");
		p.waitQuiet();
		toast("注册成功");
		JSONObject user = p.backend.store.table("users").get(0);
		// The binding is stored as "prefix:id", and the prefix differs per platform: 0 for this
		// Weibo binding and 1 for the QQ binding in the next test.
		assertEquals("[\"0:5001\"]", user.getJSONArray("bindings").toString());
		logout();
		p.tap("main_logout_button");
		p.tap("weiboLoginView");
		p.waitQuiet();
		toast("登录成功");
		// The second Weibo sign-in logs straight into the bound account, with the same user id.
		assertEquals(user.getString("id"), UserSession.getInstance(p.current()).getUserId());
	}

	@Test
	public void qqSignInBindsToExistingAccountAndWeixinNeedsItsApp() throws Exception {
		register(p, "seeker@mail.com");
		logout();
		p.set("qq", "QQOPEN1");
		p.tap("main_logout_button");
		p.tap("qqLoginView");
		p.waitQuiet();
		// Here the first QQ sign-in binds to an existing account, given its email and password,
		// instead of registering a new one.
		p.type("bind_account_input", "seeker@mail.com");
		p.type("bind_password_input", "123456");
		p.tap("bind_button");
		p.waitQuiet();
		toast("绑定成功");
		assertEquals("[\"1:QQOPEN1\"]", p.backend.store.table("users").get(0).getJSONArray("bindings").toString());
		p.tap("main_logout_button");
		p.tap("main_logout_button");
		p.tap("weixinLoginView");
		// Without the WeChat app, sign-in only shows a toast.
		toast("请先安装微信");
	}

	@Test
	public void loginServiceLogsInWithTheNameAndPasswordOfItsIntent() {
		register(p, "seeker@mail.com");
		logout();
		Application app = RuntimeEnvironment.getApplication();
		// The login service is started directly from the application, with no screen involved; a
		// login state of "0" and the stored user's id show that the login happened.
		app.startService(new Intent(app, BrivonixLoginService.class).putExtra("username", "seeker@mail.com").putExtra("password", "123456"));
		p.waitQuiet();
		assertEquals("0", UserSession.getInstance(app).getLoginState());
		assertEquals(p.backend.store.table("users").get(0).optString("id"), UserSession.getInstance(app).getUserId());
	}
}
