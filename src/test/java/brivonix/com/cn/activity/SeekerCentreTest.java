/*
 * Drives the seeker's centre through a simulated Phone whose backend store the tests both seed and
 * read. Setup registers a seeker from the seeker home, backs out to the home and opens the centre.
 * It keeps the seeker's user id so tests can post straight to the endpoints. Data the centre
 * should show is created by those posts and the endpoint helpers. reopen then leaves and re-enters
 * the centre so its counts reload. Assertions match text in p.screen(), a dump of the view tree
 * plus the last toast, and every test ends by quitting the phone.
 */
package brivonix.com.cn.activity;

import static brivonix.com.cn.activity.JobSearchTest.account;
import static brivonix.com.cn.activity.JobSearchTest.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import brivonix.com.cn.common.http.HttpUrlConstants;
import brivonix.com.cn.session.UserSession;
import brivonix.com.cn.util.PrefsHelper;
import phone.Phone;
import server.EmployerEndpoints;
import server.SeekerEndpoints;
import server.VipEndpoints;

/** Jobs F1–F5: my seek-job, the seeker's lists, credits, lottery, resume promotion. */
@RunWith(RobolectricTestRunner.class)
public class SeekerCentreTest {
	Phone p;
	/**
	 * The registered seeker's user id, read from the session in setup and used as userId in direct
	 * posts.
	 */
	String seeker;

	@Before
	public void registerAndOpenTheCentre() {
		p = new Phone();
		JobSearchTest.seekerHome(p);
		AccountJobsTest.register(p, "seeker@mail.com");
		// Registration leaves three screens above the seeker home; backing out of them puts the my
		// seek-job button on screen. The id is read afterwards because only a completed
		// registration has filled the session.
		for (int i = 0; i < 3; i++) p.back();
		seeker = UserSession.getInstance(p.current()).getUserId();
		p.tap("main_my_seekjob_button_layout");
		p.waitQuiet();
	}

	@After
	public void quit() {
		p.quit();
	}

	/** A job published by the user through the employer's publish form (URL_34); its posId. */
	static String publish(String userId, String job) throws Exception {
		return JobSearchTest.publish(userId, job, "1001", "软件工程师", "0100", "北京");
	}

	/** Makes the user an employer: a company (URL_37), certified and with a paid VIP package by the test's own calls. */
	String employer(String id) throws Exception {
		// Steps in order: a company record for the user, then certification, then a VIP order
		// created through createVipOrder.do whose returned orderId is marked paid.
		post(HttpUrlConstants.URL_37, "userId", id, "memName", "京科");
		EmployerEndpoints.certify(p.backend, id);
		VipEndpoints.markPaid(p.backend, post(HttpUrlConstants.URL + "/vip/createVipOrder.do", "userId", id, "packageId", "33").getInt("orderId"));
		return id;
	}

	/** Another user (URL_47) made an employer. */
	String boss() throws Exception {
		return employer(account("boss@mail.com"));
	}

	/**
	 * Every text must appear; on failure the whole screen dump is the message, so a mismatch shows
	 * what was really on screen.
	 */
	void shows(String... texts) {
		for (String text : texts) assertTrue(p.screen(), p.screen().contains(text));
	}

	/**
	 * The centre is created anew and reloads its counts; without this the screen keeps the counts
	 * it loaded before the test's posts.
	 */
	void reopen() {
		p.back();
		p.tap("main_my_seekjob_button_layout");
		p.waitQuiet();
	}

	@Test
	public void mySeekJobCountsRefreshesTheResumeAndUploadsTheAvatar() throws Exception {
		// A new seeker starts at zero applications and favourites, and the last-login label must
		// equal the first users row's latestLoginDate.
		shows("tv_user_name TextView \"seeker\"", "tv_seek_apply_count TextView \"0\"", "tv_seek_favourite_count TextView \"0\"",
				"tv_manage_resume_last_login_date TextView \"" + p.backend.store.table("users").get(0).getString("latestLoginDate") + "\"");
		String boss = boss(), first = publish(boss, "软件工程师"), second = publish(boss, "测试工程师");
		// The next reopen expects two favourites and one application from these three calls. So
		// each URL_4 call adds one saved job and the URL_5 call adds one application, for the
		// first job only.
		post(HttpUrlConstants.URL_4, "userId", seeker, "postId", first);
		post(HttpUrlConstants.URL_4, "userId", seeker, "postId", second);
		post(HttpUrlConstants.URL_5, "userId", seeker, "postIds", first);
		reopen();
		shows("tv_seek_apply_count TextView \"1\"", "tv_seek_favourite_count TextView \"2\"", "tv_seek_who_see_count TextView \"0\"");
		p.tap("tv_manage_resume_last_refresh");
		p.waitQuiet();
		// The refresh shows its toast and the update label must match the resumes row's
		// updateDate.
		shows("last toast \"简历刷新成功\"", "tv_manage_resume_last_update_date TextView \"" + p.backend.store.table("resumes").get(0).getString("updateDate"));
		p.tap("iv_user_avatar");
		p.tap("btn_from_camera"); // no picture yet: the camera stays in front while the screen is recreated
		// The screen left behind is saved to a bundle and a fresh instance is built from it, as if
		// the system had recreated it while the camera was open.
		MySeekJobActivity left = (MySeekJobActivity) p.current();
		Bundle saved = new Bundle();
		new Instrumentation().callActivityOnSaveInstanceState(left, saved);
		MySeekJobActivity again = Robolectric.buildActivity(MySeekJobActivity.class).setup(saved).get();
		// An OK result with no data goes to the rebuilt instance. It must then start the next
		// activity with the crop file of the old instance as its output, so cropFile has to
		// survive the saved state.
		again.onActivityResult(18, Activity.RESULT_OK, null);
		assertEquals(Uri.fromFile(left.cropFile), shadowOf(again).getNextStartedActivityForResult().intent.getParcelableExtra("output"));
		assertEquals(left.cropFile, again.cropFile);
		String camera = getClass().getResource("/brivonix/com/cn/community/photo2.png").getPath();
		String gallery = getClass().getResource("/brivonix/com/cn/community/photo.png").getPath();
		// Sets the picture the camera returns this time; the upload's stored URL must then serve
		// those same bytes.
		p.image(camera);
		p.tap("iv_user_avatar");
		p.tap("btn_from_camera");
		p.waitQuiet();
		shows("last toast \"头像上传成功\"");
		JobSearchTest.servesPicture(camera, p.backend.store.table("avatars").get(0).getString("url"));
		p.image(gallery);
		p.tap("iv_user_avatar");
		p.tap("btn_from_gallery");
		p.waitQuiet();
		// After the gallery upload, the first avatars row holds the gallery picture's URL, so the
		// newest upload is what get(0) returns.
		String url = p.backend.store.table("avatars").get(0).getString("url");
		JobSearchTest.servesPicture(gallery, url);
		reopen();
		// After reopening, the preference read through PrefsHelper must hold the newest avatar
		// URL.
		assertEquals(url, PrefsHelper.getString(p.current(), 20));
	}

	@Test
	public void listsShowAppliedSavedViewedAndInvitedAndRemoveASavedJob() throws Exception {
		String boss = boss(), first = publish(boss, "软件工程师"), second = publish(boss, "测试工程师");
		post(HttpUrlConstants.URL_4, "userId", seeker, "postId", first);
		post(HttpUrlConstants.URL_4, "userId", seeker, "postId", second);
		post(HttpUrlConstants.URL_5, "userId", seeker, "postIds", first);
		// The seeker's only resume, which the boss views (URL_81) and invites to an interview for
		// the first job (URL_61).
		String resume = p.backend.store.table("resumes").get(0).getString("id");
		post(HttpUrlConstants.URL_81, "userId", boss, "resumeId", resume);
		post(HttpUrlConstants.URL_61, "userId", boss, "resId", resume, "positionId", first, "content", "求职者称谓您好：\r\n请周一十点来面试。");
		reopen();
		shows("tv_seek_interview_count TextView \"1\"", "tv_seek_who_see_count TextView \"1\"");
		p.tap("rl_seek_apply");
		p.waitQuiet();
		// Only the applied job is listed; row 2 is the list's end marker.
		shows("1: 软件工程师 | 京科", "2: 已全部加载");
		p.back();
		p.tap("rl_seek_favourite");
		p.waitQuiet();
		// The two saved jobs list with the later-saved one first. Tapping row_delete then removes
		// 测试工程师, leaving one favorites row in the store.
		shows("1: 测试工程师 | 京科", "2: 软件工程师 | 京科");
		p.tap("row_delete");
		p.waitQuiet();
		shows("last toast \"已取消收藏\"", "1: 软件工程师 | 京科", "2: 已全部加载");
		assertEquals(1, p.backend.store.table("favorites").size());
		p.back();
		p.tap("rl_seek_who_see");
		p.waitQuiet();
		shows("1: 测试工程师 | 京科");
		p.back();
		p.tap("rl_seek_interview");
		p.waitQuiet();
		shows("1: 软件工程师 | 京科");
		p.item("wb_post_list_listview", 1);
		// The salutation text from the invitation appears as the user name seeker, and the CRLF
		// appears as two escaped newlines in the dump.
		shows("wb_interview_detail_view TextView \"seeker您好：\\n\\n请周一十点来面试。");
		p.tap("wb_interview_detail_reply_button");
		p.waitQuiet();
		shows("last toast \"已回复企业，将按时参加面试\"");
	}

	@Test
	public void creditsAreRefusedWithoutPointsThenSpentOnAPostAndListed() throws Exception {
		// The seeker is made an employer and publishes a job, so there is a post to pay for with
		// points.
		publish(employer(seeker), "软件工程师");
		p.tap("rl_growth_integral_exchange");
		p.waitQuiet();
		shows("credits_points TextView \"我的积分：0\"", "0: 职位置顶 | 50积分");
		p.tap("row_title");
		p.waitQuiet();
		p.item("select_exchange_post_listview", 1);
		p.tap("select_exchange_post_button");
		p.tap("option_ok");
		p.waitQuiet();
		shows("last toast \"积分不足\"");
		// 60 points then cover the 50-point offer: 60 − 50 leaves 10, the balance the next check
		// expects.
		SeekerEndpoints.credit(p.backend, seeker, 60);
		p.tap("select_exchange_post_button");
		p.tap("option_ok");
		p.waitQuiet();
		shows("activity brivonix.com.cn.activity.CreditsExchangeActivity", "last toast \"兑换成功\"", "我的积分：10");
		// The newest positions row, the job just published, must now carry top "1".
		assertEquals("1", p.backend.store.table("positions").get(p.backend.store.table("positions").size() - 1).optString("top"));
		p.tap("confirm_btn");
		p.waitQuiet();
		// The record lists the spend as −50 and the test credit as +60.
		shows("1: 兑换职位置顶 | -50", "2: 测试赠送 | 60");
		p.back();
		p.tap("btConfirm");
		shows("wv_score_rule WebView http://jobsite.example/mobile/rules/ScoreRule.html");
		// A volume-up key press on the rules page must lead to RulesListActivity.
		p.current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		p.waitQuiet();
		shows("activity brivonix.com.cn.activity.RulesListActivity");
	}

	@Test
	public void lotteryWithoutPointsSaysSoWithPointsDrawsDeductsAndRecordsTheWin() throws Exception {
		p.tap("rl_growth_personal_lottery");
		p.waitQuiet();
		p.tap("draw_button");
		shows("option_message TextView \"对不起，您当前抽奖次数为0，可用积分兑换哦\"");
		p.tap("option_ok");
		p.tap("exchange_button");
		p.tap("option_ok");
		p.waitQuiet();
		shows("option_message TextView \"积分不足，无法兑换\"");
		p.tap("option_ok");
		// 25 points are credited; the exchange leaves 5, so one draw costs 20 points.
		SeekerEndpoints.credit(p.backend, seeker, 25);
		p.tap("exchange_button");
		p.tap("option_ok");
		p.waitQuiet();
		shows("兑换成功，抽奖次数+1", "points TextView \"我的积分：5\"", "剩余抽奖次数：1");
		p.tap("option_ok");
		p.tap("draw_button");
		p.waitQuiet();
		// The prize is random, so it is read from the wins table. Its number is added to the 5
		// remaining points, e.g. prize "10积分" gives 我的积分：15.
		String prize = p.backend.store.table("wins").get(0).getString("prize");
		shows("恭喜您抽中" + prize, "剩余抽奖次数：0", "我的积分：" + (5 + Integer.parseInt(prize.replace("积分", ""))));
		p.tap("option_ok");
		p.tap("record_button");
		p.waitQuiet();
		shows("1: " + prize + " | 已发放到积分账户");
	}

	@Test
	public void resumePromotionEndsUnpaidAndGrantsNothing() throws Exception {
		p.tap("rl_growth_resume_promotion_wall");
		p.waitQuiet();
		// A new seeker's resume shows as not promoted, with one 7-day package at 10 yuan.
		shows("popularize_status TextView \"未推广", "0: 简历推广7天    10元");
		p.item("popularize_list", 0);
		p.waitQuiet();
		// Picking the package creates an order and opens the pay page with its orderId; the test
		// backs out without paying.
		shows("activity brivonix.com.cn.activity.PayForActivity", "pay_for_web WebView http://app.example/pay/payPage.do?orderId=");
		p.back();
		p.waitQuiet();
		shows("popularize_status TextView \"未推广");
		p.start("PayedRecordActivity");
		// The payment record must show nothing paid and the package order as unpaid.
		shows("amount_text TextView \"已支付0元\"", "1: 简历推广7天 | 10元  未支付");
	}
}
