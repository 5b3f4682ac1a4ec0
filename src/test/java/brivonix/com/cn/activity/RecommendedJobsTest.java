/*
 * Tests the recommended-posts screen. Three posts are published, and a seeker account is
 * registered and given a job intention through URL_16. The recommend entry on the seeker home then
 * leads through login to the recommendation list. The list must hold the two posts under the
 * intended function and not the chef post. Applying with nothing ticked shows a prompt, ticking
 * both rows applies to both at once, and tapping a row opens the detail.
 */
package brivonix.com.cn.activity;

import static brivonix.com.cn.activity.JobSearchTest.account;
import static brivonix.com.cn.activity.JobSearchTest.post;
import static brivonix.com.cn.activity.JobSearchTest.publish;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import brivonix.com.cn.common.http.HttpUrlConstants;
import phone.Phone;

/** D4: posts recommended from the seeker's job intention; two ticked are applied to at once; a row opens the detail. */
@RunWith(RobolectricTestRunner.class)
public class RecommendedJobsTest {
	Phone p = new Phone();

	@After
	public void quit() {
		p.quit();
	}

	@Test
	public void intendedPostsAreRecommendedAndTwoApplyAtOnce() throws Exception {
		String boss = account("boss@jk.com");
		String java = publish(boss, "Java开发", "1001", "软件工程师", "031100", "深圳");
		String test = publish(boss, "Java测试", "1003", "测试工程师", "031100", "深圳");
		publish(boss, "厨师", "3202", "厨师", "031100", "深圳");
		String seeker = account("seeker@mail.com");
		// The intention names the 网络/IT group, and the test expects it to select the 软件工程师 and
		// 测试工程师 posts while leaving out the chef.
		post(HttpUrlConstants.URL_16, "userId", seeker, "jobFunction", "1000", "jobFunction_Name", "网络/IT");
		JobSearchTest.seekerHome(p);
		p.tap("job_recommend_button_layout");
		p.type("usernameEdit", "seeker@mail.com");
		p.type("passwordEdit", "123456");
		p.tap("submitLoginButton");
		p.waitQuiet();
		assertEquals(SysRecommPostsActivity.class, p.current().getClass());
		String list = p.screen();
		// Rows are numbered from 0 and show an unticked box; the later-published Java测试 is listed
		// first.
		assertTrue(list, list.contains("0: [ ] | Java测试") && list.contains("1: [ ] | Java开发") && !list.contains("厨师"));

		p.tap("button1");
		assertTrue(p.screen().contains("last toast \"请选择投递职位\""));
		p.tap("post_check", 0);
		p.tap("post_check", 1);
		p.tap("button1");
		p.waitQuiet();
		assertTrue(p.screen(), p.screen().contains("last toast \"申请成功，共投递2个职位\""));
		assertEquals(2, p.backend.store.table("applications").size());
		// Applications are stored in the order of the ticked rows, so row 0's Java测试 comes before
		// row 1's Java开发; each stored positionId must equal an id that publish returned.
		assertEquals(test + " " + java, p.backend.store.table("applications").get(0).getString("positionId") + " "
				+ p.backend.store.table("applications").get(1).getString("positionId"));

		// Row 1 of the list is Java开发, as the listing above shows.
		p.item("list", 1);
		p.waitQuiet();
		assertEquals(BrivonixDetailFragmentActivity.class, p.current().getClass());
		assertTrue(p.screen(), p.screen().contains("Java开发"));
	}
}
