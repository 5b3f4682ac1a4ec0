/*
 * Tests the job search form, its result list and its search history, and holds the static helpers
 * that the other activity tests import. seekerHome walks a Phone to the seeker home. post sends a
 * form through the app's own HttpPoster and parses the reply as JSON. account and publish build on
 * post to register users and publish posts, and they return the ids that tests later compare with
 * backend rows. servesPicture compares an image file with one fetched from a URL, pixel by pixel.
 * Both tests here publish their posts first, then drive the form and read the results from the
 * screen dump.
 */
package brivonix.com.cn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.network.HttpPoster;
import phone.Phone;

/** D1: the search form, its result list and its history. */
@RunWith(RobolectricTestRunner.class)
public class JobSearchTest {
	Phone p;

	@Before
	public void start() {
		// setUp ends on the seeker home, so every test starts from that screen.
		p = new Phone();
		seekerHome(p);
	}

	/** From the app's start to the seeker's home. */
	public static void seekerHome(Phone p) {
		p.launch();
		p.tap("guide_enter");
		p.tap("optionOne");
		p.waitQuiet();
	}

	@After
	public void quit() {
		p.quit();
	}

	/** A request as the app sends it: the form's names and values in turn. */
	public static JSONObject post(String url, String... form) throws Exception {
		// The varargs are read as name, value pairs. For ("email", "a", "password", "b") this
		// builds two pairs; an odd count makes form[i + 1] throw ArrayIndexOutOfBoundsException.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		for (int i = 0; i < form.length; i += 2)
			params.add(new BasicNameValuePair(form[i], form[i + 1]));
		// The reply body is parsed as one JSON object, so a reply that is not JSON fails the
		// caller with a JSONException.
		return new JSONObject(HttpPoster.post(url, params, RuntimeEnvironment.getApplication()));
	}

	/** The backend serves at url a picture of the size and pixels of the given file. */
	public static void servesPicture(String given, String url) throws Exception {
		// ImageIO.read returns null when it cannot decode an image, and the size check on the next
		// line then throws a NullPointerException.
		BufferedImage a = ImageIO.read(new File(given)), b = ImageIO.read(new URL(url));
		// Sizes are compared first as "WxH" strings so a mismatch reports both sizes; the pixel
		// loop relies on this check having passed.
		assertEquals(url, a.getWidth() + "x" + a.getHeight(), b.getWidth() + "x" + b.getHeight());
		for (int x = 0; x < a.getWidth(); x++)
			for (int y = 0; y < a.getHeight(); y++)
				assertEquals(url, a.getRGB(x, y), b.getRGB(x, y));
	}

	/** A new account, registered as the app registers; its user id. */
	static String account(String email) throws Exception {
		// Every account gets the password 123456, which the login steps in the other tests type.
		return post(HttpUrlConstants.URL_47, "email", email, "password", "123456").getString("userId");
	}

	/** A post published as the employer's publish form sends it (URL_34), more fields after; its posId. */
	static String publish(String boss, String job, String kind, String kindName, String city, String cityName,
			String... more) throws Exception {
		// The fixed fields come first and the extra pairs are appended after them, so a name such
		// as salaryId can appear twice. Callers that pass salaryId expect their own salary, not
		// 面议, to be shown, so the backend must keep the later value.
		List<String> form = new ArrayList<String>(Arrays.asList("userId", boss, "jobName", job, "companyName", "京科",
				"positionKinds", kind, "positionNames", kindName, "workLocationId", city, "workLocationName", cityName,
				"salaryId", "0", "salaryName", "面议", "requirement", "认真负责"));
		form.addAll(Arrays.asList(more));
		// toArray gives the flat name, value array that post reads pairwise; the reply's posId is
		// the new post's id.
		return post(HttpUrlConstants.URL_34, form.toArray(new String[0])).getString("posId");
	}

	@Test
	public void keywordSearchListsTheMatchesCategoryNarrowsHistoryReRunsAndClears() throws Exception {
		String boss = account("boss@jk.com");
		publish(boss, "Java开发", "1001", "软件工程师", "031100", "深圳");
		publish(boss, "Java测试", "1003", "测试工程师", "031100", "深圳");
		publish(boss, "厨师", "3202", "厨师", "031100", "深圳");

		p.tap("search_post_button_layout");
		p.type("et_keywords", "Java");
		p.tap("btn_search");
		p.waitQuiet();
		String list = p.screen();
		// Both Java posts match the keyword, and the chef post must not be listed.
		assertTrue(list, list.contains("Java测试") && list.contains("Java开发") && !list.contains("厨师"));
		p.back();

		p.tap("rl_post_category");
		// The category picker has two levels, a group and then a position, and each is picked by
		// its row index.
		p.item("picker_list", 1); // 网络/IT
		p.item("picker_list", 1); // 软件工程师
		p.tap("btn_search");
		p.waitQuiet();
		list = p.screen();
		assertTrue(list, list.contains("Java开发") && !list.contains("Java测试"));
		p.back();

		String form = p.screen();
		// Each search leaves a history row: its text joins the keyword and the chosen filters with
		// +, and it shows the result count. The category search found 1 post and the keyword-only
		// search found 2.
		assertTrue(form, form.contains("\"Java\"+软件工程师+深圳+不限+不限+不限\"\n  tv_history_result_count TextView \"1个职位\""));
		assertTrue(form, form.contains("\"Java\"+深圳+不限+不限+不限\"\n  tv_history_result_count TextView \"2个职位\""));
		// The tapped history row runs its search again; only Java开发 comes back, so that row is the
		// category search.
		p.tap("tv_history_result_des");
		p.waitQuiet();
		list = p.screen();
		assertTrue(list, list.contains("Java开发") && !list.contains("Java测试"));
		p.back();
		p.tap("tv_clear_history");
		assertFalse(p.screen().contains("tv_history_result_des"));
		// Clearing must empty the stored history as well as the list on screen.
		assertEquals(0, new brivonix.com.cn.data.search.SearchHistoryStore(p.current()).getAll().size());
	}

	/** Picks option n of a row of the form and searches; the result list's screen. */
	String search(String row, int n) {
		// After reading the list, the helper sets the row back to its first option, so each call
		// narrows by one filter only and the next call starts from an open form.
		p.tap(row);
		p.item("option_list", n);
		p.tap("btn_search");
		p.waitQuiet();
		String list = p.screen();
		p.back();
		p.tap(row);
		p.item("option_list", 0); // 不限 again
		return list;
	}

	@Test
	public void industrySalaryExperienceAndDegreeNarrowAsThePublishFormSetThem() throws Exception {
		// The posts have no industry field, so each employer is first given a company record with
		// an industry through URL_37; the industry filter then tells the two posts apart by their
		// owners.
		String it = account("boss@jk.com"), food = account("chef@fd.com");
		post(HttpUrlConstants.URL_37, "userId", it, "memName", "京科", "calling", "1", "callingName", "计算机/互联网");
		post(HttpUrlConstants.URL_37, "userId", food, "memName", "四合院", "calling", "9", "callingName", "服务/餐饮");
		publish(it, "Java开发", "1001", "软件工程师", "031100", "深圳", "salaryId", "6", "salaryName", "8000-9999元/月",
				"experienceId", "3", "experienceName", "3-5年", "educationId", "4", "educationName", "本科");
		publish(food, "厨师", "3202", "厨师", "031100", "深圳", "salaryId", "3", "salaryName", "3000-4499元/月",
				"experienceId", "1", "experienceName", "应届毕业生", "educationId", "1", "educationName", "高中");
		p.tap("search_post_button_layout");
		String list = search("rl_post_industry", 1); // 计算机/互联网
		assertTrue(list, list.contains("Java开发 | 8000-9999元/月") && !list.contains("厨师"));
		list = search("rl_post_salary", 4); // 3000-4499元/月
		assertTrue(list, list.contains("厨师 | 3000-4499元/月") && !list.contains("Java开发"));
		// Option 4 of the work-year row, 3年以上, admits the 3-5年 post and not the 应届毕业生 one.
		list = search("rl_post_workyear", 4); // 3年以上
		assertTrue(list, list.contains("Java开发") && !list.contains("厨师"));
		list = search("rl_post_degree", 3); // 高中
		assertTrue(list, list.contains("厨师") && !list.contains("Java开发"));
		// Neither post asks for 初中, so this degree filter returns an empty list, while the 高中
		// filter above listed only the chef post.
		list = search("rl_post_degree", 4); // 初中
		assertTrue(list, !list.contains("厨师") && !list.contains("Java开发"));
	}
}
