// Stand-in for the app's backend: the forum lists of forum.example (blocks, post lists, points ranking).
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

/**
 * Rows (shared with the post endpoints): forumBlocks {forumId, forumName, description, attachPath, members: [user ids],
 * hostId (the block's host and only admin: none at start, named by a test's own call of host alone)}; forumPosts {postsId,
 * forumId, personId, postContent, createTime "yyyy-MM-dd HH:mm:ss", isContainsAttach, isBest, isRecommend, isTop,
 * locationCity, locationName, collectors: [user ids], praisers: [user ids]};
 * forumReplies {applyId, postsId, personId, personContent, createTime}. Blocks are stored at start; posts, replies and
 * members come only from what the app sends (people are app users: names from users.userName,
 * heads from their uploaded avatars).
 * Lists answer {"result":0, "count":total, "list":[one page of pageSize (default 10) from page 1]}.
 */
public class ForumEndpoints {
	static final int HOT_REPLIES = 3;

	private final Store store;

	private ForumEndpoints(Store store) {
		this.store = store;
	}

	static void register(Backend b) {
		ForumEndpoints f = new ForumEndpoints(b.store);
		try {
			f.seed();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		b.on("/hotPosts.do", r -> f.posts(r, p -> true, f.byReplies()));
		b.on("/latestPosts.do", r -> f.posts(r, p -> true, f.byUpdate()));
		b.on("/blockPosts.do", r -> {
			String type = r.param("type");
			return f.posts(r, p -> p.optString("forumId").equals(r.param("forumId")) && (!type.equals("2") || p.optString("isBest").equals("1")),
					type.equals("0") ? f.byReplies() : type.equals("1") ? Comparator.comparing((JSONObject p) -> p.optString("createTime")).reversed() : f.byUpdate());
		});
		b.on("/searchPosts.do", r -> f.posts(r, p -> (r.param("forumId").equals("0") || p.optString("forumId").equals(r.param("forumId")))
				&& p.optString("postContent").toLowerCase().contains(r.param("keywords").toLowerCase()), f.byUpdate()));
		b.on("/userPosts.do", r -> f.posts(r, p -> p.optString("personId").equals(r.param("personId")),
				Comparator.comparing((JSONObject p) -> p.optString("createTime")).reversed()));
		b.on("/userReplies.do", r -> f.posts(r, p -> f.lastReplyOf(p, r.param("personId")) != null,
				Comparator.comparing((JSONObject p) -> f.lastReplyOf(p, r.param("personId"))).reversed()));
		b.on("/myCollects.do", r -> f.posts(r, p -> f.has(p, "collectors", r.userId()), f.byUpdate()));
		b.on("/blocks.do", r -> f.blocks(r, x -> true));
		b.on("/myBlocks.do", r -> f.blocks(r, x -> f.has(x, "members", r.param("personId"))));
		b.on("/joinBlock.do", r -> {
			JSONObject block = f.find("forumBlocks", "forumId", r.param("forumId"));
			if (block == null || f.find("users", "id", r.userId()) == null) return new JSONObject().put("result", 1);
			if (!f.has(block, "members", r.userId())) block.getJSONArray("members").put(r.userId());
			return new JSONObject().put("result", 0);
		});
		b.on("/integralList.do", f::integralList);
	}

	private void seed() throws Exception {
		String[][] blocks = { { "求职交流", "找工作的经验与问题" }, { "面试经验", "各公司的面试题和心得" }, { "职场闲谈", "工作之余聊聊天" } };
		for (String[] x : blocks) {
			int id = store.nextId();
			store.table("forumBlocks").add(new JSONObject().put("forumId", "" + id).put("forumName", x[0]).put("description", x[1])
					.put("attachPath", "http://media.example/forum/block/" + id + ".png").put("members", new JSONArray()));
		}
	}

	/** For tests only: the forum's own appointment makes the user the block's host; no route reaches it. */
	public static void host(Backend b, String forumId, String userId) throws Exception {
		new ForumEndpoints(b.store).find("forumBlocks", "forumId", forumId).put("hostId", userId);
	}

	private static String time(int hoursAgo) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - hoursAgo * 3600000L));
	}

	private JSONObject find(String table, String key, String value) {
		for (JSONObject row : store.table(table)) {
			if (row.optString(key).equals(value)) return row;
		}
		return null;
	}

	private boolean has(JSONObject row, String key, String value) {
		JSONArray values = row.optJSONArray(key);
		for (int i = 0; values != null && i < values.length(); i++) {
			if (values.optString(i).equals(value)) return true;
		}
		return false;
	}

	private List<JSONObject> replies(JSONObject post) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject r : store.table("forumReplies")) {
			if (r.optString("postsId").equals(post.optString("postsId"))) list.add(r);
		}
		return list;
	}

	private String lastUpdate(JSONObject post) {
		String last = post.optString("createTime");
		for (JSONObject r : replies(post)) {
			if (r.optString("createTime").compareTo(last) > 0) last = r.optString("createTime");
		}
		return last;
	}

	/** Time of the person's last reply to the post, null when none. */
	private String lastReplyOf(JSONObject post, String personId) {
		String last = null;
		for (JSONObject r : replies(post)) {
			if (r.optString("personId").equals(personId) && (last == null || r.optString("createTime").compareTo(last) > 0)) last = r.optString("createTime");
		}
		return last;
	}

	private Comparator<JSONObject> byUpdate() {
		return Comparator.comparing(this::lastUpdate).reversed();
	}

	private Comparator<JSONObject> byReplies() {
		return Comparator.comparing((JSONObject p) -> replies(p).size()).reversed().thenComparing(byUpdate());
	}

	/** A forum person's name (shared with the post endpoints): the app user's name, else the e-mail; "" for no user. */
	static String name(Store store, String personId) {
		JSONObject user = SeekerEndpoints.find(store.table("users"), "id", personId);
		if (user == null) return "";
		return user.optString("userName").isEmpty() ? user.optString("email") : user.optString("userName");
	}

	private JSONObject page(Request r, List<JSONObject> rows) throws Exception {
		int size = r.param("pageSize").isEmpty() ? 10 : Integer.parseInt(r.param("pageSize"));
		int page = r.param("page").isEmpty() ? 1 : Integer.parseInt(r.param("page"));
		JSONArray list = new JSONArray();
		for (int i = (page - 1) * size; i >= 0 && i < Math.min(rows.size(), page * size); i++) list.put(rows.get(i));
		return new JSONObject().put("result", 0).put("count", rows.size()).put("list", list);
	}

	private JSONObject posts(Request r, Predicate<JSONObject> filter, Comparator<JSONObject> order) throws Exception {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject p : store.table("forumPosts")) {
			if (filter.test(p)) rows.add(0, p);
		}
		rows.sort(order); // times are to the second: of two in the same second, the later post comes first
		List<JSONObject> beans = new ArrayList<JSONObject>();
		String dayAgo = time(24);
		for (JSONObject p : rows) {
			int replies = replies(p).size();
			String update = lastUpdate(p);
			beans.add(new JSONObject().put("postsId", p.optString("postsId")).put("username", name(store, p.optString("personId")))
					.put("personName", name(store, p.optString("personId"))).put("personHead", SeekerEndpoints.avatar(store, p.optString("personId")))
					.put("postContent", p.optString("postContent")).put("lastUpdateDate", update.replace('-', '/'))
					.put("commentCount", "" + replies).put("replyCount", "" + replies)
					.put("praiseCount", "" + p.optJSONArray("praisers").length()).put("collectCount", "" + p.optJSONArray("collectors").length())
					.put("isContainsAttach", p.optString("isContainsAttach", "0")).put("isHot", replies >= HOT_REPLIES ? "1" : "0")
					.put("isNewPosts", p.optString("createTime").compareTo(dayAgo) > 0 ? "1" : "0")
					.put("isRecommend", p.optString("isRecommend", "0")).put("isBest", p.optString("isBest", "0"))
					.put("locationCity", p.optString("locationCity")).put("locationName", p.optString("locationName")));
		}
		return page(r, beans);
	}

	private JSONObject blocks(Request r, Predicate<JSONObject> filter) throws Exception {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject x : store.table("forumBlocks")) {
			if (filter.test(x)) rows.add(x);
		}
		rows.sort(Comparator.comparing((JSONObject x) -> x.optJSONArray("members").length()).reversed());
		List<JSONObject> beans = new ArrayList<JSONObject>();
		String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		for (JSONObject x : rows) {
			int posts = 0, today = 0;
			for (JSONObject p : store.table("forumPosts")) {
				if (!p.optString("forumId").equals(x.getString("forumId"))) continue;
				posts++;
				if (p.optString("createTime").startsWith(day)) today++;
			}
			beans.add(new JSONObject().put("forumId", x.getString("forumId")).put("forumName", x.getString("forumName"))
					.put("description", x.optString("description")).put("attachPath", x.optString("attachPath"))
					.put("hostName", name(store, x.optString("hostId"))).put("attentCount", "" + x.getJSONArray("members").length())
					.put("todayCount", "" + today).put("postCount", "" + posts)
					.put("is_attentioned", has(x, "members", r.userId()) ? "1" : "0"));
		}
		return page(r, beans);
	}

	/** Points: 5 a post, 2 a reply; level 1-7 by 50 points. */
	private JSONObject integralList(Request r) throws Exception {
		List<String> people = new ArrayList<String>();
		for (String table : new String[] { "forumPosts", "forumReplies" }) {
			for (JSONObject row : store.table(table)) {
				if (!people.contains(row.optString("personId"))) people.add(row.optString("personId"));
			}
		}
		if (find("users", "id", r.userId()) != null && !people.contains(r.userId())) people.add(r.userId());
		List<JSONObject> persons = new ArrayList<JSONObject>();
		for (String id : people) {
			int posts = 0, replies = 0;
			for (JSONObject p : store.table("forumPosts")) if (p.optString("personId").equals(id)) posts++;
			for (JSONObject p : store.table("forumReplies")) if (p.optString("personId").equals(id)) replies++;
			int integral = posts * 5 + replies * 2, level = Math.min(7, 1 + integral / 50);
			persons.add(new JSONObject().put("personId", id).put("nickName", name(store, id)).put("attachPath", SeekerEndpoints.avatar(store, id))
					.put("postsCount", "" + posts).put("replyCount", "" + replies).put("userIntegral", "" + integral)
					.put("userPermitLevel", "" + level).put("rankName", new String[] { "新手", "入门", "进阶", "熟练", "高手", "达人", "元老" }[level - 1]));
		}
		persons.sort(Comparator.comparing((JSONObject p) -> Integer.parseInt(p.optString("userIntegral"))).reversed());
		JSONObject me = new JSONObject();
		for (int i = 0; i < persons.size(); i++) {
			JSONObject p = persons.get(i).put("RowNumber", "" + (i + 1));
			if (p.getString("personId").equals(r.userId())) {
				me.put("myRank", "" + (i + 1)).put("myIntegral", p.get("userIntegral")).put("myPostsCount", p.get("postsCount"))
						.put("myReplyCount", p.get("replyCount")).put("userNickName", p.get("nickName"))
						.put("userAttachPath", p.get("attachPath")).put("userPermitLevel", p.get("userPermitLevel"));
			}
		}
		return page(r, persons).put("me", me);
	}
}
