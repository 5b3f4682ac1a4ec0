// Stand-in for the app's backend: employer services and payment (VIP services and packages, VIP and post promotion
// orders, payment records, the employer lottery). The gateway never takes a payment: orders stay unpaid unless a test
// calls markPaid, which no route reaches.
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import javax.imageio.ImageIO;

/**
 * Tables kept: vipPackages {code, name, price, duration (days), slots (posts), copies (resume views)};
 * positionPromotions {id, serviceTypeId (9 置顶 sets the post's "top", 10 高亮 its "highlight"), name, price, days};
 * companyPrizes {name, prize, score, count, weight}; orders {id, userId, type, serviceTypeId (3 会员套餐, 9/10 职位推广),
 * packageId, posId, name, amount, days, status "0" unpaid / "1" paid, createDate}.
 * Read: users (id); companies (userId and the quota fields maxResumeNum, viewingResume, maxPosNum, beginValidDate,
 * endValidDate); positions (posId, userId, status, jobName). Shared with the seeker's lottery: points {userId, score,
 * memo, createDate}, lotteryDraws {userId, count}, wins {userId, prize, memo, createDate}.
 */
public class VipEndpoints {
	private static final Random random = new Random();

	static void register(Backend b) {
		Store s = b.store;
		vip(b, "33", "标准半年", 1800, 180, 10, 300, 0x8d6e63);
		vip(b, "34", "标准一年", 3000, 360, 20, 600, 0x42a5f5);
		vip(b, "35", "豪华会员一年", 5000, 360, 50, 1500, 0xffa726);
		vip(b, "36", "豪华会员二年", 8800, 720, 50, 3000, 0xab47bc);
		promotion(s, "9", "职位置顶7天", 50, 7);
		promotion(s, "9", "职位置顶30天", 150, 30);
		promotion(s, "10", "职位高亮7天", 30, 7);
		prize(s, "一等奖", 500, 1, 2);
		prize(s, "二等奖", 100, 5, 8);
		prize(s, "三等奖", 30, 20, 30);
		prize(s, "纪念奖", 5, 1000, 60);

		b.on("/vip/getMyVipServices.do", r -> services(s, r.userId()));
		b.on("/vip/getVipPackages.do", r -> ok().put("list", new JSONArray(s.table("vipPackages"))));
		b.on("/vip/createVipOrder.do", r -> {
			JSONObject pack = find(s.table("vipPackages"), "code", r.param("packageId"));
			if (find(s.table("users"), "id", r.userId()) == null)
				return fail("请先登录");
			if (pack == null)
				return fail("没有这个会员套餐");
			JSONObject order = order(s, r.userId(), "3", pack, pack.getInt("duration"));
			String id = order.getString("id");
			return ok().put("orderId", id).put("data", "<h3>会员套餐：" + order.get("name") + "</h3><p>订单号：" + id + "</p><p>金额："
					+ order.get("amount") + "元</p><form action=\"http://app.example/pay/payPage.do\" method=\"get\">"
					+ "<input type=\"hidden\" name=\"orderId\" value=\"" + id + "\"/><input type=\"submit\" value=\"确认支付\"/></form>");
		});
		b.on("/pay/getCompanyPayRecordByPage.do", r -> {
			List<String> types = Arrays.asList(r.param("packageId").split(","));
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject order : s.table("orders"))
				if (order.optString("userId").equals(r.userId()) && order.has("serviceTypeId")
						&& (types.contains("-1") || types.contains(order.getString("serviceTypeId"))))
					rows.add(0, order);
			int page = Math.max(1, r.param("page").isEmpty() ? 1 : Integer.parseInt(r.param("page")));
			return ok().put("totalCount", rows.size()).put("list", new JSONArray(rows.subList(Math.min(rows.size(), (page - 1) * 10),
					Math.min(rows.size(), page * 10))));
		});

		b.on("/popularize/getPopularizePackages.do", r -> ok().put("list", new JSONArray(s.table("positionPromotions"))));
		b.on("/popularize/createPopularizeOrder.do", r -> {
			JSONObject pack = find(s.table("positionPromotions"), "id", r.param("packageId"));
			JSONObject post = find(s.table("positions"), "posId", r.param("posId"));
			if (find(s.table("users"), "id", r.userId()) == null)
				return fail("请先登录");
			if (pack == null || post == null || !post.optString("userId").equals(r.userId()))
				return fail("请选择要推广的职位");
			JSONObject order = order(s, r.userId(), pack.getString("serviceTypeId"), pack, pack.getInt("days")).put("posId", r.param("posId"));
			return ok().put("orderId", order.get("id")).put("name", order.get("name")).put("amount", order.get("amount"))
					.put("jobName", post.optString("jobName")).put("payUrl", "http://app.example/pay/payPage.do?orderId=" + order.get("id"));
		});

		b.on("/lottery/getCompanyLotteryConfig.do", r -> ok().put("list", new JSONArray(s.table("companyPrizes"))));
		b.on("/lottery/companyDraw.do", r -> {
			String uid = r.userId();
			JSONObject draws = find(s.table("lotteryDraws"), "userId", uid);
			if (draws == null || draws.getInt("count") <= 0)
				return fail("对不起，您当前抽奖次数为0，可用积分兑换哦");
			int total = 0;
			for (JSONObject prize : s.table("companyPrizes"))
				total += prize.getInt("count") > 0 ? prize.getInt("weight") : 0;
			if (total == 0)
				return fail("奖品已抽完");
			int pick = random.nextInt(total);
			JSONObject won = null;
			for (JSONObject prize : s.table("companyPrizes"))
				if (won == null && prize.getInt("count") > 0 && (pick -= prize.getInt("weight")) < 0)
					won = prize;
			won.put("count", won.getInt("count") - 1);
			draws.put("count", draws.getInt("count") - 1);
			s.table("points").add(new JSONObject().put("userId", uid).put("score", won.getInt("score")).put("memo", "企业抽奖奖励")
					.put("createDate", today()));
			s.table("wins").add(new JSONObject().put("userId", uid).put("prize", won.getString("name") + "（" + won.get("prize") + "）")
					.put("memo", "已发放到积分账户").put("createDate", today()));
			return ok().put("prize", won.getString("name")).put("drawCount", draws.getInt("count"));
		});
	}

	/**
	 * For tests only: the gateway reports the order paid, and what it bought is granted (VIP package: resume views, post
	 * slots and validity on the company's row; promotion: the post's top or highlight flag).
	 */
	public static void markPaid(Backend b, int orderId) throws Exception {
		JSONObject order = find(b.store.table("orders"), "id", String.valueOf(orderId));
		order.put("status", "1");
		if (order.has("posId")) {
			JSONObject post = find(b.store.table("positions"), "posId", order.getString("posId"));
			post.put("9".equals(order.getString("serviceTypeId")) ? "top" : "highlight", "1");
			return;
		}
		JSONObject company = EmployerEndpoints.company(b.store, order.getString("userId"), true);
		JSONObject pack = find(b.store.table("vipPackages"), "code", order.getString("packageId"));
		long now = System.currentTimeMillis();
		if (company.optLong("endValidDate") < now)
			company.put("beginValidDate", now).put("endValidDate", now);
		company.put("endValidDate", company.getLong("endValidDate") + order.getInt("days") * 86400000L)
				.put("maxResumeNum", company.optInt("maxResumeNum") + pack.getInt("copies"))
				.put("maxPosNum", company.optInt("maxPosNum") + pack.getInt("slots"));
	}

	/** The company's services with their state: VIP validity, resume views left, posts it may still publish. */
	private static JSONObject services(Store s, String uid) throws Exception {
		JSONObject company = find(s.table("companies"), "userId", uid);
		if (company == null)
			company = new JSONObject();
		int posting = 0;
		for (JSONObject post : s.table("positions"))
			if (post.optString("userId").equals(uid) && post.optInt("status") == 0)
				posting++;
		long end = company.optLong("endValidDate");
		JSONArray list = new JSONArray()
				.put(service("3", "会员套餐（" + (end > System.currentTimeMillis() ? "有效期至" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(end)) : "未开通") + "）"))
				.put(service("4", "简历下载（剩余" + (company.optInt("maxResumeNum") - company.optInt("viewingResume")) + "份）"))
				.put(service("5", "职位发布（可发布" + Math.max(0, company.optInt("maxPosNum") - posting) + "个）"));
		return ok().put("list", list);
	}

	private static JSONObject service(String type, String name) throws Exception {
		return new JSONObject().put("serviceTypeId", type).put("serviceName", name);
	}

	private static JSONObject order(Store s, String uid, String serviceTypeId, JSONObject pack, int days) throws Exception {
		JSONObject order = new JSONObject().put("id", String.valueOf(s.nextId())).put("userId", uid).put("type", "3".equals(serviceTypeId) ? "vip" : "position")
				.put("serviceTypeId", serviceTypeId).put("packageId", pack.optString("code", pack.optString("id"))).put("name", pack.get("name"))
				.put("amount", pack.get("price")).put("days", days).put("status", "0").put("createDate", today());
		s.table("orders").add(order);
		return order;
	}

	private static void vip(Backend b, String code, String name, int price, int duration, int slots, int copies, int rgb) {
		b.store.table("vipPackages").add(new JSONObject(Map.of("code", code, "name", name, "price", price, "duration", duration,
				"slots", slots, "copies", copies)));
		b.on("www.jobsite.example/m/imgs/vip/" + code + ".png", r -> {
			BufferedImage icon = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
			int[] pixels = new int[48 * 48];
			Arrays.fill(pixels, rgb);
			icon.setRGB(0, 0, 48, 48, pixels, 0, 48);
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(icon, "png", png);
			return png.toByteArray();
		});
	}

	private static void promotion(Store s, String serviceTypeId, String name, int price, int days) {
		s.table("positionPromotions").add(new JSONObject(Map.of("id", String.valueOf(s.nextId()), "serviceTypeId", serviceTypeId,
				"name", name, "price", price, "days", days)));
	}

	private static void prize(Store s, String name, int score, int count, int weight) {
		s.table("companyPrizes").add(new JSONObject(Map.of("name", name, "prize", score + "积分", "score", score, "count", count,
				"weight", weight)));
	}

	private static JSONObject ok() throws Exception {
		return new JSONObject().put("result", 0);
	}

	private static JSONObject fail(String msg) throws Exception {
		return new JSONObject().put("result", 1).put("msg", msg);
	}

	private static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	private static JSONObject find(List<JSONObject> rows, String key, String value) {
		for (JSONObject row : rows)
			if (row.optString(key).equals(value))
				return row;
		return null;
	}
}
