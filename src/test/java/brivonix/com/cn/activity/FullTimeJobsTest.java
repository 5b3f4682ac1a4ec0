/*
 * Drives full-time job browsing end to end on a simulated phone. It first publishes three posts
 * straight to the backend through JobSearchTest's account and publish helpers, then walks to the
 * seeker home and opens the full-time screen from the combined home. The test checks that the
 * hot-jobs grid is built from the published posts' categories, and that a category's sub-position
 * and a keyword each narrow the post list. It also checks that a category with no sub-positions
 * opens its posts at once. Each Phone is quit after its test.
 */
package brivonix.com.cn.activity;

import static brivonix.com.cn.activity.JobSearchTest.account;
import static brivonix.com.cn.activity.JobSearchTest.publish;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phone.Phone;

/** D2: full-time browsing from the home screen: hot jobs, a category's sub-position, a keyword. */
@RunWith(RobolectricTestRunner.class)
public class FullTimeJobsTest {
	/**
	 * JUnit builds a new instance for every test method, so each test gets its own simulated
	 * device and nothing carries over between tests.
	 */
	Phone p = new Phone();

	@After
	public void quit() {
		p.quit();
	}

	@Test
	public void categoryAndKeywordListTheirPostsHotJobsComeFromThePosts() throws Exception {
		String boss = account("boss@jk.com");
		publish(boss, "厨师", "3202", "厨师", "031100", "深圳");
		publish(boss, "中餐厨师", "3202", "厨师", "030200", "广州");
		publish(boss, "Java开发", "1001", "软件工程师", "031100", "深圳");
		JobSearchTest.seekerHome(p);
		p.start("HomeActivity");
		p.tap("bt_fulltime");
		p.waitQuiet();
		p.back(); // the guide shown on first entry
		assertEquals(FullTimePostActivity.class, p.current().getClass());
		String hot = p.screen();
		// The expected text fixes both which categories appear in the first grid and their order,
		// so the check fails unless the hot list follows the posts just published.
		assertTrue(hot, hot.contains("grid1 CustomGridView\n  - TextView \"厨师\"\n  - TextView \"软件工程师\"\n  - TextView \"服务业\""));

		p.tap("grid2", 2); // 餐饮
		p.item("option_list", 1); // 厨师
		p.waitQuiet();
		assertEquals(BrivonixPosListActivity.class, p.current().getClass());
		String list = p.screen();
		// Both chef posts sit under the 厨师 sub-position although they are in different cities, so
		// the list must hold the 广州 post and the 深圳 one while the software post stays out.
		assertTrue(list, list.contains("中餐厨师") && list.contains("深圳") && !list.contains("Java开发"));
		p.back();

		p.type("search", "Java");
		p.tap("searchbtn");
		p.waitQuiet();
		list = p.screen();
		// The keyword matches only the job name Java开发, so neither chef post may be listed.
		assertTrue(list, list.contains("Java开发") && !list.contains("厨师"));
		p.back();
		p.tap("grid1", 1); // 软件工程师 has no sub-positions: its posts at once
		p.waitQuiet();
		assertTrue(p.screen(), p.screen().contains("Java开发"));
	}
}
