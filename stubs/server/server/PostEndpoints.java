// Stand-in for the app's backend: forum posts and their floors, replies, images (served from media.example), praise,
// collect, moderation, forum people and following (forum.example, bbs.example). Shares the rows of ForumEndpoints.
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.awt.image.BufferedImage;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import javax.imageio.ImageIO;

/**
 * Rows as in ForumEndpoints, with: forumPosts {images: [{samllPhoto, bigPhoto, size}], isLocked}; forumReplies
 * {floorId ("0" for a floor, else the floor's applyId), replyToId (quoted reply's author, "" for the floor itself),
 * isShield, images}; forumFollows {fromId, toId}. Forum user = app user id: the app sends
 * forumUserId (settings slot 26) and, from the helpers, userId.
 */
class PostEndpoints {
	private final Store store;
	private final Backend backend;

	private PostEndpoints(Backend backend) {
		this.store = backend.store;
		this.backend = backend;
	}

	static void register(Backend b) {
		PostEndpoints p = new PostEndpoints(b);
		b.on("/publishPost.do", p::publish);
		b.on("/replyPosts.do", p::reply);
		b.on("/uploadImage.do", p::upload);
		b.on("/postDetail.do", p::detail);
		b.on("/postAction.do", p::action);
		b.on("/praise.do", r -> p.toggle(r, "praisers"));
		b.on("/collect.do", r -> p.toggle(r, "collectors"));
		b.on("/replyList.do", r -> {
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject reply : p.store.table("forumReplies"))
				if (reply.optString("floorId").equals(r.param("applyId"))) list.add(p.subReply(reply));
			return p.page(r, list);
		});
		b.on("/userDetail.do", p::userDetail);
		b.on("/follow.do", p::follow);
		b.on("/people.do", r -> {
			List<String> ids = new ArrayList<String>();
			JSONObject post = p.find("forumPosts", "postsId", r.param("postsId"));
			for (int i = 0; r.param("type").equals("praisers") && post != null && i < post.getJSONArray("praisers").length(); i++)
				ids.add(post.getJSONArray("praisers").getString(i));
			boolean fans = r.param("type").equals("fans");
			for (JSONObject f : p.store.table("forumFollows"))
				if (f.getString(fans ? "toId" : "fromId").equals(r.param("personId"))) ids.add(f.getString(fans ? "fromId" : "toId"));
			List<JSONObject> people = new ArrayList<JSONObject>();
			for (String id : ids) people.add(p.person(id));
			return p.page(r, people);
		});
	}

	private static JSONObject result(int code, String message) throws Exception {
		return new JSONObject().put("result", code).put("message", message);
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	JSONObject find(String table, String key, String value) {
		for (JSONObject row : store.table(table))
			if (row.optString(key).equals(value)) return row;
		return null;
	}

	private static boolean has(JSONArray values, String value) {
		for (int i = 0; i < values.length(); i++)
			if (values.optString(i).equals(value)) return true;
		return false;
	}

	/** The signed-in app user asking, or null. */
	private JSONObject viewer(Request r) {
		String id = r.param("forumUserId");
		return find("users", "id", id.isEmpty() || id.equals("0") || id.equals("-1") ? r.userId() : id);
	}

	/** Under both key sets the app's person classes use. */
	JSONObject person(String id) throws Exception {
		return new JSONObject().put("personId", id).put("personName", ForumEndpoints.name(store, id)).put("personHead", SeekerEndpoints.avatar(store, id))
				.put("id", id).put("name", ForumEndpoints.name(store, id)).put("head", SeekerEndpoints.avatar(store, id));
	}

	/** Points as in ForumEndpoints: 5 a post, 2 a reply; level 1-7 by 50 points. */
	private int level(String id) {
		int points = 0;
		for (JSONObject post : store.table("forumPosts")) if (post.optString("personId").equals(id)) points += 5;
		for (JSONObject reply : store.table("forumReplies")) if (reply.optString("personId").equals(id)) points += 2;
		return Math.min(7, 1 + points / 50);
	}

	JSONObject page(Request r, List<JSONObject> rows) throws Exception {
		int size = r.param("pageSize").isEmpty() ? 10 : Integer.parseInt(r.param("pageSize"));
		int page = r.param("page").isEmpty() ? 1 : Integer.parseInt(r.param("page"));
		JSONArray list = new JSONArray();
		for (int i = (page - 1) * size; i >= 0 && i < Math.min(rows.size(), page * size); i++) list.put(rows.get(i));
		return new JSONObject().put("result", 0).put("count", rows.size()).put("list", list);
	}

	/** The post's block's host alone. */
	private boolean isAdmin(JSONObject viewer, JSONObject post) {
		JSONObject block = find("forumBlocks", "forumId", post.optString("forumId"));
		return viewer != null && block != null && viewer.optString("id").equals(block.optString("hostId"));
	}

	private Object publish(Request r) throws Exception {
		JSONObject viewer = viewer(r);
		if (viewer == null) return result(1, "请先登录");
		if (find("forumBlocks", "forumId", r.param("forumId")) == null) return result(1, "版块不存在");
		if (r.param("content").trim().isEmpty()) return result(1, "内容不能为空");
		String id = "" + store.nextId();
		store.table("forumPosts").add(new JSONObject().put("postsId", id).put("forumId", r.param("forumId"))
				.put("personId", viewer.optString("id")).put("postContent", r.param("content")).put("createTime", now())
				.put("isContainsAttach", "0").put("isBest", "0").put("isRecommend", "0").put("isTop", "0").put("isLocked", "0")
				.put("locationCity", r.param("locationCity")).put("locationName", r.param("locationName"))
				.put("images", new JSONArray()).put("collectors", new JSONArray()).put("praisers", new JSONArray()));
		return result(0, "").put("postsId", id);
	}

	private Object reply(Request r) throws Exception {
		JSONObject viewer = viewer(r);
		JSONObject post = find("forumPosts", "postsId", r.param("postsId"));
		if (viewer == null) return result(1, "请先登录");
		if (post == null) return result(1, "帖子不存在");
		if (post.optString("isLocked").equals("1")) return result(2, "帖子已锁定，不能回复");
		if (r.param("applyContent").trim().isEmpty()) return result(1, "内容不能为空");
		String floorId = "0", replyToId = "";
		String quote = r.param("quoteApplyId");
		if (!quote.isEmpty() && !quote.equals("0")) {
			JSONObject quoted = find("forumReplies", "applyId", quote);
			if (quoted == null) return result(1, "回复对象不存在");
			boolean isFloor = quoted.optString("floorId", "0").equals("0");
			floorId = isFloor ? quoted.getString("applyId") : quoted.getString("floorId");
			replyToId = isFloor ? "" : quoted.optString("personId");
		}
		String id = "" + store.nextId();
		store.table("forumReplies").add(new JSONObject().put("applyId", id).put("postsId", post.getString("postsId"))
				.put("personId", viewer.optString("id")).put("personContent", r.param("applyContent")).put("createTime", now())
				.put("floorId", floorId).put("replyToId", replyToId).put("isShield", "0").put("images", new JSONArray()));
		return result(0, "").put("applyId", id);
	}

	/** The raw body is an image for the post (postsId) or the reply (applyId) named in the query. */
	private Object upload(Request r) throws Exception {
		JSONObject owner = r.param("postsId").isEmpty() ? find("forumReplies", "applyId", r.param("applyId"))
				: find("forumPosts", "postsId", r.param("postsId"));
		if (owner == null || r.bytes() == null) return result(1, "上传失败");
		byte[] bytes = r.bytes();
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
		String url = "http://media.example/forum/" + store.nextId() + ".png";
		backend.on(url.substring(7), q -> bytes);
		if (!owner.has("images")) owner.put("images", new JSONArray());
		owner.getJSONArray("images").put(new JSONObject().put("samllPhoto", url).put("bigPhoto", url)
				.put("size", image == null ? "" : image.getWidth() + "*" + image.getHeight()));
		if (owner.has("forumId")) owner.put("isContainsAttach", "1");
		return result(0, "").put("url", url);
	}

	private JSONObject subReply(JSONObject reply) throws Exception {
		return new JSONObject().put("applyId", reply.getString("applyId")).put("replyFromId", reply.optString("personId"))
				.put("replyFromName", ForumEndpoints.name(store, reply.optString("personId"))).put("replyTime", reply.optString("createTime"))
				.put("replyToId", reply.optString("replyToId")).put("replyToName", ForumEndpoints.name(store, reply.optString("replyToId")))
				.put("replyContent", reply.optString("personContent"));
	}

	private Object detail(Request r) throws Exception {
		JSONObject post = find("forumPosts", "postsId", r.param("postsId"));
		if (post == null) return result(1, "帖子不存在");
		JSONObject viewer = viewer(r);
		String me = viewer == null ? "" : viewer.optString("id");
		String author = post.optString("personId");
		JSONArray praisers = post.getJSONArray("praisers");
		StringBuilder praiserNames = new StringBuilder();
		for (int i = 0; i < praisers.length() && i < 3; i++) praiserNames.append(i > 0 ? "、" : "").append(ForumEndpoints.name(store, praisers.getString(i)));
		JSONObject block = find("forumBlocks", "forumId", post.optString("forumId"));
		List<JSONObject> floors = new ArrayList<JSONObject>();
		int replies = 0;
		for (JSONObject reply : store.table("forumReplies")) {
			if (!reply.optString("postsId").equals(post.getString("postsId"))) continue;
			replies++;
			if (!reply.optString("floorId", "0").equals("0")) continue;
			JSONArray subReplies = new JSONArray();
			for (JSONObject sub : store.table("forumReplies"))
				if (sub.optString("floorId").equals(reply.getString("applyId"))) subReplies.put(subReply(sub));
			JSONArray images = reply.optJSONArray("images");
			floors.add(new JSONObject().put("applyId", reply.getString("applyId")).put("floor", "" + (floors.size() + 1))
					.put("personId", reply.optString("personId")).put("personName", ForumEndpoints.name(store, reply.optString("personId")))
					.put("personHead", SeekerEndpoints.avatar(store, reply.optString("personId"))).put("personTime", reply.optString("createTime"))
					.put("personContent", reply.optString("personContent")).put("isShield", reply.optString("isShield", "0"))
					.put("isContainImage", images != null && images.length() > 0 ? "1" : "0")
					.put("images", images == null ? new JSONArray() : images).put("replyList", subReplies));
		}
		JSONArray images = post.optJSONArray("images");
		return page(r, floors).put("forumName", block == null ? "" : block.optString("forumName"))
				.put("createTime", post.optString("createTime")).put("isContainsAttach", post.optString("isContainsAttach", "0"))
				.put("images", images == null ? new JSONArray() : images).put("postsPraiseCount", "" + praisers.length())
				.put("postsIsPraised", has(praisers, me) ? "1" : "0")
				.put("postsIsCollected", has(post.getJSONArray("collectors"), me) ? "1" : "0")
				.put("collectCount", "" + post.getJSONArray("collectors").length()).put("postContent", post.optString("postContent"))
				.put("postsNickName", ForumEndpoints.name(store, author)).put("postsHeadImage", SeekerEndpoints.avatar(store, author)).put("personId", author)
				.put("dynamicCount", "" + replies).put("posId", "").put("isAdmin", isAdmin(viewer, post) ? "1" : "0")
				.put("isBest", post.optString("isBest", "0")).put("isRecommend", post.optString("isRecommend", "0"))
				.put("isTop", post.optString("isTop", "0")).put("isLocked", post.optString("isLocked", "0"))
				.put("praisePersonName", praiserNames.toString()).put("userPermitLevel", level(author));
	}

	/** Moderation by the post's block's host: 0/1 lock, 2/3 best, 4/5 recommend, 6 delete, 8 shield a floor. */
	private Object action(Request r) throws Exception {
		int type = Integer.parseInt(r.param("type"));
		JSONObject reply = type == 8 ? find("forumReplies", "applyId", r.param("applyId")) : null;
		JSONObject post = find("forumPosts", "postsId", reply != null ? reply.optString("postsId") : r.param("postsId"));
		if (post == null || type == 8 && reply == null) return result(1, "帖子不存在");
		if (!isAdmin(viewer(r), post)) return result(1, "没有权限");
		String[] fields = { "isLocked", "isBest", "isRecommend" };
		if (type <= 5) {
			post.put(fields[type / 2], type % 2 == 0 ? "1" : "0");
		} else if (type == 6) {
			store.table("forumPosts").remove(post);
			store.table("forumReplies").removeIf(x -> x.optString("postsId").equals(post.optString("postsId")));
		} else {
			reply.put("isShield", "1");
		}
		return result(0, "");
	}

	/** action 1 adds the signed-in user to the post's praisers or collectors, 0 takes them off; answers the new count. */
	private Object toggle(Request r, String list) throws Exception {
		JSONObject viewer = viewer(r);
		JSONObject post = find("forumPosts", "postsId", r.param("postsId"));
		if (viewer == null) return result(1, "请先登录");
		if (post == null) return result(1, "帖子不存在");
		JSONArray people = post.getJSONArray(list);
		String me = viewer.optString("id");
		for (int i = people.length() - 1; i >= 0; i--) if (people.getString(i).equals(me)) people.remove(i);
		if (r.param("action").equals("1")) people.put(me);
		return result(0, "").put("count", people.length());
	}

	private Object userDetail(Request r) throws Exception {
		String id = r.param("personId");
		JSONObject viewer = viewer(r), user = find("users", "id", id);
		int fans = 0, attents = 0;
		boolean attention = false;
		for (JSONObject f : store.table("forumFollows")) {
			if (f.getString("toId").equals(id)) fans++;
			if (f.getString("fromId").equals(id)) attents++;
			if (viewer != null && f.getString("toId").equals(id) && f.getString("fromId").equals(viewer.optString("id"))) attention = true;
		}
		JSONArray blocks = new JSONArray(), posts = new JSONArray();
		for (JSONObject block : store.table("forumBlocks"))
			if (has(block.getJSONArray("members"), id)) blocks.put(new JSONObject().put("blockName", block.optString("forumName")));
		List<JSONObject> all = store.table("forumPosts");
		for (int i = all.size() - 1; i >= 0; i--)
			if (all.get(i).optString("personId").equals(id)) posts.put(new JSONObject().put("postContent", all.get(i).optString("postContent")));
		return result(0, "").put("gender", user == null ? "" : user.optString("gender")).put("fansCount", fans)
				.put("attentCount", "" + attents).put("blockCount", "" + blocks.length()).put("postCount", "" + posts.length())
				.put("attention", attention ? 1 : 0).put("blockList", blocks).put("postList", posts);
	}

	private Object follow(Request r) throws Exception {
		JSONObject viewer = viewer(r);
		String id = r.param("personId");
		if (viewer == null) return result(1, "请先登录");
		String me = viewer.optString("id");
		if (me.equals(id)) return result(1, "不能关注自己");
		store.table("forumFollows").removeIf(f -> f.optString("fromId").equals(me) && f.optString("toId").equals(id));
		if (r.param("action").equals("1")) store.table("forumFollows").add(new JSONObject().put("fromId", me).put("toId", id));
		return result(0, "");
	}
}
