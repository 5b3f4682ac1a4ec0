/*
 * A single walk through the pickers. It registers an account from the publish entry and checks the
 * resume form's domicile and location pickers. It then goes back to the employer home and checks
 * the publish form's city list, the salary and education options, and the deadline date. Each
 * picker writes the chosen text into its row and a code into the row's tag.
 */
package brivonix.com.cn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import brivonix.com.cn.R;
import brivonix.com.cn.company.EmployMainActivity;
import brivonix.com.cn.company.PublishPostActivity;
import phone.Phone;

/** C3: the resume form's area picker; the publish form's city chooser, option lists and date picker. */
@RunWith(RobolectricTestRunner.class)
public class BrivonixChooseCityActivityTest {
	/**
	 * A new Phone is made for each test, since JUnit creates a fresh instance per test method.
	 */
	Phone p = new Phone();

	@After
	public void quit() {
		p.quit();
	}

	TextView view(int id) {
		return (TextView) p.current().findViewById(id);
	}

	@Test
	public void formPickersFillTheirRows() {
		p.launch();
		p.waitQuiet();
		p.tap("guide_enter");
		p.tap("optionTwo");
		p.tap("publish_entry");
		p.tap("rightButton");
		p.type("et_email", "boss@example.com");
		p.type("et_password", "secret1");
		p.type("et_confirm_password", "secret1");
		p.tap("btn_register");

		p.tap("domicile_view");
		p.item("picker_list", 2); // 广东
		p.item("picker_list", 1); // 广州
		// Picking a province and then a city sets the city's name as the row text and its code as
		// the tag.
		assertEquals("广州", view(R.id.domicile_view).getText().toString());
		assertEquals("030200", view(R.id.domicile_view).getTag());
		p.tap("location_view");
		p.item("picker_list", 0); // 北京
		p.item("picker_list", 0); // all of it
		// Index 0 of the second list picks the whole province, so the tag is the province's code.
		assertEquals("0100", view(R.id.location_view).getTag());

		// Backs out as many screens as registration opened, until the employer home is in front.
		while (!(p.current() instanceof EmployMainActivity)) {
			p.back();
		}
		p.tap("publish_entry");
		assertEquals(PublishPostActivity.class, p.current().getClass());
		p.tap("jobLocation");
		p.item("city_list", 2); // 广东 opens
		// A province tap opens its cities in the same list, so the next index counts within the
		// expanded list.
		p.item("city_list", 5); // 韶关
		assertEquals("韶关", view(R.id.jobLocationText).getText().toString());
		assertEquals("030300", view(R.id.jobLocationText).getTag());
		p.tap("jobLocation");
		p.item("city_list", 5); // 重庆 has no cities
		// A province with no cities is picked at once, and its own code becomes the tag.
		assertEquals("0600", view(R.id.jobLocationText).getTag());

		p.tap("salaryRow");
		p.item("option_list", 3);
		assertEquals("3000-4499元/月", view(R.id.salaryText).getText().toString());
		// The tag holds the chosen option's index as a string.
		assertEquals("3", view(R.id.salaryText).getTag());
		p.tap("educationRow");
		p.item("option_list", 4);
		assertEquals("本科", view(R.id.educationText).getText().toString());
		SimpleDateFormat day = new SimpleDateFormat("yyyy-M-d");
		String before = day.format(new Date());
		p.tap("deadlineTimeRow");
		p.tap("datePickerConfirm");
		String date = view(R.id.deadlineTime).getText().toString();
		// Either date is accepted, because the day may change between taking "before" and
		// confirming the picker, which starts on today.
		assertTrue(date, date.equals(before) || date.equals(day.format(new Date())));
	}
}
