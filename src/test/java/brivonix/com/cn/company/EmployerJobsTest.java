/*
 * Drives the employer side of the app end to end under Robolectric, through a Phone whose backend
 * store the tests both seed and inspect. Every test starts from an employer registered through the
 * UI, whose user id is read from the first users row. Helpers then build the rest of the state:
 * the company profile, a paid VIP order and seekers with resumes are posted straight to the
 * endpoints, while publish() fills the publish form by taps. Assertions read the Phone's text dump
 * of the screen, the current activity class and the backend tables.
 */
package brivonix.com.cn.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import android.widget.AbsListView;
import android.widget.ListView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import brivonix.com.cn.activity.BrivonixInterViewActivity;
import brivonix.com.cn.activity.PostDetailActivity;
import brivonix.com.cn.network.HttpPoster;
import phone.Phone;
import server.EmployerEndpoints;
import server.VipEndpoints;

/** Jobs G1–G5: my recruitment, company profile, publishing and managing posts, resume search, resume detail and invitation. */
@RunWith(RobolectricTestRunner.class)
public class EmployerJobsTest {
	Phone p;
	/**
	 * The employer's user id, used as userId in every form this class posts.
	 */
	String boss;

	/** From the app's start as an employer: registers from the home's login button and comes back to the home. */
	@Before
	public void employer() throws Exception {
		p = new Phone();
		registerEmployer(p, "boss@corp.com");
		while (!(p.current() instanceof EmployMainActivity)) p.back();
		// Read straight after registration and before any seeker() call adds users, so row 0 can
		// only be the employer.
		boss = p.backend.store.table("users").get(0).getString("id");
	}

	/** From the app's start as an employer: registers from the employer home's login button. */
	static void registerEmployer(Phone p, String email) {
		// The same password goes into both password fields, so the confirm check passes and
		// registration completes.
		p.launch();
		p.tap("guide_enter");
		p.tap("optionTwo");
		p.waitQuiet();
		p.tap("login_button");
		p.tap("rightButton");
		p.type("et_email", email);
		p.type("et_password", "123456");
		p.type("et_confirm_password", "123456");
		p.tap("btn_register");
		p.waitQuiet();
	}

	/** Scrolls the list to its last row, where it comes to rest twice before the next page arrives. */
	static void restTwiceAtTheEnd(Phone p, ListView list, AbsListView.OnScrollListener screen) {
		// Selecting row count - 1 moves the list to its end, so the two idle events below arrive
		// at the last row.
		list.setSelection(list.getCount() - 1);
		p.waitQuiet();
		// The idle state is delivered by hand, twice. The paging tests then expect page to equal
		// 2, meaning one more page was fetched.
		screen.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		screen.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@After
	public void quit() {
		p.quit();
	}

	/** Posts a form as the app's screens do; the answer. */
	JSONObject post(String path, String... pairs) throws Exception {
		List<NameValuePair> form = new ArrayList<NameValuePair>();
		// pairs is read as key, value, key, value, so an odd-length array throws
		// ArrayIndexOutOfBoundsException on the last key.
		for (int i = 0; i < pairs.length; i += 2) form.add(new BasicNameValuePair(pairs[i], pairs[i + 1]));
		// The form goes through the app's own HttpPoster, with the current activity as context.
		// The reply is parsed as a JSON object, so a reply that isn't one throws JSONException.
		return new JSONObject(HttpPoster.post("http://app.example" + path, form, p.current()));
	}

	/** The company profile, as CompanyBasicInfoActivity saves it. */
	void profile() throws Exception {
		// Posted directly rather than typed, so tests that are not about the form start with a
		// complete profile. Without a profile, search_resume stops with a toast instead of opening
		// the search.
		post("/company/saveMyCompany.do", "userId", boss, "memName", "星河科技", "contactPerson", "李经理", "contactTelZ", "0755",
				"contactTel", "12345678", "email", "hr@corp.com", "addressP", "031100", "addressPName", "深圳", "address", "科技园1号");
	}

	/** A VIP package bought (as the package screen orders it) and paid by the test's own call. */
	void pay() throws Exception {
		// Creates the order through the endpoint and takes orderId from the reply. It then marks
		// the order paid in the backend, so no payment page is involved.
		VipEndpoints.markPaid(p.backend, post("/vip/createVipOrder.do", "userId", boss, "packageId", "33").getInt("orderId"));
	}

	/** A seeker with a resume made through the resume screens' endpoints: name, job intention, privacy. */
	String seeker(String email, String name, String privacy, String keyword) throws Exception {
		// Registration comes first because its userId keys the three resume steps. Every seeker
		// gets the same mobile number.
		String id = post("/user/userRegister.do", "email", email, "password", "123456").getString("userId");
		post("/resume/saveMyResumeByFirstStep.do", "userId", id, "userName", name, "sex", "1", "mobileNum", "13900139000",
				"email", email);
		post("/resume/updateJobIntention.do", "userId", id, "jobFunction", "1002", "jobFunction_Name", "前端开发",
				"jobLocation", "0300", "jobLocation_Name", "广东");
		// In the search test, privacy 0 stays findable, and so does 2 with a keyword that is not
		// in the company name. Privacy 1, and 2 with a keyword in the company name, are hidden.
		post("/resume/updateHideOrOpen.do", "userId", id, "privacy", privacy, "privacyKeyword", keyword, "shield", "false");
		return id;
	}

	/** Publishes from the publish form: name, job function 前端开发, 深圳, requirement; the rest prefilled. */
	void publish(String job) {
		// Pickers are driven by list position, not by text. Rows 0 and 2 of the area lists give
		// the job function read back later as 前端开发, and city_list rows 2 and 13 give 深圳.
		p.type("et_job", job);
		p.tap("positionRow");
		p.item("area_province", 0);
		p.item("area_city", 2);
		p.tap("title_cancel");
		p.tap("jobLocation");
		p.item("city_list", 2);
		p.item("city_list", 13);
		p.tap("requirementRow");
		p.type("et_job_req", "三年经验");
		p.tap("confirm_btn");
		p.tap("bt_publishPost");
		p.waitQuiet();
	}

	/**
	 * The screen is dumped once and each text is checked as a substring of that one dump. A
	 * failure prints the missing text and the whole dump.
	 */
	void has(String... texts) {
		String s = p.screen();
		for (String t : texts) assertTrue(t + " in\n" + s, s.contains(t));
	}

	@Test
	public void myRecruitmentShowsCompanyQuotasValidityAndEntries() throws Exception {
		p.tap("more_entry");
		p.waitQuiet();
		// Before a profile exists, the name is empty and both counters are zero.
		has("company_name TextView \"\"", "resume_count TextView \"0份\"", "post_count TextView \"0个\"");
		p.tap("search_resume");
		// search_resume is gated on the profile: it toasts and opens CompanyBasicInfoActivity
		// instead of the search.
		has("last toast \"请先完善企业基本信息\"");
		assertEquals(CompanyBasicInfoActivity.class, p.current().getClass());
		p.back();
		profile();
		// Leaving 我的招聘 and opening it again makes it reload the profile saved just before.
		p.back();
		p.tap("more_entry");
		p.waitQuiet();
		// The end date comes from the stored company row and is formatted as yyyy-MM-dd after 至,
		// the way the screen is expected to show it.
		long end = p.backend.store.table("companies").get(0).getLong("endValidDate");
		has("company_name TextView \"星河科技\"", "resume_count TextView \"0份\"", "post_count TextView \"0个\"",
				"至 " + new SimpleDateFormat("yyyy-MM-dd").format(new Date(end)));
		p.tap("vip_search");
		// vip_search opens the resume search even though no package has been bought.
		assertEquals(SearchResumeActivity.class, p.current().getClass());
		p.back();
		p.tap("resume_viewing");
		p.waitQuiet();
		has("titleView TextView \"已查看的简历\"", "暂无数据");
	}

	@Test
	public void companyProfileRefusesAnEmptyNameSavesAndShowsItAgain() throws Exception {
		p.tap("more_entry");
		p.waitQuiet();
		p.tap("basic_info");
		p.waitQuiet();
		// An empty name is refused before anything else is checked.
		p.tap("save");
		has("last toast \"请输入公司名称！\"");
		p.type("edit_company", "星河科技");
		p.tap("layout_industry");
		// Option positions map to what is read back later: industry 1 to 电子/通信, nature 3 to 民营企业
		// and size 1 to 50-200人.
		p.item("option_list", 1);
		p.tap("layout_nature");
		p.item("option_list", 3);
		p.tap("layout_size");
		p.item("option_list", 1);
		p.type("edit_contact", "李经理");
		p.tap("save");
		// The telephone is still missing, so this save stops at the telephone check.
		has("last toast \"请输入联系电话!\"");
		p.tap("layout_contact_tel");
		// Area code and number are entered separately and shown joined by a hyphen: 0755 and
		// 12345678 give 0755-12345678.
		p.type("et_area_code", "0755");
		p.type("et_code", "12345678");
		p.tap("confirm_btn");
		p.tap("layout_email");
		p.type("et_E_mail", "hr@corp.com");
		p.tap("confirm_btn");
		p.tap("layout_city");
		p.item("city_list", 2);
		p.item("city_list", 13);
		p.tap("layout_address");
		p.type("et_address", "科技园1号");
		p.tap("confirm_btn");
		p.tap("save");
		p.waitQuiet();
		has("last toast \"保存成功\"", "company_name TextView \"星河科技\"");
		p.tap("basic_info");
		p.waitQuiet();
		// On reopening, the name field is disabled, so a saved company name can't be edited from
		// this screen.
		has("edit_company EditText \"星河科技\" disabled", "text_industry TextView \"电子/通信\"", "text_size TextView \"50-200人\"",
				"text_contact_tel TextView \"0755-12345678\"", "text_city TextView \"深圳\"", "text_address TextView \"科技园1号\"");
		JSONObject company = p.backend.store.table("companies").get(0);
		// Values not shown on screen are checked in the store, and certified stays false because
		// saving a profile does not certify it.
		assertEquals("031100 民营企业 false", company.get("addressP") + " " + company.get("properityName") + " " + company.get("certified"));
	}

	@Test
	public void companyProfileWithANullEmailShowsNoEmailAndAsksForOne() throws Exception {
		profile();
		// A JSON null is written straight into the stored row. The screens must show it as an
		// empty field.
		p.backend.store.table("companies").get(0).put("email", JSONObject.NULL);
		p.tap("more_entry");
		p.waitQuiet();
		p.tap("basic_info");
		p.waitQuiet();
		has("text_email TextView \"\"");
		p.tap("save");
		// Saving the profile now stops at the email check.
		has("last toast \"邮箱不能为空!\"");
		p.back();
		p.tap("search_resume");
		p.waitQuiet();
		// The publish screen's contact email is empty too.
		has("et_contactEmail TextView \"\"");
	}

	@Test
	public void twoPostsArePublishedListedPausedAndEdited() throws Exception {
		profile();
		p.tap("more_entry");
		p.waitQuiet();
		p.tap("search_resume");
		p.waitQuiet();
		publish("Java工程师");
		// After a successful publish the app shows the recommended resumes.
		has("last toast \"发布成功\"", "titleView TextView \"系统推荐简历\"");
		p.back();
		p.tap("search_resume");
		p.waitQuiet();
		publish("测试工程师");
		p.back();
		p.tap("recommend_resume");
		p.waitQuiet();
		// Posts are listed newest first, so the second post published is row 0.
		has("0: 测试工程师（招聘中）", "1: Java工程师（招聘中）");
		p.item("list", 1);
		p.waitQuiet();
		has("Post_Name TextView \"Java工程师\"", "Post_Company TextView \"星河科技\"", "Post_Loc TextView \"深圳\"");
		p.tap("Post_Pause");
		p.waitQuiet();
		// After pausing, the post's row reads 已暂停.
		has("last toast \"操作成功\"", "1: Java工程师（已暂停）");
		p.item("list", 0);
		p.waitQuiet();
		p.tap("ActionButton");
		// Editing opens the publish form prefilled from the post, with the company phone in
		// area-number form.
		has("et_job AutoClearEditText \"测试工程师\"", "bzjobPosition TextView \"前端开发\"", "contactTel TextView \"0755-12345678\"");
		p.type("et_job", "高级测试工程师");
		p.tap("bt_publishPost");
		p.waitQuiet();
		has("last toast \"修改成功\"");
		assertEquals(PostDetailActivity.class, p.current().getClass());
		p.back();
		p.waitQuiet();
		// The renamed post keeps row 0 and its 招聘中 state, and the paused post stays paused.
		has("0: 高级测试工程师（招聘中）", "1: Java工程师（已暂停）");
	}

	@Test
	public void resumeSearchHonoursPrivacyAndRecommendsResumesForAPost() throws Exception {
		profile();
		pay();
		seeker("wei@mail.com", "张伟", "0", "");
		seeker("li@mail.com", "张丽", "1", "");
		seeker("qiang@mail.com", "张强", "2", "星河");
		seeker("min@mail.com", "张敏", "2", "银河");
		p.tap("more_entry");
		p.waitQuiet();
		p.tap("vip_search");
		p.type("et_keyword", "张");
		p.tap("btn_search");
		p.waitQuiet();
		String s = p.screen();
		// One dump is checked for both the shown and the hidden seekers.
		assertTrue(s, s.contains("张伟") && s.contains("张敏") && !s.contains("张丽") && !s.contains("张强"));
		p.back();
		p.type("et_keyword", "王");
		p.tap("btn_search");
		p.waitQuiet();
		// A keyword no seeker matches gives 暂无数据.
		has("暂无数据");
		p.back();
		p.back();
		p.tap("search_resume");
		p.waitQuiet();
		publish("前端工程师");
		// After a post is published, the recommendations include the two seekers the search
		// showed.
		has("titleView TextView \"系统推荐简历\"", "张伟", "张敏");
		p.back();
		p.tap("posted_resume");
		p.waitQuiet();
		s = p.screen();
		// The posted_resume list is titled with the new post and also leaves out the privacy-1
		// seeker.
		assertTrue(s, s.contains("list_title_text TextView \"前端工程师\"") && s.contains("张伟") && s.contains("张敏") && !s.contains("张丽"));
	}

	@Test
	public void recommendedResumesScrolledToTheEndTwiceFetchOneNextPage() throws Exception {
		profile();
		// Ten open seekers give the recommended list enough rows to scroll to its end.
		for (int i = 0; i < 10; i++) seeker("s" + i + "@mail.com", "李" + i, "0", "");
		p.tap("more_entry");
		p.waitQuiet();
		p.tap("search_resume");
		p.waitQuiet();
		publish("前端工程师");
		p.back();
		p.tap("posted_resume");
		p.waitQuiet();
		// The activity itself is the scroll listener, and it exposes listView and page.
		OSRecommandResume list = (OSRecommandResume) p.current();
		restTwiceAtTheEnd(p, list.listView, list);
		assertEquals(2, list.page);
	}

	@Test
	public void resumeDetailAnswersUncertifiedThenNoViewsThenShowsContactsAndTheInvitationReachesTheSeeker() throws Exception {
		profile();
		String seeker = seeker("wei@mail.com", "张伟", "0", "");
		p.tap("search_entry");
		p.tap("btn_search");
		p.waitQuiet();
		p.item("resumeListView", 1);
		p.waitQuiet();
		// An uncertified company sees the resume but an empty mobile field, and a dialog refuses
		// the contacts.
		has("name TextView \"张伟\"", "mobile TextView \"\"", "对不起，你的企业认证信息尚未通过审核，暂不能查看求职者联系方式");
		p.tap("option_cancel");
		p.back();
		// Certification is set straight in the backend.
		EmployerEndpoints.certify(p.backend, boss);
		p.item("resumeListView", 1);
		p.waitQuiet();
		// Certified but with zero views left, the app offers to buy; option_ok opens
		// VipPackageActivity.
		has("抱歉！贵公司可查看简历余数为0。现在去购买简历？");
		p.tap("option_ok");
		assertEquals(VipPackageActivity.class, p.current().getClass());
		pay();
		p.back();
		p.waitQuiet();
		// After paying, going back reloads the detail, now with the contacts.
		has("mobile TextView \"13900139000\"", "email TextView \"wei@mail.com\"");
		JSONObject view = p.backend.store.table("resumeViews").get(0);
		// Exactly one view is recorded, for this seeker, and the company's viewingResume counter
		// becomes 1.
		assertEquals(seeker + " 1", view.get("userId") + " " + p.backend.store.table("companies").get(0).get("viewingResume"));
		p.tap("call");
		has("tel:13900139000");
		// A post of the employer's own is saved before tapping invite; the invite form then offers
		// it as the position.
		post("/position/savePosition.do", "userId", boss, "jobName", "前端工程师", "positionKinds", "1002", "positionNames", "前端开发",
				"workLocationId", "031100", "workLocationName", "深圳");
		p.tap("invite");
		p.waitQuiet();
		p.tap("ly_invite_number");
		p.waitQuiet();
		p.tap("btn_intv_number_confirm");
		has("tv_apply_job_position TextView \"前端工程师\"");
		// The seeker's mobile is changed while the invite form is open. Because the detail shows
		// the new number after sending, it was reloaded and not kept from before.
		post("/resume/saveMyResumeByFirstStep.do", "userId", seeker, "userName", "张伟", "sex", "1", "mobileNum", "13900139001",
				"email", "wei@mail.com");
		p.tap("btn_send_invite");
		p.waitQuiet();
		has("last toast \"面试邀请已发送\"", "mobile TextView \"13900139001\"");
		while (!(p.current() instanceof EmployMainActivity)) p.back();
		// From the employer home the test switches to the seeker side and logs in as the seeker.
		// The seeker's interview list must then name the inviting company.
		p.tap("login_button");
		p.tap("recruit_entry");
		p.tap("switch_version_layout");
		p.tap("optionOne");
		p.waitQuiet();
		p.tap("main_my_seekjob_button_layout");
		p.type("usernameEdit", "wei@mail.com");
		p.type("passwordEdit", "123456");
		p.tap("submitLoginButton");
		p.waitQuiet();
		has("tv_seek_interview_count");
		p.tap("rl_seek_interview");
		p.waitQuiet();
		assertEquals(BrivonixInterViewActivity.class, p.current().getClass());
		has("星河科技");
	}
}
