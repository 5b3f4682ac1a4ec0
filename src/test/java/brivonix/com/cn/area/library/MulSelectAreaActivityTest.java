/*
 * Checks the multi-select picker used on the career screen for work places and job functions. The
 * test registers a new account through the UI and opens BrivonixCareerActivity. It then taps the
 * picker's province, city and district lists, with area_left reporting picked count over a limit
 * of three and whether the chips are expanded. Closing with title_cancel writes the picked names
 * into the row's TextView and their codes into its tag, which text and tag read from the current
 * screen.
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
import phone.Phone;

/** C2: work places and job functions picked on the job-intention screen. */
@RunWith(RobolectricTestRunner.class)
public class MulSelectAreaActivityTest {
	Phone p = new Phone();

	@After
	public void quit() {
		p.quit();
	}

	String text(int id) {
		return ((TextView) p.current().findViewById(id)).getText().toString();
	}

	Object tag(int id) {
		return p.current().findViewById(id).getTag();
	}

	@Test
	public void threePlacesAtMostChipsClearAndConfirm() {
		p.launch();
		p.waitQuiet();
		p.tap("guide_enter");
		p.tap("optionOne");
		p.tap("main_logout_button");
		p.tap("rightButton");
		p.type("et_email", "tester@example.com");
		p.type("et_password", "secret1");
		p.type("et_confirm_password", "secret1");
		p.tap("btn_register");
		p.start("BrivonixCareerActivity");

		p.tap("career_job_location_row");
		p.item("area_province", 4); // 天津
		p.item("area_province", 2); // 广东
		p.item("area_city", 3); // 珠海
		p.item("area_city", 1); // 广州
		p.item("area_district", 1); // 越秀区
		// Three picks so far: 天津, 珠海 and 越秀区, the limit.
		assertEquals("3/3 展开", text(R.id.area_left));
		p.back();
		p.item("area_city", 2); // 韶关: a fourth
		assertTrue(p.screen().contains("last toast \"最多只能选择3项\""));
		assertEquals("3/3 展开", text(R.id.area_left));
		p.item("area_city", 0); // all of 广东 takes the place of 珠海 and 越秀区
		assertEquals("2/3 展开", text(R.id.area_left));
		p.tap("area_right");
		String chips = p.screen();
		assertTrue(chips, chips.contains("\"天津\"") && chips.contains("\"广东\"") && !chips.contains("\"珠海\""));
		// Tapping a chip removes that pick and collapses the chip row.
		p.tap("brivonix_selected_text");
		assertEquals("1/3 收起", text(R.id.area_left));
		p.tap("title_cancel");
		String name = text(R.id.career_job_location);
		// Which pick remains is not fixed, so the expected tag follows the shown name.
		assertEquals(name.equals("天津") ? "0500" : name.equals("广东") ? "0300" : name, tag(R.id.career_job_location));

		p.tap("career_job_location_row");
		assertEquals("1/3 展开", text(R.id.area_left));
		// Clearing and then backing out leaves the row's earlier value untouched, as checked
		// below.
		p.tap("title_clear");
		assertEquals("0/3 展开", text(R.id.area_left));
		p.back();
		assertEquals(name, text(R.id.career_job_location));

		p.tap("career_job_function_row");
		p.item("area_province", 0); // 网络/IT
		p.item("area_city", 2);
		p.item("area_city", 3);
		p.tap("title_cancel");
		String names = text(R.id.career_job_function);
		// The two functions may come in either order; the tag's codes must follow the same order
		// as the names.
		assertEquals(names.equals("前端开发 测试工程师") ? "1002 1003" : "1003 1002", tag(R.id.career_job_function));
		assertTrue(names, names.equals("前端开发 测试工程师") || names.equals("测试工程师 前端开发"));
	}
}
