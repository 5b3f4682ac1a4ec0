/*
 * Drives the contacts circle, WeiboHRFragmentActivity and the screens it opens, with two accounts
 * in one backend. A test registers the first account and acts, then logs out, registers or logs in
 * the second, and checks that the first account's posts, topics or messages reach it. Each test
 * starts on the seeker home; helpers register, log in, publish a circle post and send a resume
 * through the UI, while some profile fields are posted straight to the endpoints. Results are read
 * from the screen dump, the current activity, widget state and the backend tables.
 */
package brivonix.com.cn.humanrelations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import brivonix.com.cn.R;
import brivonix.com.cn.activity.AccountJobsTest;
import brivonix.com.cn.activity.JobSearchTest;
import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.community.CommunityPostsTest;
import brivonix.com.cn.util.PrefsHelper;
import phone.Phone;

/** Jobs L1–L5: the contacts circle, its connections and messages, circle posts, hot topics and own profile, with two accounts. */
@RunWith(RobolectricTestRunner.class)
public class ContactsCircleTest {
	Phone p;

	@Before
	public void home() {
		p = new Phone();
		JobSearchTest.seekerHome(p);
	}

	@After
	public void quit() {
		p.quit();
	}

	void see(String text) {
		assertTrue(p.screen(), p.screen().contains(text));
	}

	void toast(String text) {
		// Only the most recent toast is checked.
		see("last toast \"" + text + "\"");
	}

	void on(Class<?> screen) {
		assertEquals(p.screen(), screen, p.current().getClass());
	}

	/** Registers from the home and comes back to it, logged in (name: the e-mail's first part). */
	void register(String email) {
		AccountJobsTest.register(p, email);
		// Three backs return from the end of registration to the home, with the account still
		// logged in.
		for (int i = 0; i < 3; i++) p.back();
	}

	/** From the home: logs out and logs in as another account. */
	void login(String email) {
		p.tap("main_logout_button");
		p.tap("main_logout_button");
		p.type("usernameEdit", email);
		// Assumes the account's password is 123456.
		p.type("passwordEdit", "123456");
		p.tap("submitLoginButton");
		p.waitQuiet();
	}

	void pick(String row, int n) {
		p.tap(row);
		p.item("option_list", n);
	}

	/** From the hub: my centre, my posts, publish; ends on my posts. */
	void publishPost(String email) {
		p.tap("tab_my_center");
		p.tap("btnmore");
		p.waitQuiet();
		p.tap("rightButton");
		p.type("companyInput", "Acme");
		p.type("jobEmailInput", email);
		p.tap("releaseJobButton");
		if (!email.equals("hr@acme.com")) return;
		pick("locationRow", 1);
		p.type("jobPositionInput", "Java Engineer");
		// Option 1 of each picker, with location 1, gives the row read back as 上海 3000以下 产品.
		for (String row : new String[] { "directionRow", "levelRow", "expectRow", "experienceRow", "educationRow" }) pick(row, 1);
		p.type("descriptionInput", "Write Java every day");
		p.tap("releaseJobButton");
		p.waitQuiet();
	}

	/** From the hub, the second account opens the first one's post under find connections and sends its resume to it. */
	void sendResume() {
		p.tap("tab_find_connections");
		// Row 3, because rows 1 and 2 of this list are the 我发布的职位 and 全部职位 headers.
		p.item("listview", 3);
		p.waitQuiet();
		p.tap("hr_share_post");
		p.waitQuiet();
	}

	String id(String email) {
		// Linear scan of the users table; returns null when no user has that email.
		for (JSONObject u : p.backend.store.table("users")) if (u.optString("email").equals(email)) return u.optString("id");
		return null;
	}

	@Test
	public void hubShowsFourTabsAndKeepsTheWeiboName() {
		// The part after the comma is the name later read back from PrefsHelper key 10.
		p.set("weibo", "5001,WeiboFan");
		p.tap("main_logout_button");
		p.tap("weiboLoginView");
		p.waitQuiet();
		p.start("WeiboHRFragmentActivity");
		on(WeiboHRFragmentActivity.class);
		assertEquals("WeiboFan", PrefsHelper.getString(p.current(), 10));
		see("title TextView \"微博人脉\"");
		see("1: 共0个人脉");
		String[] tabs = { "tab_my_connection", "tab_find_connections", "tab_hot", "tab_my_center" };
		int[] labels = { R.id.my_connections_label, R.id.find_connections_label, R.id.hot_label, R.id.my_center_label };
		int red = p.current().getResources().getColor(R.color.bright_red);
		for (int i = 3; i >= 0; i--) {
			p.tap(tabs[i]);
			assertEquals(i, ((ViewPager) p.current().findViewById(R.id.content)).getCurrentItem());
			// For each tapped tab, the pager shows that index and only that tab's label is bright
			// red.
			for (int k = 0; k < 4; k++) {
				assertEquals(tabs[i], k == i, ((TextView) p.current().findViewById(labels[k])).getCurrentTextColor() == red);
			}
		}
		assertEquals(4, ((ViewPager) p.current().findViewById(R.id.content)).getChildCount());
	}

	@Test
	public void connectionsChatInPagesAndDeleteTheirConversation() throws Exception {
		register("aa@mail.com");
		CommunityPostsTest.avatar(p);
		// Work and education are set through the endpoints so the person detail can show both
		// sections.
		JobSearchTest.post(HttpUrlConstants.URL_8, "userId", id("aa@mail.com"), "memName", "Acme Ltd");
		JobSearchTest.post(HttpUrlConstants.URL_9, "userId", id("aa@mail.com"), "schoolName", "Fudan");
		p.start("WeiboHRFragmentActivity");
		publishPost("hr@acme.com");
		for (int i = 0; i < 3; i++) p.back();
		p.tap("main_logout_button");
		register("bb@mail.com");
		CommunityPostsTest.avatar(p);
		p.start("WeiboHRFragmentActivity");
		sendResume();
		p.back();
		p.back();
		p.start("WeiboHRFragmentActivity");
		// Sending the resume gave the first account one connection.
		see("1: aa | 1个人脉");
		CommunityPostsTest.showsAvatar(p, R.id.avatar);
		p.item("listview", 1);
		p.waitQuiet();
		on(HRPersonDetailActivity.class);
		see("nameView TextView \"aa\"");
		CommunityPostsTest.showsAvatar(p, R.id.avatar);
		see("工作经历\"\n  jobName TextView \"Acme Ltd\"\n  name TextView \"教育经历\"\n  jobName TextView \"Fudan\"");
		p.tap("chatButton");
		p.waitQuiet();
		p.tap("sendButton");
		toast("发送消息不能为空！");
		for (int i = 1; i <= 5; i++) {
			p.type("messageInput", "m" + i);
			p.tap("sendButton");
			p.waitQuiet();
		}
		for (int i = 0; i < 3; i++) p.back();
		login("aa@mail.com");
		p.start("WeiboHRFragmentActivity");
		p.tap("tab_my_center");
		p.tap("btnmyinfo_tab04");
		p.waitQuiet();
		see("1: bb | m5");
		CommunityPostsTest.showsAvatar(p, R.id.avatar);
		p.item("communityList", 1);
		p.waitQuiet();
		on(HRMessageDetail.class);
		see("TextView01 TextView \"bb\"");
		ListView chat = (ListView) p.current().findViewById(R.id.MessageList);
		// Five messages were sent, but the chat opens with four rows.
		assertEquals(4, chat.getCount());
		chat.setSelection(0);
		// Robolectric's shadow returns the listener the screen set, so an idle state at the top
		// can be delivered by hand to load the earlier messages; after ok is sent, the adapter
		// holds all six in order.
		shadowOf(chat).getOnScrollListener().onScrollStateChanged(chat, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		p.waitQuiet();
		p.type("messageInput", "ok");
		p.tap("sendButton");
		p.waitQuiet();
		String[] order = { "m1", "m2", "m3", "m4", "m5", "ok" };
		for (int i = 0; i < order.length; i++) assertEquals(order[i], ((JSONObject) chat.getAdapter().getItem(i)).getString("content"));
		p.back();
		p.back();
		p.tap("txt_my_account");
		p.waitQuiet();
		p.tap("rightTabView");
		p.tap("leftTabView");
		see("0: Java Engineer  上海");
		p.back();
		p.tap("txt_personalinfo");
		p.waitQuiet();
		p.tap("purposeLayout4");
		p.waitQuiet();
		on(HRMyMessageActivity.class);
		p.item("messageList", 0);
		on(HRMessageDetail.class);
		see("TextView01 TextView \"bb\"");
		p.back();
		ListView rows = (ListView) p.current().findViewById(R.id.messageList);
		// Swiping row 0 reveals the delete button, and deleting leaves the list empty.
		p.swipe("messageList", 0);
		p.tap("buttonDelete");
		p.waitQuiet();
		assertEquals(0, rows.getCount());
		p.start("HRSendMessageActivity", "targetid=\"" + id("bb@mail.com") + "\"");
		p.type("send_message_message", "See you");
		p.tap("send_message_send_btn");
		p.waitQuiet();
		toast("发送成功");
		// Index 6 is the seventh message: five from bb, then ok, then this one.
		JSONObject sent = p.backend.store.table("hr_messages").get(6);
		assertEquals(id("aa@mail.com") + ">" + id("bb@mail.com") + " See you", sent.get("fromId") + ">" + sent.get("toId") + " " + sent.get("content"));
		for (int i = 0; i < 3; i++) p.back();
		login("bb@mail.com"); // aa deleted the conversation for aa alone
		p.start("WeiboHRFragmentActivity");
		p.tap("tab_my_center");
		p.tap("btnmyinfo_tab04");
		p.waitQuiet();
		see("1: aa | See you");
		p.item("communityList", 1);
		p.waitQuiet();
		// bb still has the conversation, since the delete applied only to aa's side.
		see("1: m5\n    2: ok\n    3: See you");
	}

	@Test
	public void circlePostIsCheckedPublishedEditedAndGetsAResume() {
		register("aa@mail.com");
		p.start("WeiboHRFragmentActivity");
		// The address has no @, so the helper stops and the format toast is shown.
		publishPost("hr.acme.com");
		toast("输入邮箱格式不正确");
		p.back();
		p.back();
		publishPost("hr@acme.com");
		toast("发布成功");
		on(MyReleasePostActivity.class);
		see("1: Java Engineer | 上海  3000以下  产品");
		p.item("pullRefreshList", 1);
		p.tap("hr_send_resume");
		p.waitQuiet();
		toast("刷新成功");
		p.tap("hr_edit_post");
		p.type("hr_input_name", "Senior Java Engineer");
		p.tap("save_button");
		p.waitQuiet();
		toast("保存成功");
		on(HRPostDetailActivity.class);
		see("hr_person_name TextView \"Senior Java Engineer\"");
		for (int i = 0; i < 3; i++) p.back();
		p.tap("main_logout_button");
		register("bb@mail.com");
		p.start("WeiboHRFragmentActivity");
		p.tap("tab_find_connections");
		// The second account sees the two headers, then the first account's post under its edited
		// name.
		see("1: 我发布的职位（0）\n    2: 全部职位\n    3: Senior Java Engineer | 上海  3000以下  产品");
		sendResume();
		toast("简历已投递");
		p.tap("hr_applie_job");
		see("last outside intent: share");
		// Applying hands off an outside share intent that carries the post's email.
		see("EMAIL=[hr@acme.com]");
		assertEquals(2, p.backend.store.table("hr_contacts").size());
	}

	@Test
	public void hotTopicIsCheckedPublishedRepliedAndLiked() {
		register("aa@mail.com");
		p.start("WeiboHRFragmentActivity");
		p.tap("tab_hot");
		p.tap("btnpost_tab03");
		p.waitQuiet();
		p.tap("rightButton");
		p.tap("submitButton");
		toast("请输入热点信息");
		// 141 copies of 热, one more than the 140-character limit the toast names.
		p.type("contentInput", new String(new char[141]).replace('\0', '热'));
		p.tap("submitButton");
		toast("不好意思，不要超过140个字哦");
		p.type("contentInput", "Who is hiring in Shanghai?");
		p.tap("submitButton");
		p.waitQuiet();
		toast("发布成功");
		on(MyJoinHotActivity.class);
		see("1: aa | Who is hiring in Shanghai?");
		for (int i = 0; i < 3; i++) p.back();
		p.tap("main_logout_button");
		register("bb@mail.com");
		p.start("WeiboHRFragmentActivity");
		p.tap("tab_hot");
		p.item("hot_list", 1);
		p.waitQuiet();
		on(HotItemActivity.class);
		see("hot_item_username TextView \"aa\"");
		p.type("edit_comment_view", "Me, send me your resume");
		p.tap("submit_reply_btn");
		p.waitQuiet();
		see("reply_count TextView \"1\"");
		see("sub_comment_username TextView \"bb\"");
		see("sub_comment_item_content TextView \"Me, send me your resume\"");
		p.tap("hot_item_like");
		p.waitQuiet();
		see("like_count TextView \"1\"");
		p.tap("hot_item_dislike");
		p.waitQuiet();
		toast("你已经评价过了");
		// Once a like is given, the dislike is refused and its count stays 0.
		see("dislike_count TextView \"0\"");
		p.tap("hot_share_btn");
		see("TEXT=热点 Who is hiring in Shanghai?");
		p.back();
		p.tap("btnpost_tab02");
		p.type("contentInput", "Anyone in Guangzhou?");
		p.tap("submitButton");
		p.waitQuiet();
		on(WeiboHRFragmentActivity.class);
		see("1: bb | Anyone in Guangzhou?");
		p.tap("btnpost_tab03");
		p.waitQuiet();
		see("1: bb | Anyone in Guangzhou?");
		// The hot list puts the newer topic first, so bb's topic comes before aa's.
		see("2: aa | Who is hiring in Shanghai? | ");
	}

	@Test
	public void ownProfileAndJobOpportunityAreSavedAndLoaded() throws Exception {
		register("bb@mail.com");
		p.start("WeiboHRFragmentActivity");
		p.tap("tab_my_center");
		p.tap("txt_personalinfo");
		p.waitQuiet();
		// The real name is prefilled with the account name.
		see("realNameInput EditText \"bb\"");
		p.tap("saveButton");
		// The work location is checked first, and the experience only after the other fields are
		// filled.
		toast("请选择工作地点");
		pick("locationLayout", 2);
		p.type("realNameInput", "Bob");
		pick("sexLayout", 0);
		p.type("companyNameInput", "Beta");
		p.type("positionInput", "Tester");
		p.type("emailInput", "bb@mail.com");
		pick("jobSortLayout", 0);
		pick("jobLevelLayout", 0);
		p.type("jobSkillInput", "Java,Testing");
		pick("educationLayout", 0);
		p.tap("saveButton");
		toast("请选择经验");
		pick("workYearLayout", 0);
		p.tap("detailLayout1");
		p.tap("saveButton");
		p.waitQuiet();
		toast("保存成功");
		on(WeiboHRFragmentActivity.class);
		p.tap("txt_my_setup");
		p.tap("optionLayout5");
		p.waitQuiet();
		p.tap("optionLayout7");
		p.tap("txt_personalinfo");
		p.waitQuiet();
		see("jobLocationView TextView \"广州\"\n  realNameInput EditText \"Bob\"");
		see("jobSkillInput EditText \"Java,Testing\"");
		assertEquals(4, ((ModifyInfoActivity) p.current()).purposeIndex);
		JSONObject card = p.backend.store.table("hr_profiles").get(0);
		// Sex option 0 is stored as 男, and jobOpportunity holds the same 4 the screen keeps as
		// purposeIndex.
		assertEquals("Bob 男 Beta Tester 4", card.get("realName") + " " + card.get("sexName") + " " + card.get("companyName") + " "
				+ card.get("position") + " " + card.get("jobOpportunity"));
	}
}
