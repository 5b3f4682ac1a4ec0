/*
 * Covers the employer's VIP flows: packages and paying, payment records, post promotion, the
 * lottery and the company page. The @Before registers a fresh employer, backs out to the employer
 * home and opens 我的招聘, so every test starts there. Orders are made by tapping through the pages or
 * by VipRequest.post. Tapping pay leaves an order unpaid (status 0); only VipEndpoints.markPaid
 * marks it paid. Checks read the screen dump and the backend tables.
 */
package brivonix.com.cn.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import brivonix.com.cn.activity.PayForActivity;
import brivonix.com.cn.activity.VipPayForActivity;
import brivonix.com.cn.common.http.HttpUrlConstants;
import phone.Phone;
import server.SeekerEndpoints;
import server.VipEndpoints;

/** Jobs H1–H5: VIP centre, packages and paying; payment records; post promotion; employer lottery; company page. */
@RunWith(RobolectricTestRunner.class)
public class VipJobsTest {
	Phone p;

	/** A new employer registers from the employer home and opens 我的招聘. */
	@Before
	public void employ() {
		p = new Phone();
		EmployerJobsTest.registerEmployer(p, "boss@mail.com");
		// Three backs lead from the end of registration to the employer home. The count depends on
		// how many screens registration leaves behind.
		for (int i = 0; i < 3; i++) p.back();
		p.tap("more_entry");
		p.waitQuiet();
	}

	@After
	public void quit() {
		p.quit();
	}

	void sees(String text) {
		// The dump is read again for the check; the first call only feeds the failure message.
		assertTrue(p.screen(), p.screen().contains(text));
	}

	void tapAndWait(String id) {
		p.tap(id);
		p.waitQuiet();
	}

	/** From 我的招聘: VIP centre, a service's details (the packages), pay for the first package. */
	JSONObject buyFirstPackage() {
		tapAndWait("vip_center");
		tapAndWait("vip_service_detail");
		tapAndWait("btngoto_pay");
		tapAndWait("pay_button");
		// With a fresh backend, the order just created is the first orders row.
		return p.backend.store.table("orders").get(0);
	}

	@Test
	public void vipCentreHasNoServicesPayingEndsUnpaidAndOnlyThePaidOrderGrantsQuotas() throws Exception {
		tapAndWait("vip_center");
		sees("vip_service TextView \"会员套餐（未开通）\"");
		// A new employer has no membership and zero resume downloads.
		sees("vip_service TextView \"简历下载（剩余0份）\"");
		tapAndWait("vip_service_detail");
		sees("cellname TextView \"豪华会员二年\"\n  cellvalid TextView \"两年\"");
		tapAndWait("btngoto_pay");
		// The summary is one TextView with a line break, which the dump prints escaped as \n.
		sees("order_info TextView \"套餐：标准半年\\n价格：1800元\"");
		tapAndWait("pay_button");
		assertEquals(VipPayForActivity.class, p.current().getClass());
		// The payment page has finished loading when the check runs.
		assertFalse(p.screen(), p.screen().contains("页面载入中"));
		JSONObject order = p.backend.store.table("orders").get(0);
		// Status 0 means unpaid, and the amount is stored as 1800.
		assertEquals("标准半年 1800 0", order.get("name") + " " + order.get("amount") + " " + order.get("status"));
		for (int i = 0; i < 4; i++) p.back();
		// Four backs reach 我的招聘, which still shows no quota because nothing is paid.
		sees("resume_count TextView \"0份\"");
		VipEndpoints.markPaid(p.backend, order.getInt("id"));
		p.back();
		tapAndWait("more_entry");
		// Only after markPaid, and after 我的招聘 is reopened so it reloads, do the quotas become 300
		// resumes and 10 posts.
		sees("resume_count TextView \"300份\"");
		sees("post_count TextView \"10个\"");
	}

	@Test
	public void paymentRecordsShowTheUnpaidOrderUnderItsPackageOnly() {
		buyFirstPackage();
		p.back();
		p.back();
		// btnright on the packages page opens the payment records.
		tapAndWait("btnright");
		sees("1: 标准半年 | 1800元  未支付");
		p.back();
		p.back();
		// save_btn on the VIP centre opens the same records.
		tapAndWait("save_btn");
		sees("1: 标准半年 | 1800元  未支付");
		p.tap("list_title_text");
		// Filter 4 shows promotion records, where the package order does not appear; filter 1
		// lists it again.
		p.item("filter_list", 4);
		p.waitQuiet();
		sees("list_title_text TextView \"职位推广记录\"");
		sees("暂无数据");
		p.tap("list_title_text");
		p.item("filter_list", 1);
		p.waitQuiet();
		sees("1: 标准半年 | 1800元  未支付");
	}

	@Test
	public void paymentRecordsScrolledToTheEndTwiceFetchOneNextPage() {
		// Eleven orders are posted up front so the records list has rows to scroll past.
		for (int i = 0; i < 11; i++) VipRequest.post(p.current(), HttpUrlConstants.URL + "/vip/createVipOrder.do", "packageId", "33");
		tapAndWait("vip_center");
		tapAndWait("vip_service_detail");
		tapAndWait("btnright");
		EnterprisePayedRecordActivity records = (EnterprisePayedRecordActivity) p.current();
		EmployerJobsTest.restTwiceAtTheEnd(p, records.listView, records);
		assertEquals(2, records.page);
	}

	@Test
	public void promotingAPublishedPostMakesAnUnpaidOrderAndOpensThePaymentPage() throws Exception {
		tapAndWait("publish_position");
		p.item("popularize_list", 2);
		p.waitQuiet();
		// With no post published, the promotion list is empty.
		sees("暂无数据");
		p.back();
		VipRequest.post(p.current(), HttpUrlConstants.URL_34, "jobName", "Java工程师", "positionNames", "软件工程师",
				"positionKinds", "0101", "workLocationName", "深圳", "workLocationId", "031100", "requirement", "三年经验",
				"contactPerson", "王先生", "phone", "13800000000", "email", "hr@mail.com");
		p.item("popularize_list", 2);
		p.waitQuiet();
		p.item("popularize_pos_list", 1);
		p.waitQuiet();
		// Choosing a post shows an unpaid order for the promotion package, named after the post.
		sees("推广套餐：职位高亮7天\\n推广职位：Java工程师\\n金额：30元\\n状态：未支付");
		tapAndWait("pay_button");
		assertEquals(PayForActivity.class, p.current().getClass());
		JSONObject order = p.backend.store.table("orders").get(0);
		// The payment page loads a URL that carries the order's id.
		sees("payPage.do?orderId=" + order.get("id"));
		assertEquals("0", order.get("status"));
		// The post gets no highlight field while the order is unpaid.
		assertFalse(p.backend.store.table("positions").get(0).has("highlight"));
	}

	@Test
	public void lotteryWithoutPointsSaysSoAndCreditedPointsBuyADraw() throws Exception {
		tapAndWait("lottery_draw");
		p.tap("lottery_draw_btn");
		sees("对不起，您当前抽奖次数为0，可用积分兑换哦");
		p.tap("option_ok");
		p.tap("lottery_exchange_btn");
		tapAndWait("option_ok");
		// With no points, the exchange is refused.
		sees("积分不足，无法兑换");
		p.tap("option_ok");
		String uid = p.backend.store.table("users").get(0).getString("id");
		// The employer is the only user, so users row 0 is the one credited, with 20 points.
		SeekerEndpoints.credit(p.backend, uid, 20);
		p.tap("lottery_exchange_btn");
		tapAndWait("option_ok");
		sees("兑换成功，抽奖次数+1");
		p.tap("option_ok");
		tapAndWait("lottery_draw_btn");
		sees("恭喜您抽中");
	}

	@Test
	public void companyPageOpensTheTabItsFlagNames() {
		VipRequest.post(p.current(), HttpUrlConstants.URL_37, "memName", "前海科技", "contactPerson", "王先生");
		p.start("CompanyInfoActivity");
		sees("公司名称：前海科技");
		assertFalse(p.screen(), p.screen().contains("可查看简历"));
		p.current().recreate(); // a rotation
		p.waitQuiet();
		// A split length of 2 means 公司名称 appears exactly once, so recreating the activity did not
		// duplicate the tab's content.
		assertEquals(p.screen(), 2, p.screen().split("公司名称").length);
		tapAndWait("tabTwoText");
		sees("可查看简历：0份\\n可发布职位：0个");
		p.back();
		// flag=1 opens the second tab directly, and the company name tab is not shown.
		p.start("CompanyInfoActivity", "flag=1");
		sees("可查看简历：0份");
		assertFalse(p.screen(), p.screen().contains("公司名称"));
	}
}
