/*
 * Checks the app's three home screens. The seeker home and the employer home are each reached by
 * leaving the guide and picking a version; the combined home is started directly by intent. Each
 * test builds its own Phone in setUp and quits it in tearDown. open walks the start-up path and
 * waits for background loading, and banners reads a ViewPager's adapter count so it can be
 * compared with the backend's ads table. The assertions cover the shown city and the city code
 * kept in preferences, which entries need login and the flag they pass, and the back-key
 * behaviour.
 */
package brivonix.com.cn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.view.ViewPager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import brivonix.com.cn.R;
import brivonix.com.cn.company.EmployActivity;
import brivonix.com.cn.company.PublishPostActivity;
import brivonix.com.cn.company.SearchResumeActivity;
import brivonix.com.cn.util.PrefsHelper;
import phone.Phone;

/** A3 seeker home, A4 employer home, A5 combined home (by intent). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	Phone p;

	@Before
	public void setUp() {
		p = new Phone();
	}

	@After
	public void tearDown() {
		p.quit();
	}

	/**
	 * Launches the app, leaves the guide and taps the given version button ("optionOne" or
	 * "optionTwo" in the tests below); waitQuiet lets the home finish loading before anything is
	 * asserted.
	 */
	void open(String version) {
		p.launch();
		p.tap("guide_enter");
		p.tap(version);
		p.waitQuiet();
	}

	/**
	 * Counts the pages the banner's adapter holds; the cast throws if the given id is not a
	 * ViewPager on the current screen.
	 */
	int banners(int pager) {
		return ((ViewPager) p.current().findViewById(pager)).getAdapter().getCount();
	}

	@Test
	public void seekerHomeShowsLocatedCityAndBannerAndGatesEntries() {
		// A faked position makes the seeker home show the located city and store its code, instead
		// of falling back to a default.
		p.set("location", "23.13,113.26,广州市");
		open("optionOne");
		assertEquals(SeekJobMainActivity.class, p.current().getClass());
		assertTrue(p.screen().contains("main_search_job_city_textview TextView \"广州市\""));
		assertEquals("030200", PrefsHelper.getString(p.current(), 8));
		// Every ad row in the backend should become exactly one banner page.
		assertEquals(p.backend.store.table("ads").size(), banners(R.id.applicant_admin_index_banner_view));
		p.tap("job_recommend_button_layout");
		// Recommended jobs need login, so the tap lands on the login screen, and the next line
		// checks the flag this entry passes.
		assertEquals(BrivonixUserLoginActivity.class, p.current().getClass());
		assertEquals(1, p.current().getIntent().getIntExtra("flag", -1));
		p.back();
		p.tap("search_post_button_layout");
		assertEquals(PostSearchActivity.class, p.current().getClass());
		p.back();
		// The first back on the home only shows the exit hint; the second back finishes the app,
		// so no activity is left current.
		p.back();
		assertTrue(p.screen().contains("再按一次返回退出"));
		p.back();
		assertNull(p.current());
	}

	@Test
	public void employerHomeFallsBackToShenzhenAndLogsInForGatedEntries() throws Exception {
		// The employer account is written straight into the backend store, so the login below
		// succeeds without going through registration.
		p.backend.store.table("users").add(new JSONObject().put("id", "9").put("email", "hr@example.com").put("userName", "hr")
				.put("password", "123456").put("loginCount", 0).put("bindings", new JSONArray()));
		open("optionTwo");
		// No location is set in this test, so the employer home falls back to 深圳 and stores that
		// city's code under the same preference key.
		assertTrue(p.screen().contains("city_location TextView \"深圳\""));
		assertEquals("031100", PrefsHelper.getString(p.current(), 8));
		assertEquals(p.backend.store.table("ads").size(), banners(R.id.guide_pager));
		p.tap("search_entry");
		assertEquals(SearchResumeActivity.class, p.current().getClass());
		p.back();
		p.tap("publish_entry");
		// Publishing is gated: the login screen opens with flag 5, and after a successful login it
		// goes on to the publish form rather than back to the home.
		assertEquals(5, p.current().getIntent().getIntExtra("flag", -1));
		p.type("usernameEdit", "hr@example.com");
		p.type("passwordEdit", "123456");
		p.tap("submitLoginButton");
		p.waitQuiet();
		assertEquals(PublishPostActivity.class, p.current().getClass());
		p.back();
		// Back from the publish form returns to the home, whose login button now reads 注销 because
		// the session is kept; tapping it below signs out and restores 登录.
		assertTrue(p.screen().contains("login_button Button \"注销\""));
		p.tap("more_entry");
		assertEquals(EmployActivity.class, p.current().getClass());
		p.back();
		p.tap("login_button");
		assertTrue(p.screen().contains("login_button Button \"登录\""));
	}

	@Test
	public void combinedHomeByIntentShowsBannerShortcutAndRedDots() {
		p.launch();
		Context app = RuntimeEnvironment.getApplication();
		// Preference 53 is set before the combined home starts; the checks below expect one posted
		// notification and the first red dot, but not the second, to follow from it.
		PrefsHelper.putString(app, 53, "1");
		p.start("HomeActivity");
		assertEquals(HomeActivity.class, p.current().getClass());
		assertEquals(p.backend.store.table("ads").size(), banners(R.id.adPager));
		assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
		String s = p.screen();
		assertTrue(s.contains("city_button TextView \"深圳\"") && s.contains("red_circle_1") && !s.contains("red_circle_2"));
		p.tap("bt_seek_job");
		// The seek-job entry passes flag 8.
		assertEquals(8, p.current().getIntent().getIntExtra("flag", -1));
		p.back();
		// Visiting the seek-job entry clears the first red dot, so it is gone once the home is
		// shown again.
		assertFalse(p.screen().contains("red_circle_1"));
		p.tap("text_search");
		assertEquals(PostSearchActivity.class, p.current().getClass());
	}
}
