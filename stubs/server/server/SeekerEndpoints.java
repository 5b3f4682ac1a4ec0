// Stand-in for the app's backend: the seeker centre (my seek-job summary, avatar, the seeker's lists,
// credits, lottery, resume promotion and its payment records; the gateway never takes a payment).
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Tables read: users (id, userName), resumes (userId, id, updateDate), positions (posId, userId, status, jobName,
 * companyName), applications / favorites (id, userId = the seeker, positionId = the post's posId, createDate),
 * invitations (the same, with companyName, memReply), resumeViews (companyUserId, companyName, userId = the seeker,
 * createDate). Tables kept: favorites (removal), points (userId, score, memo, createDate: only what the app's calls
 * earn or spend, or a test's credit), lotteryDraws, wins, avatars, orders (status "0" unpaid, "1" paid: only a test sets it).
 */
public class SeekerEndpoints {
	static final String[] PRIZES = { "2积分", "5积分", "10积分", "20积分", "50积分", "100积分" };
	private static final int[] WEIGHTS = { 40, 30, 15, 10, 4, 1 };
	static final int DRAW_COST = 20;
	private static final Random random = new Random();

	static void register(Backend b) {
		Store s = b.store;
		item(s, "S_S_POST_UP", "职位置顶", 50, "top");
		item(s, "S_S_POST_HIGHLIGHT", "职位高亮", 30, "highlight");
		pack(s, "简历推广7天", 7, 10);
		pack(s, "简历推广30天", 30, 30);

		b.on("/user/getSeekJobInfo.do", r -> {
			String uid = r.userId();
			JSONObject user = find(s.table("users"), "id", uid);
			if (user == null)
				return new JSONObject().put("user", new JSONObject().put("result", 1));
			JSONObject resume = find(s.table("resumes"), "userId", uid);
			return new JSONObject()
					.put("user", new JSONObject().put("result", 0).put("perName", user.optString("perName", user.optString("userName")))
							.put("latestLoginDate", user.optString("latestLoginDate"))
							.put("resID", resume == null ? "" : resume.optString("id")))
					.put("perInfo", new JSONObject().put("photoName", avatar(s, uid)))
					.put("userConfig", new JSONObject().put("updateDate", resume == null ? "" : resume.optString("updateDate"))
							.put("apply_count", mine(s, "applications", uid).size()).put("beseen_count", mine(s, "resumeViews", uid).size())
							.put("invite_me_count", mine(s, "invitations", uid).size())
							.put("favouriate_count", mine(s, "favorites", uid).size()));
		});
		b.on("/pic/androidUpload.do", r -> {
			String uid = r.userId();
			if (find(s.table("users"), "id", uid) == null)
				return fail("请先登录");
			byte[] png = Base64.getMimeDecoder().decode(r.param("image"));
			String url = "http://media.example/avatar/" + uid + "_" + s.nextId() + ".png";
			b.on(url.substring(7), q -> png);
			JSONObject avatar = find(s.table("avatars"), "userId", uid);
			if (avatar == null)
				s.table("avatars").add(avatar = new JSONObject().put("userId", uid));
			avatar.put("url", url);
			return ok().put("url", url);
		});
		b.on("/resume/refreshMyResume.do", r -> {
			JSONObject resume = find(s.table("resumes"), "userId", r.userId());
			if (resume == null)
				return fail("请先创建简历");
			resume.put("updateDate", today(0));
			return ok().put("updateDate", today(0));
		});
		b.on("/apply/getMyApplyListByPage.do", r -> page(r, posts(s, mine(s, "applications", r.userId()))));
		b.on("/favorite/getPositionFavoriteListByPage.do", r -> page(r, posts(s, mine(s, "favorites", r.userId()))));
		b.on("/favorite/deletePositionFavorite.do", r -> {
			boolean removed = s.table("favorites").removeIf(favorite -> favorite.optString("userId").equals(r.userId())
					&& favorite.optString("positionId").equals(r.param("postId")));
			return removed ? ok() : fail("没有找到这条收藏");
		});
		b.on("/history/getPersonalHistoryListByPage.do", r -> page(r, viewers(s, mine(s, "resumeViews", r.userId()))));
		b.on("/interview/getMyInterviewListByPage.do", r -> page(r, posts(s, mine(s, "invitations", r.userId()))));
		b.on("/interview/replyInterview.do", r -> {
			for (JSONObject invitation : mine(s, "invitations", r.userId()))
				if (invitation.optString("memReply").equals(r.param("memReply"))) {
					invitation.put("reply", "1");
					return ok();
				}
			return fail("没有找到这条面试邀请");
		});

		b.on("/integral/getMyPoints.do", r -> ok().put("points", points(s, r.userId())));
		b.on("/integral/getExchangeItems.do", r -> ok().put("points", points(s, r.userId())).put("list", new JSONArray(s.table("exchangeItems"))));
		b.on("/integral/getIntegralListByPage.do", r -> page(r, mine(s, "points", r.userId())));
		b.on("/integral/exchangePosition.do", r -> {
			String uid = r.userId();
			JSONObject item = find(s.table("exchangeItems"), "code", r.param("code"));
			List<JSONObject> posts = new ArrayList<JSONObject>();
			for (String id : r.param("positionIds").split(",")) {
				JSONObject post = find(s.table("positions"), "posId", id);
				if (post != null && uid.equals(post.optString("userId")))
					posts.add(post);
			}
			if (item == null || posts.isEmpty())
				return fail("请选择要兑换的职位");
			if (points(s, uid) < item.getInt("score"))
				return fail("积分不足");
			addPoints(s, uid, -item.getInt("score"), "兑换" + item.getString("name"));
			for (JSONObject post : posts)
				post.put(item.getString("field"), "1");
			return ok().put("points", points(s, uid));
		});

		b.on("/lottery/getLotteryInfo.do", r -> ok().put("points", points(s, r.userId())).put("costPoints", DRAW_COST)
				.put("drawCount", draws(s, r.userId()).getInt("count")).put("prizes", new JSONArray(PRIZES))
				.put("hint", "每" + DRAW_COST + "积分可兑换一次抽奖机会，奖品积分即时到账"));
		b.on("/lottery/exchangeDraw.do", r -> {
			String uid = r.userId();
			if (find(s.table("users"), "id", uid) == null)
				return fail("请先登录");
			if (points(s, uid) < DRAW_COST)
				return fail("积分不足，无法兑换");
			addPoints(s, uid, -DRAW_COST, "兑换抽奖机会");
			JSONObject draws = draws(s, uid);
			draws.put("count", draws.getInt("count") + 1);
			return ok().put("points", points(s, uid)).put("drawCount", draws.getInt("count"));
		});
		b.on("/lottery/draw.do", r -> {
			String uid = r.userId();
			JSONObject draws = draws(s, uid);
			if (draws.getInt("count") <= 0)
				return fail("对不起，您当前抽奖次数为0，可用积分兑换哦");
			draws.put("count", draws.getInt("count") - 1);
			int pick = random.nextInt(100), i = 0;
			while (pick >= WEIGHTS[i])
				pick -= WEIGHTS[i++];
			String prize = PRIZES[i];
			s.table("wins").add(new JSONObject().put("userId", uid).put("prize", prize).put("memo", "已发放到积分账户").put("createDate", today(0)));
			addPoints(s, uid, Integer.parseInt(prize.replace("积分", "")), "抽奖奖励");
			return ok().put("prize", prize).put("points", points(s, uid)).put("drawCount", draws.getInt("count"));
		});
		b.on("/lottery/getWinnerList.do", r -> {
			JSONArray list = new JSONArray();
			List<JSONObject> wins = s.table("wins");
			for (int i = wins.size() - 1; i >= 0 && list.length() < 10; i--) {
				JSONObject user = find(s.table("users"), "id", wins.get(i).getString("userId"));
				String name = user == null ? "" : user.optString("userName");
				list.put(new JSONObject().put("userName", name.isEmpty() ? "***" : name.charAt(0) + "***").put("prize", wins.get(i).get("prize")));
			}
			return ok().put("list", list);
		});
		b.on("/lottery/getWinningRecordByPage.do", r -> page(r, mine(s, "wins", r.userId())));

		b.on("/promotion/getResumePromotion.do", r -> {
			String status = "未推广：选择套餐并支付后开始推广";
			for (JSONObject order : mine(s, "orders", r.userId()))
				if ("resume".equals(order.optString("type")) && "1".equals(order.optString("status")))
					status = "推广中，至" + plusDays(order.getString("createDate"), order.getInt("days"));
			return ok().put("status", status).put("packages", new JSONArray(s.table("promotionPackages")));
		});
		b.on("/promotion/createResumeOrder.do", r -> {
			JSONObject pack = find(s.table("promotionPackages"), "id", r.param("packageId"));
			if (find(s.table("users"), "id", r.userId()) == null)
				return fail("请先登录");
			if (pack == null)
				return fail("没有这个推广套餐");
			int id = s.nextId();
			s.table("orders").add(new JSONObject().put("id", id).put("userId", r.userId()).put("type", "resume")
					.put("name", pack.get("name")).put("amount", pack.get("amount")).put("days", pack.get("days"))
					.put("status", "0").put("createDate", today(0)));
			return ok().put("orderId", id).put("payUrl", "http://app.example/pay/payPage.do?orderId=" + id);
		});
		b.on("/pay/payPage.do", r -> {
			JSONObject order = find(s.table("orders"), "id", r.param("orderId"));
			String body = order == null ? "<p>订单不存在</p>" : "<h3>订单" + order.get("id") + "：" + order.get("name") + "</h3><p>金额："
					+ order.get("amount") + "元</p><p>支付状态：" + ("1".equals(order.optString("status")) ? "已支付" : "未支付")
					+ "</p><p>支付服务暂不可用，本订单未能支付。</p>";
			return html(body);
		});
		b.on("/pay/getPayRecordByPage.do", r -> {
			List<JSONObject> orders = mine(s, "orders", r.userId());
			int paid = 0;
			for (JSONObject order : orders)
				if ("1".equals(order.optString("status")))
					paid += order.optInt("amount");
			return page(r, orders).put("amount", paid);
		});
		b.on("jobsite.example/mobile/rules/ScoreRule.html", r -> html("<h3>积分规则</h3>"
				+ "<p>积分可在积分商城兑换职位置顶、职位高亮；每" + DRAW_COST + "积分可兑换一次抽奖机会，奖品积分即时到账。</p>"));
	}

	private static byte[] html(String body) {
		return ("<html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8);
	}

	private static void item(Store s, String code, String name, int score, String field) {
		s.table("exchangeItems").add(new JSONObject(Map.of("code", code, "name", name, "score", score, "field", field)));
	}

	private static void pack(Store s, String name, int days, int amount) {
		s.table("promotionPackages").add(new JSONObject(Map.of("id", s.nextId(), "name", name, "days", days, "amount", amount)));
	}

	static JSONObject ok() throws Exception {
		return new JSONObject().put("result", 0);
	}

	static JSONObject fail(String msg) throws Exception {
		return new JSONObject().put("result", 1).put("msg", msg);
	}

	static String today(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, days);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	private static String plusDays(String date, int days) throws Exception {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(new Date(format.parse(date).getTime() + days * 86400000L));
	}

	static JSONObject find(List<JSONObject> rows, String key, String value) {
		for (JSONObject row : rows)
			if (row.optString(key).equals(value))
				return row;
		return null;
	}

	/** The user's rows of a table, newest first. */
	static List<JSONObject> mine(Store s, String table, String userId) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject row : s.table(table))
			if (row.optString("userId").equals(userId))
				rows.add(0, row);
		return rows;
	}

	/** The avatar the user uploaded (URL_14), "" when none. */
	static String avatar(Store s, String userId) {
		JSONObject avatar = find(s.table("avatars"), "userId", userId);
		return avatar == null ? "" : avatar.optString("url");
	}

	/** One page of ten: {"result", "totalCount", "list"}. */
	static JSONObject page(Request r, List<JSONObject> rows) throws Exception {
		int page = r.param("page").isEmpty() ? 1 : Math.max(1, Integer.parseInt(r.param("page")));
		JSONArray list = new JSONArray();
		for (int i = (page - 1) * 10; i < Math.min(rows.size(), page * 10); i++)
			list.put(rows.get(i));
		return ok().put("totalCount", rows.size()).put("list", list);
	}

	/** Employers who opened the resume, newest first: the company, the date, and its newest post in force (what a tap opens). */
	private static List<JSONObject> viewers(Store s, List<JSONObject> views) throws Exception {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject view : views) {
			JSONObject row = new JSONObject().put("companyName", view.optString("companyName")).put("createDate", view.optString("createDate"));
			for (JSONObject post : s.table("positions"))
				if (post.optString("userId").equals(view.optString("companyUserId")) && post.optInt("status") == 0)
					row.put("positionId", post.optString("posId"));
			rows.add(row);
		}
		return posts(s, rows);
	}

	/** Rows that name a post, as the post lists read them (PostItem): the post's fields, the row's date. */
	private static List<JSONObject> posts(Store s, List<JSONObject> rows) throws Exception {
		List<JSONObject> posts = new ArrayList<JSONObject>();
		for (JSONObject row : rows) {
			JSONObject post = find(s.table("positions"), "posId", row.optString("positionId"));
			JSONObject out = new JSONObject().put("id", row.optString("positionId")).put("publishDate", row.optString("createDate"))
					.put("memReply", row.optString("memReply"));
			for (String key : new String[] { "jobName", "companyName" })
				out.put(key, row.has(key) ? row.get(key) : post == null ? null : post.opt(key));
			posts.add(out);
		}
		return posts;
	}

	/** The points of a user: the sum of the rows. */
	static int points(Store s, String userId) throws Exception {
		int sum = 0;
		for (JSONObject row : mine(s, "points", userId))
			sum += row.optInt("score");
		return sum;
	}

	/** For tests only: credits points to a user, as if earned; no route reaches it. */
	public static void credit(Backend b, String userId, int score) throws Exception {
		addPoints(b.store, userId, score, "测试赠送");
	}

	static void addPoints(Store s, String userId, int score, String memo) throws Exception {
		s.table("points").add(new JSONObject().put("userId", userId).put("score", score).put("memo", memo).put("createDate", today(0)));
	}

	private static JSONObject draws(Store s, String userId) throws Exception {
		JSONObject row = find(s.table("lotteryDraws"), "userId", userId);
		if (row == null)
			s.table("lotteryDraws").add(row = new JSONObject().put("userId", userId).put("count", 0));
		return row;
	}
}
