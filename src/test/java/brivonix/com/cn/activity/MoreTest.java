/*
 * Covers the More screen reached from the seeker home, its feedback form, and the pages it opens
 * in a WebView. setUp launches the app, leaves the guide, picks the seeker version and taps the
 * More entry, so every test starts on More. The first test walks through the update check,
 * sharing, replaying the guide and switching to employer mode. The second checks the feedback
 * form's validation order before the feedback reaches the backend's feedback table. The third
 * opens each web page and then a home banner, using volumeKeyKeepsThePage to show that a key other
 * than back does not close the page.
 */
package brivonix.com.cn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import brivonix.com.cn.ChangeVersionActivity;
import brivonix.com.cn.company.EmployMainActivity;
import brivonix.com.cn.guide.BrivonixGuideActivity;
import phone.Phone;

/** M1 More, M2 feedback, M3 the web pages. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {
	Phone p;

	@Before
	public void setUp() {
		p = new Phone();
		p.launch();
		p.tap("guide_enter");
		p.tap("optionOne");
		p.waitQuiet();
		p.tap("mian_more_button_layout");
	}

	@After
	public void tearDown() {
		p.quit();
	}

	@Test
	public void moreShowsModeChecksUpdateSharesReplaysGuideAndSwitchesMode() {
		String s = p.screen();
		// In seeker mode the screen shows the mode name, the version text and a red dot; after the
		// switch to employer mode at the end, the red dot must be gone.
		assertTrue(s.contains("\"求职版\"") && s.contains("当前版本V1.0") && s.contains("red_dot"));
		p.tap("update_layout");
		assertTrue(p.screen().contains("last toast \"当前已是最新版本\""));
		p.tap("more_share");
		// Sharing leaves the app, so the check reads the outside intent the Phone last recorded,
		// and the shared text must carry the package name.
		assertTrue(p.screen().contains("last outside intent: share") && p.screen().contains("pkgname=brivonix.com.cn"));
		p.tap("more_guide");
		assertEquals(BrivonixGuideActivity.class, p.current().getClass());
		// Leaving the replayed guide returns to More instead of asking for a version again.
		p.tap("guide_enter");
		assertEquals(BrivonixMoreActivity.class, p.current().getClass());
		p.tap("switch_version_layout");
		assertEquals(ChangeVersionActivity.class, p.current().getClass());
		p.tap("optionTwo");
		p.waitQuiet();
		assertEquals(EmployMainActivity.class, p.current().getClass());
		p.tap("recruit_entry");
		s = p.screen();
		assertTrue(s.contains("\"招聘版\"") && !s.contains("red_dot"));
	}

	@Test
	public void feedbackIsCheckedThenStored() throws Exception {
		p.tap("more_advice");
		// Validation runs in a fixed order: empty email, then a badly formed email, then empty
		// content. Each message appears only after the earlier field passes, and only the fourth
		// submit reaches the backend.
		p.tap("btnSubmit");
		assertTrue(p.screen().contains("\"邮箱不能为空\""));
		// A value with no domain suffix after the @ is rejected as badly formed.
		p.type("etEmail", "me@example");
		p.tap("btnSubmit");
		assertTrue(p.screen().contains("\"邮箱格式错误\""));
		p.type("etEmail", "me@example.com");
		p.tap("btnSubmit");
		assertTrue(p.screen().contains("\"请输入您的意见，谢谢！\""));
		p.type("etContent", "希望增加更多城市");
		p.tap("btnSubmit");
		p.waitQuiet();
		assertTrue(p.screen().contains("\"提交成功，感谢您的反馈！\""));
		assertEquals(BrivonixMoreActivity.class, p.current().getClass());
		List<JSONObject> stored = p.backend.store.table("feedback");
		assertEquals("me@example.com|希望增加更多城市", stored.get(0).get("email") + "|" + stored.get(0).get("content"));
	}

	@Test
	public void webPagesOpenTheirUrls() {
		String[][] pages = { { "more_aboutus", "www.jobsite.example/mobile/aboutus.html" },
				{ "more_contactus", "www.recruit.example/mobile/contact_528.html" },
				{ "more_mark", "www.jobsite.example/mobile/appstore.html" } };
		for (String[] page : pages) {
			p.tap(page[0]);
			String s = p.screen();
			// The page must load its URL and show no dialog over it.
			assertTrue(s.contains("WebView http://" + page[1]) && !s.contains("dialog"));
			volumeKeyKeepsThePage();
			p.back();
			assertEquals(BrivonixMoreActivity.class, p.current().getClass());
		}
		p.back();
		// After the last back, the seeker home is current. Its bannerViews and bannerItems fields
		// are read directly: clicking the first banner view must open the first item's linkUrl in
		// WebViewActivity.
		SeekJobMainActivity home = (SeekJobMainActivity) p.current();
		((android.view.View) home.bannerViews.get(0)).performClick();
		p.waitQuiet();
		assertEquals(WebViewActivity.class, p.current().getClass());
		assertTrue(p.screen().contains("WebView " + ((BannerItem) home.bannerItems.get(0)).linkUrl));
		assertFalse(p.screen().contains("dialog"));
		volumeKeyKeepsThePage();
	}

	/** A key other than back, here volume up, leaves the page open. */
	void volumeKeyKeepsThePage() {
		Activity page = p.current();
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		// isFinishing stays false only if the key handler did not finish the activity; the class
		// name becomes the failure message.
		assertFalse(page.getLocalClassName(), page.isFinishing());
	}
}
