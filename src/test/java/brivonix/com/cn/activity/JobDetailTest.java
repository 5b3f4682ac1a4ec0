/*
 * Follows one post from search to detail, favourite and application. A post with salary and
 * education fields is published and a seeker account registered through JobSearchTest's helpers.
 * The test then searches with an empty form, opens the listed post and checks both detail tabs.
 * Saving the post first sends the anonymous user to login and then back to the detail. Repeated
 * saves and applications must give their "already done" toasts, and the seeker centre's applied
 * count is checked last.
 */
package brivonix.com.cn.activity;

import static brivonix.com.cn.activity.JobSearchTest.account;
import static brivonix.com.cn.activity.JobSearchTest.publish;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phone.Phone;

/** D3: the job detail from a search; saving it asks for login first; applying counts in the seeker centre. */
@RunWith(RobolectricTestRunner.class)
public class JobDetailTest {
	Phone p = new Phone();

	@After
	public void quit() {
		p.quit();
	}

	/**
	 * Asserts the current screen's class and prints the whole screen text on failure, so a wrong
	 * turn shows where the app actually is.
	 */
	void on(Class<?> screen) {
		assertEquals(p.screen(), screen, p.current().getClass());
	}

	@Test
	public void detailShowsThePostSavesAfterLoginAndApplies() throws Exception {
		String post = publish(account("boss@jk.com"), "Java开发", "1001", "软件工程师", "031100", "深圳",
				"salaryId", "6", "salaryName", "8000-9999元/月", "educationName", "本科");
		String seeker = account("seeker@mail.com");
		JobSearchTest.seekerHome(p);
		p.tap("search_post_button_layout");
		// An empty search form lists every post; row 1 of the result list is then taken as the
		// single published post.
		p.tap("btn_search");
		p.waitQuiet();
		p.item("getPostList", 1);
		p.waitQuiet();
		on(BrivonixDetailFragmentActivity.class);
		String detail = p.screen();
		// The screen text escapes newlines, so "\\n" in the expected string matches one TextView
		// whose text holds real line breaks. The post gives no head count, so the detail shows 若干.
		assertTrue(detail, detail.contains("Java开发") && detail.contains("薪资待遇：8000-9999元/月\\n工作地点：深圳\\n学历要求：本科") && detail.contains("招聘人数：若干"));
		p.tap("detail_tab_layout_requirement_title");
		assertTrue(p.screen(), p.screen().contains("认真负责"));
		p.tap("detail_tab_layout_postinfo_title");

		p.tap("top_bar_com_right_button");
		on(BrivonixUserLoginActivity.class);
		p.type("usernameEdit", "seeker@mail.com");
		p.type("passwordEdit", "123456");
		p.tap("submitLoginButton");
		p.waitQuiet();
		on(BrivonixDetailFragmentActivity.class);
		p.tap("top_bar_com_right_button");
		p.waitQuiet();
		// The favourite row must pair the logged-in seeker's id with the post id that publish
		// returned, proving the save ran under the account that just logged in.
		assertTrue(p.screen(), p.screen().contains("last toast \"收藏成功\""));
		JSONObject saved = p.backend.store.table("favorites").get(0);
		assertEquals(seeker + " " + post, saved.getString("userId") + " " + saved.getString("positionId"));
		p.tap("top_bar_com_right_button");
		p.waitQuiet();
		// A second save is refused with a message rather than stored a second time.
		assertTrue(p.screen(), p.screen().contains("last toast \"您已收藏过该职位\""));

		p.tap("apply");
		p.waitQuiet();
		assertTrue(p.screen(), p.screen().contains("last toast \"申请成功，共投递1个职位\""));
		p.tap("apply");
		p.waitQuiet();
		assertTrue(p.screen(), p.screen().contains("last toast \"您已申请过该职位\""));
		// The three backs leave the detail, the result list and the search form, which returns to
		// the seeker home and its My seek-job entry.
		p.back();
		p.back();
		p.back();
		p.tap("main_my_seekjob_button_layout");
		p.waitQuiet();
		on(MySeekJobActivity.class);
		assertTrue(p.screen(), p.screen().contains("tv_seek_apply_count TextView \"1\""));
	}
}
