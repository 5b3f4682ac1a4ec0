/*
 * Robolectric tests that drive the app through a Phone harness, which launches it, taps views by
 * id name and goes back, then check which activity is in front.
 */
package brivonix.com.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import brivonix.com.cn.company.EmployMainActivity;
import brivonix.com.cn.guide.BrivonixGuideActivity;
import brivonix.com.cn.util.PrefsHelper;
import phone.Phone;

/** A1 launch → splash → guide → version choice; A2 the choice is saved and later launches go to its home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	Phone p;

	@Before
	public void setUp() {
		p = new Phone();
	}

	@After
	public void tearDown() {
		p.quit();
	}

	@Test
	public void firstLaunchShowsTheGuideThenTheVersionChoice() {
		p.launch();
		assertEquals(BrivonixGuideActivity.class, p.current().getClass());
		p.tap("guide_enter");
		assertEquals(ChangeVersionActivity.class, p.current().getClass());
		// Leaving the version choice with back closes the app without saving a choice. The next
		// launch therefore shows the choice again, not the guide.
		p.back();
		assertNull(p.current());
		p.launch();
		assertEquals(ChangeVersionActivity.class, p.current().getClass());
	}

	@Test
	public void chosenVersionIsSavedAndOpenedOnLaterLaunches() {
		p.launch();
		p.tap("guide_enter");
		p.tap("optionTwo");
		p.waitQuiet();
		assertEquals(EmployMainActivity.class, p.current().getClass());
		// The choice is read back from preferences through PrefsHelper as the string "2" for the
		// second option.
		assertEquals("2", PrefsHelper.getString(p.current(), 56));
		p.back();
		p.back();
		assertNull(p.current());
		p.launch();
		// With a saved choice, a fresh launch skips the guide and the choice and opens that
		// version's home.
		assertEquals(EmployMainActivity.class, p.current().getClass());
	}
}
