// Stand-in for the app's backend: the contacts circle (connections, circle posts, messages, hot topics, circle card).
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Tables: hr_contacts {userId, friendId} (both directions), hr_posts (PostEntity fields, order = bump counter),
 * hr_messages {id, fromId, toId, content, createDate, fromDeleted / toDeleted: deleted by the sender / the receiver},
 * hr_hots {id, userId, hotContent, createDate},
 * hr_hot_replies {id, hotId, userId, hotContent, createDate}, hr_hot_votes {hotId, userId, type 0 like / 1 dislike},
 * hr_profiles (the circle card). People are the accounts area's table users, read by id.
 * Lists answer {result, totalCount, list} one page at a time (pageIndex from 1, pageSize default 10).
 */
class HrEndpoints {
	static final String[] POST_FIELDS = ("name education educationCode age liveCity liveCityCode workingYear workingYearCode"
			+ " salary salaryCode workCategory workCategoryCode workingContent workingContentCode experience email company").split(" ");
	static final String[] CARD_FIELDS = ("realName sex sexName companyName position email jobSortId jobSortName jobLevel"
			+ " jobLevelName jobSkill education educationName workYear workYearName jobLocation jobLocationName jobOpportunity").split(" ");
	static final String[] EXPERIENCE_FIELDS = "userName sex domicile_Name jobFunction1_Name otherSkills workExpList educationList".split(" ");

	static void register(Backend b) {
		Store s = b.store;
		List<JSONObject> contacts = s.table("hr_contacts"), posts = s.table("hr_posts"), messages = s.table("hr_messages"),
				hots = s.table("hr_hots"), replies = s.table("hr_hot_replies"), votes = s.table("hr_hot_votes");

		b.on("/getMyContacts.do", r -> {
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject c : where(contacts, "userId", r.userId())) {
				String id = c.optString("friendId");
				if (!r.param("friendId").isEmpty() && !r.param("friendId").equals(id)) continue;
				JSONObject card = card(s, id);
				list.add(0, new JSONObject().put("id", id).put("name", name(s, id)).put("faceImage", SeekerEndpoints.avatar(s, id))
						.put("description", (card.optString("companyName") + " " + card.optString("position")).trim())
						.put("count", where(contacts, "userId", id).size()));
			}
			return page(list, r);
		});
		b.on("/friends/getMakeFriendsListByPage.do", r -> {
			List<JSONObject> list = filter(posts, p -> (r.param("ownerId").isEmpty() || r.param("ownerId").equals(p.optString("userId")))
					&& (r.param("id").isEmpty() || r.param("id").equals(p.optString("id"))));
			list.sort(Comparator.comparingInt((JSONObject p) -> p.optInt("order")).reversed());
			return page(list, r);
		});
		b.on("/friends/saveFriendsPost.do", r -> {
			if (!loggedIn(r)) return result(1);
			boolean edit = !r.param("id").isEmpty();
			JSONObject post = edit ? find(posts, r.param("id")) : new JSONObject().put("id", String.valueOf(s.nextId()))
					.put("userId", r.userId()).put("order", s.nextId());
			if (post == null || !post.optString("userId").equals(r.userId())) return result(1);
			if (!edit) posts.add(post);
			// an edit changes the fields it sends
			for (String f : POST_FIELDS) if (!edit || !r.param(f).isEmpty()) post.put(f, r.param(f));
			return result(0).put("id", post.optString("id"));
		});
		b.on("/friends/refreshFriendsPost.do", r -> {
			JSONObject post = find(posts, r.param("id"));
			if (post == null || !post.optString("userId").equals(r.userId())) return result(1);
			post.put("order", s.nextId());
			return result(0);
		});
		// 投递简历: the sender and the poster become each other's connections
		// a job application (postIds) shares the path
		b.on("/friends/saveMakeFriends.do", r -> {
			if (!r.param("postIds").isEmpty()) return SearchEndpoints.apply(s, r);
			JSONObject post = find(posts, r.param("id"));
			if (!loggedIn(r) || post == null || post.optString("userId").equals(r.userId())) return result(1);
			connect(contacts, r.userId(), post.optString("userId"));
			connect(contacts, post.optString("userId"), r.userId());
			return result(0);
		});
		b.on("/getUserCircle.do", r -> {
			JSONObject card = card(s, r.userId());
			return new JSONObject(card.toString()).put("result", 0);
		});
		b.on("/saveUserCircle.do", r -> {
			if (!loggedIn(r)) return result(1);
			JSONObject card = find(s.table("hr_profiles"), r.userId());
			if (card == null) {
				card = new JSONObject().put("id", r.userId());
				s.table("hr_profiles").add(card);
			}
			for (String f : CARD_FIELDS) if (!r.param(f).isEmpty()) card.put(f, r.param(f));
			return result(0);
		});
		// the person's resume (which the circle's resume centre edits): its fields and entries, "" or none where unset
		b.on("/getPersonExperience.do", r -> {
			JSONObject resume = SeekerEndpoints.find(s.table("resumes"), "userId", r.param("friendId")), answer = result(0);
			for (String f : EXPERIENCE_FIELDS)
				answer.put(f, resume != null && resume.has(f) ? resume.get(f) : f.endsWith("List") ? new JSONArray() : "");
			return answer;
		});
		b.on("/getMyLatestContacts.do", r -> {
			Map<String, JSONObject> last = new LinkedHashMap<String, JSONObject>();
			for (JSONObject m : messages) {
				String other = other(m, r.userId());
				if (other == null) continue;
				last.remove(other);
				last.put(other, new JSONObject().put("targetId", other).put("name", name(s, other)).put("faceImage", SeekerEndpoints.avatar(s, other))
						.put("content", m.optString("content")).put("createDate", m.optString("createDate")));
			}
			List<JSONObject> list = new ArrayList<JSONObject>(last.values());
			java.util.Collections.reverse(list);
			return page(list, r);
		});
		b.on("/message/getMessageList.do", r -> {
			List<JSONObject> chat = filter(messages, m -> r.param("targetId").equals(other(m, r.userId())));
			int size = num(r.param("pageSize"), 10), end = Math.max(0, chat.size() - (num(r.param("pageIndex"), 1) - 1) * size);
			return result(0).put("totalCount", chat.size()).put("list", new JSONArray(chat.subList(Math.max(0, end - size), end)));
		});
		// the employer's interview invitation (resId) shares the path
		b.on("/message/sendMessage.do", r -> {
			if (!r.param("resId").isEmpty()) return EmployerEndpoints.invite(s, r);
			if (!loggedIn(r) || r.param("content").isEmpty() || r.param("targetId").isEmpty()) return result(1);
			messages.add(new JSONObject().put("id", String.valueOf(s.nextId())).put("fromId", r.userId())
					.put("toId", r.param("targetId")).put("content", r.param("content")).put("createDate", now()));
			return result(0);
		});
		// 删除某个人脉记录: the user's conversation with a person (id = the person), deleted for the user alone, or one of the user's hot topics
		b.on("/friends/deleteFriends.do", r -> {
			String id = r.param("id");
			List<JSONObject> chat = filter(messages, m -> id.equals(other(m, r.userId())));
			for (JSONObject m : chat) m.put(m.optString("fromId").equals(r.userId()) ? "fromDeleted" : "toDeleted", true);
			boolean done = !chat.isEmpty() | hots.removeIf(h -> h.optString("id").equals(id) && h.optString("userId").equals(r.userId()));
			return result(done ? 0 : 1);
		});
		b.on("/talkCircle/getTalkCircleListByPage.do", r -> page(hotList(s, hots, h -> true), r));
		b.on("/getMyDynamics.do", r -> page(hotList(s, hots, h -> h.optString("userId").equals(r.userId())
				|| !filter(replies, x -> x.optString("hotId").equals(h.optString("id")) && x.optString("userId").equals(r.userId())).isEmpty()), r));
		b.on("/sendShuoshuo.do", r -> {
			if (!loggedIn(r) || r.param("content").isEmpty()) return result(1);
			hots.add(new JSONObject().put("id", String.valueOf(s.nextId())).put("userId", r.userId())
					.put("hotContent", r.param("content")).put("createDate", now()));
			return result(0);
		});
		b.on("/getNewDynamics.do", r -> {
			JSONObject hot = find(hots, r.param("id"));
			JSONArray list = new JSONArray();
			if (hot != null) {
				JSONArray replyList = new JSONArray();
				for (JSONObject x : where(replies, "hotId", hot.optString("id"))) {
					replyList.put(new JSONObject().put("hotType", "1").put("userName", name(s, x.optString("userId")))
							.put("createDate", x.optString("createDate")).put("hotContent", x.optString("hotContent")));
				}
				list.put(hotJson(s, hot).put("replyList", replyList));
			}
			return result(hot == null ? 1 : 0).put("hotCommentList", list);
		});
		b.on("/talkReply/saveTalkReply.do", r -> {
			if (!loggedIn(r) || r.param("content").isEmpty() || find(hots, r.param("id")) == null) return result(1);
			replies.add(new JSONObject().put("id", String.valueOf(s.nextId())).put("hotId", r.param("id"))
					.put("userId", r.userId()).put("hotContent", r.param("content")).put("createDate", now()));
			return result(0);
		});
		b.on("/talkPraise/saveTalkPraise.do", r -> {
			JSONObject hot = find(hots, r.param("id"));
			if (hot == null) return result(1);
			boolean voted = !filter(votes, v -> v.optString("hotId").equals(r.param("id")) && v.optString("userId").equals(r.userId())).isEmpty();
			if (loggedIn(r) && !voted) {
				votes.add(new JSONObject().put("hotId", r.param("id")).put("userId", r.userId()).put("type", r.param("type")));
			}
			JSONObject counts = hotJson(s, hot);
			return result(loggedIn(r) && !voted ? 0 : 1).put("likeCount", counts.get("likeCount")).put("dislikeCount", counts.get("dislikeCount"));
		});
	}

	static boolean loggedIn(Request r) {
		return !r.userId().isEmpty() && !r.userId().equals("-1");
	}

	static JSONObject result(int result) throws Exception {
		return new JSONObject().put("result", result);
	}

	static int num(String value, int otherwise) {
		return value.isEmpty() ? otherwise : Integer.parseInt(value);
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static JSONObject page(List<JSONObject> rows, Request r) throws Exception {
		int size = num(r.param("pageSize"), 10), from = Math.min(rows.size(), (num(r.param("pageIndex"), 1) - 1) * size);
		return result(0).put("totalCount", rows.size()).put("list", new JSONArray(rows.subList(from, Math.min(rows.size(), from + size))));
	}

	static List<JSONObject> filter(List<JSONObject> rows, Predicate<JSONObject> test) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject row : rows) if (test.test(row)) out.add(row);
		return out;
	}

	static List<JSONObject> where(List<JSONObject> rows, String key, String value) {
		return filter(rows, row -> value.equals(row.optString(key)));
	}

	static JSONObject find(List<JSONObject> rows, String id) {
		List<JSONObject> found = where(rows, "id", id);
		return found.isEmpty() ? null : found.get(0);
	}

	static void connect(List<JSONObject> contacts, String userId, String friendId) throws Exception {
		if (filter(contacts, c -> c.optString("userId").equals(userId) && c.optString("friendId").equals(friendId)).isEmpty()) {
			contacts.add(new JSONObject().put("userId", userId).put("friendId", friendId));
		}
	}

	/** The other person of a message in the user's conversations (sent or received, not deleted by the user), else null. */
	static String other(JSONObject m, String userId) {
		if (m.optString("fromId").equals(userId) && !m.optBoolean("fromDeleted")) return m.optString("toId");
		return m.optString("toId").equals(userId) && !m.optBoolean("toDeleted") ? m.optString("fromId") : null;
	}

	/** The user's name from the accounts' table users (user name, else e-mail). */
	static String name(Store s, String userId) {
		for (JSONObject u : s.table("users")) {
			if (String.valueOf(u.opt("id")).equals(userId)) {
				return u.optString("userName").isEmpty() ? u.optString("email") : u.optString("userName");
			}
		}
		return "";
	}

	/** The circle card of a user, every field present ("" unset); the real name defaults to the user's name. */
	static JSONObject card(Store s, String userId) throws Exception {
		JSONObject saved = find(s.table("hr_profiles"), userId), card = new JSONObject();
		for (String f : CARD_FIELDS) card.put(f, saved == null ? "" : saved.optString(f));
		if (card.optString("realName").isEmpty()) card.put("realName", name(s, userId));
		if (card.optString("jobOpportunity").isEmpty()) card.put("jobOpportunity", "0");
		return card;
	}

	static JSONObject hotJson(Store s, JSONObject hot) throws Exception {
		String id = hot.optString("id");
		List<JSONObject> votes = where(s.table("hr_hot_votes"), "hotId", id);
		int likes = where(votes, "type", "0").size();
		return new JSONObject(hot.toString()).put("userName", name(s, hot.optString("userId")))
				.put("replyCount", String.valueOf(where(s.table("hr_hot_replies"), "hotId", id).size()))
				.put("likeCount", String.valueOf(likes)).put("dislikeCount", String.valueOf(votes.size() - likes));
	}

	static List<JSONObject> hotList(Store s, List<JSONObject> hots, Predicate<JSONObject> test) throws Exception {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject hot : filter(hots, test)) list.add(0, hotJson(s, hot));
		return list;
	}
}
