/*
 * Tests the nearby-jobs screen opened from the combined home. One post is published through the
 * employer's publish form, so its place comes from its address; two more are published directly
 * with coordinates. The test first lets locating fail, then sets a position and retries. It checks
 * the list's distances and the map's markers, opens a post from a marker, and narrows the list by
 * radius and by job function through the filter screen. rows trims the screen text to the list, so
 * filter checks ignore other text. Leaving the screen must stop the static location client.
 */
package brivonix.com.cn.activity;

import static brivonix.com.cn.activity.JobSearchTest.account;
import static brivonix.com.cn.activity.JobSearchTest.publish;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phone.Phone;

/** K1: posts around the device's position, as a list and as map markers, narrowed by radius and job function. */
@RunWith(RobolectricTestRunner.class)
public class NearJobTest {
	Phone p = new Phone();

	@After
	public void quit() {
		p.quit();
	}

	/**
	 * Everything before the list's entry in the screen text is cut off; if the list is absent,
	 * indexOf returns -1 and substring throws.
	 */
	String rows() {
		String s = p.screen();
		return s.substring(s.indexOf("job_list_view"));
	}

	/** The employer logs in to publish and publishes through the form; the post is placed by its address (北京). */
	void publishFromTheForm() throws Exception {
		// The employer is registered before the form, so the login that publishing asks for below
		// succeeds.
		account("boss@jk.com");
		p.tap("guide_enter");
		p.tap("optionTwo");
		p.tap("publish_entry");
		p.type("usernameEdit", "boss@jk.com");
		p.type("passwordEdit", "123456");
		p.tap("submitLoginButton");
		p.waitQuiet();
		p.type("et_job", "Java开发");
		p.type("et_companyName", "京科信息");
		p.tap("positionRow");
		p.item("area_province", 0); // 网络/IT
		p.item("area_city", 1); // 软件工程师
		p.tap("title_cancel");
		p.tap("jobLocation");
		// The city list has two levels: the first row at the top level, then row 1, 北京, as the
		// work location.
		p.item("city_list", 0);
		p.item("city_list", 1); // 北京
		p.tap("requirementRow");
		p.type("et_job_req", "熟悉Java");
		p.tap("confirm_btn");
		p.type("et_contact", "王经理");
		p.tap("contactTelRow");
		p.type("et_area_code", "010");
		p.type("et_code", "88886666");
		p.tap("confirm_btn");
		p.tap("contactEmailRow");
		p.type("et_E_mail", "hr@jk.com");
		p.tap("confirm_btn");
		// This address is what places the post on the map, since the form sends no coordinates of
		// its own.
		p.tap("addressRow");
		p.type("et_address", "北京市朝阳区建国路88号");
		p.tap("confirm_btn");
		p.tap("bt_publishPost");
		p.waitQuiet();
	}

	@Test
	public void nearPostsListAndMarkTheMapNarrowedByRadiusAndFunction() throws Exception {
		p.launch();
		publishFromTheForm();
		String boss = account("boss2@qd.com");
		// These two posts carry coordinates. 39.93,116.405 is 0.025° north of the device's later
		// position 39.905,116.405, about 2.8 km. 39.99,116.5 is roughly 12 km away and is not in
		// the first list.
		publish(boss, "前端开发", "1002", "前端开发", "0100", "北京", "latitude", "39.93", "longitude", "116.405");
		publish(boss, "销售代表", "1301", "销售代表", "0100", "北京", "latitude", "39.99", "longitude", "116.5");

		p.start("HomeActivity");
		p.tap("near_job_button");
		p.waitQuiet();
		// No position is set yet, so locating fails and the label offers a retry on tap.
		assertTrue(p.screen(), p.screen().contains("location_text TextView \"定位失败，点击重新定位\""));
		p.set("location", "39.905,116.405");
		p.tap("location_text");
		p.waitQuiet();
		String rows = rows();
		assertTrue(p.screen(), p.screen().contains("location_text TextView \"北京\""));
		// Distances are measured from 39.905,116.405. The form's post, placed at 39.9,116.4, is
		// 0.005° away in each direction, about 555 m north-south and 425 m east-west, which gives
		// about 700 m. The other near post is about 2.8 km away.
		assertTrue(rows, rows.contains("0: Java开发 | 700m") && rows.contains("1: 前端开发 | 2.8km") && !rows.contains("销售代表"));

		p.tap("toggle_icon");
		String map = p.screen(); // the centre, then each marker once: the device, then the posts: the form's at its address's place
		assertTrue(map, map.contains("zoom 18.0\"\n  - TextView \"marker 39.905,116.405\"\n  - TextView \"marker 39.9,116.4\"\n  - TextView \"marker 39.93,116.405\""));
		p.tap("bmapView", 3); // the map's surface (the app removed the zoom control), then the markers
		p.waitQuiet();
		assertEquals(BrivonixDetailFragmentActivity.class, p.current().getClass());
		assertTrue(p.screen(), p.screen().contains("前端开发"));
		p.back();
		p.tap("toggle_icon");

		p.tap("filter_layout");
		// A 2000 m radius keeps the 700 m post and drops the 2.8 km one.
		p.tap("radio2000");
		p.tap("back_button");
		p.waitQuiet();
		rows = rows();
		assertTrue(rows, rows.contains("Java开发") && !rows.contains("前端开发"));
		p.tap("filter_layout");
		// 10000 m covers both near posts; the job-function pick then leaves only 前端开发, and the
		// distant 销售代表 post stays out as well.
		p.tap("radio10000");
		p.tap("area_layout");
		p.item("area_province", 0); // 网络/IT
		p.item("area_city", 2); // 前端开发
		p.tap("title_cancel");
		p.tap("back_button");
		p.waitQuiet();
		rows = rows();
		assertTrue(rows, rows.contains("前端开发") && !rows.contains("Java开发") && !rows.contains("销售代表"));
		p.back();
		assertFalse(NearJobActivity.locationClient.isStarted()); // leaving the screen stops locating
	}
}
