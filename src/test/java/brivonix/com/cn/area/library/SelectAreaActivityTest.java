/*
 * Walks the single-city picker from two entry points, the seeker home's city label and the search
 * form's city row. Each pick must set the label's text and a code in its tag. The picker lists a
 * 上次选择 section whose row 1 is the last choice. The final checks show each entry point keeps its
 * own last choice: 重庆 picked on the search form leaves the home's 天河区 in place.
 */
package brivonix.com.cn.area.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import brivonix.com.cn.R;
import brivonix.com.cn.activity.SeekJobMainActivity;
import phone.Phone;

/** C1: the seeker home's city label and the search form's city row through their pickers. */
@RunWith(RobolectricTestRunner.class)
public class SelectAreaActivityTest {
	Phone p = new Phone();

	@After
	public void quit() {
		p.quit();
	}

	TextView text(int id) {
		return (TextView) p.current().findViewById(id);
	}

	@Test
	public void hotCityThenProvinceCityDistrictAndBackOut() {
		p.launch();
		p.waitQuiet();
		p.tap("guide_enter");
		p.tap("optionOne");
		p.tap("main_search_job_city_textview");
		p.item("province_listview", 9); // 热门城市 武汉
		assertEquals("武汉", text(R.id.main_search_job_city_textview).getText().toString());
		assertEquals("1802", text(R.id.main_search_job_city_textview).getTag());

		p.tap("main_search_job_city_textview");
		// The hot-city pick is now offered as the last choice.
		assertTrue(p.screen(), p.screen().contains("0: 上次选择\n    1: 武汉\n"));
		p.item("province_listview", 17); // 广东
		p.item("city_listview", 1); // 广州
		p.item("district_listview", 4);
		assertEquals("天河区", text(R.id.main_search_job_city_textview).getText().toString());
		assertEquals("030204", text(R.id.main_search_job_city_textview).getTag());

		p.tap("main_search_job_city_textview");
		assertTrue(p.screen().contains("1: 天河区\n"));
		// Opening a province and backing out of the picker leaves the label unchanged, as the
		// check after the return home shows.
		p.item("province_listview", 17);
		p.back();
		p.tap("backTextView");
		assertEquals(SeekJobMainActivity.class, p.current().getClass());
		assertEquals("天河区", text(R.id.main_search_job_city_textview).getText().toString());

		p.tap("search_post_button_layout");
		p.tap("rl_city_title");
		p.item("province_listview", 8); // 重庆
		assertEquals("重庆", text(R.id.tv_post_city_value).getText().toString());
		assertEquals("0600", text(R.id.tv_post_city_value).getTag());
		p.tap("rl_city_title");
		assertTrue(p.screen().contains("1: 重庆\n"));
		p.back();
		p.back();
		p.tap("main_search_job_city_textview");
		assertTrue(p.screen().contains("1: 天河区\n"));
	}
}
