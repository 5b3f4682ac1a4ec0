// Stand-in for the app's backend: job search and nearby jobs, hot jobs, job detail, favourites, applications, recommendations.
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the positions that employers publish (EmployerEndpoints, keyed by posId; industry and latitude/longitude are
 * derived there) and answers them as the lists and the detail read them (see row). Tables favorites and applications:
 * id, userId (the seeker), positionId (the post's posId), createDate.
 */
class SearchEndpoints {
	/** The search form's experience and degree codes (PostSearchActivity) by their labels. */
	static final Map<String, String> EXPERIENCE = Map.of("0", "不限", "1", "应届毕业生", "2", "1年以上", "3", "2年以上",
			"4", "3年以上", "6", "5年以上", "9", "8年以上", "11", "10年以上");
	static final Map<String, String> DEGREE = Map.of("0", "不限", "51", "本科", "41", "大专", "21", "高中", "11", "初中");

	static void register(Backend b) {
		Store store = b.store;
		b.on("/search/searchPosition.do", r -> search(store, r));
		b.on("/dic/getDicJobSortList.do", r -> hotJobs(store));
		b.on("/position/getPositionDetail.do", r -> detail(store, r));
		b.on("/favorite/savePositionFavorite.do", r -> collect(store, r));
		b.on("/search/searchPositionByAuto.do", r -> recommend(store, r));
	}

	/**
	 * Posts open for applications (status 0). Filters: keyword (job or company name), category/jobId/jobFunctions
	 * (job-function codes against positionKinds, a category covering its functions), region (workLocationId, a
	 * province covering its cities), industry (the company's), salary (the search form's code: 0 any, n the post's
	 * salaryId n - 1), experience and degree (by their labels: "不限" on either side fits, ranges of years overlap).
	 * With latitude/longitude only placed posts within searchRadius metres, nearest first, each with its distance; else newest
	 * first. Pages of pageSize (20).
	 */
	static JSONObject search(Store store, Request r) throws Exception {
		String keyword = r.param("keyword");
		List<String> sorts = codes(r.param("category") + " " + r.param("jobId") + " " + r.param("jobFunctions"));
		int salary = number(r.param("salary"), 0);
		boolean near = !r.param("latitude").isEmpty();
		double lat = near ? Double.parseDouble(r.param("latitude")) : 0, lng = near ? Double.parseDouble(r.param("longitude")) : 0;
		int radius = number(r.param("searchRadius"), 5000);
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject p : store.table("positions")) {
			if (p.optInt("status") != 0
					|| !keyword.isEmpty() && !p.optString("jobName").contains(keyword) && !p.optString("companyName").contains(keyword)
					|| !sorts.isEmpty() && !kinds(sorts, p) || !any(r.param("region"), p.optString("workLocationId"))
					|| !any(r.param("industry"), p.optString("industry")) || salary > 0 && number(p.optString("salaryId"), 0) != salary - 1
					|| !fits(EXPERIENCE.get(r.param("experience")), p.optString("experienceName"))
					|| !fits(DEGREE.get(r.param("degree")), p.optString("educationName")))
				continue;
			JSONObject row = row(p);
			if (near) {
				if (!p.has("latitude"))
					continue;
				int d = (int) distance(lat, lng, p.optDouble("latitude"), p.optDouble("longitude"));
				if (d > radius)
					continue;
				row.put("distance", d);
			}
			found.add(row);
		}
		found.sort(near ? Comparator.comparingInt(o -> o.optInt("distance"))
				: Comparator.comparingInt((JSONObject o) -> o.optInt("id")).reversed());
		int size = number(r.param("pageSize"), 20), from = (Math.max(number(r.param("page"), 1), 1) - 1) * size;
		return new JSONObject().put("result", 0).put("totalCount", found.size())
				.put("list", new JSONArray(found.subList(Math.min(from, found.size()), Math.min(from + size, found.size()))));
	}

	/** The nine job functions with the most open posts (names as the posts give them). */
	static JSONObject hotJobs(Store store) throws Exception {
		Map<String, JSONObject> sorts = new HashMap<>();
		for (JSONObject p : store.table("positions")) {
			if (p.optInt("status") != 0)
				continue;
			List<String> kinds = codes(p.optString("positionKinds")), names = codes(p.optString("positionNames"));
			for (int i = 0; i < kinds.size(); i++) {
				String code = kinds.get(i);
				if (!sorts.containsKey(code))
					sorts.put(code, new JSONObject().put("code", code).put("parent", parent(code))
							.put("name", i < names.size() ? names.get(i) : code).put("count", 0));
				sorts.get(code).put("count", sorts.get(code).getInt("count") + 1);
			}
		}
		List<JSONObject> list = new ArrayList<>(sorts.values());
		list.sort(Comparator.comparingInt((JSONObject o) -> -o.optInt("count")).thenComparing(o -> o.optString("code")));
		return new JSONObject().put("result", 0).put("list", new JSONArray(list.subList(0, Math.min(9, list.size()))));
	}

	static JSONObject detail(Store store, Request r) throws Exception {
		JSONObject p = position(store, r.param("postId"));
		if (p == null)
			return new JSONObject().put("result", 1).put("message", "该职位不存在");
		return new JSONObject().put("result", 0).put("post", row(p)).put("reviews", new JSONArray())
				.put("company", new JSONObject().put("companyName", p.optString("companyName"))
						.put("industryName", p.optString("industryName")).put("address", p.optString("companyAddress")));
	}

	static JSONObject collect(Store store, Request r) throws Exception {
		if (!loggedIn(store, r.userId()))
			return new JSONObject().put("result", 1).put("message", "请先登录");
		if (position(store, r.param("postId")) == null)
			return new JSONObject().put("result", 1).put("message", "该职位不存在");
		if (has(store, "favorites", r.userId(), r.param("postId")))
			return new JSONObject().put("result", 2).put("message", "您已收藏过该职位");
		add(store, "favorites", r.userId(), r.param("postId"));
		return new JSONObject().put("result", 0).put("message", "收藏成功");
	}

	/** Applies to each post of postIds ("3,8") not applied to before. */
	static JSONObject apply(Store store, Request r) throws Exception {
		if (!loggedIn(store, r.userId()))
			return new JSONObject().put("result", 1).put("message", "请先登录");
		int count = 0;
		for (String id : codes(r.param("postIds")))
			if (position(store, id) != null && !has(store, "applications", r.userId(), id)) {
				add(store, "applications", r.userId(), id);
				count++;
			}
		if (count == 0)
			return new JSONObject().put("result", 2).put("message", "您已申请过该职位");
		return new JSONObject().put("result", 0).put("count", count).put("message", "申请成功，共投递" + count + "个职位");
	}

	/**
	 * Ten open posts the user has not applied to, newest first, after lastId (the last one the user was given): those
	 * of the job functions and places of the user's job intention (each part only when the resume names one).
	 */
	static JSONObject recommend(Store store, Request r) throws Exception {
		int lastId = number(r.param("lastId"), 0);
		JSONObject resume = SeekerEndpoints.find(store.table("resumes"), "userId", r.userId());
		List<String> functions = new ArrayList<>(), places = new ArrayList<>();
		for (int i = 1; resume != null && i <= 3; i++) {
			functions.addAll(codes(resume.optString("jobFunction" + i)));
			places.addAll(codes(resume.optString("jobLocation" + i)));
		}
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject p : store.table("positions"))
			if (p.optInt("status") == 0 && (lastId == 0 || p.getInt("posId") < lastId)
					&& (functions.isEmpty() || kinds(functions, p)) && (places.isEmpty() || anyOf(places, p.optString("workLocationId")))
					&& !has(store, "applications", r.userId(), p.optString("posId")))
				list.add(row(p));
		list.sort(Comparator.comparingInt((JSONObject o) -> o.optInt("id")).reversed());
		list = list.subList(0, Math.min(10, list.size()));
		return new JSONObject().put("result", 0).put("list", new JSONArray(list))
				.put("lastId", list.isEmpty() ? String.valueOf(lastId) : list.get(list.size() - 1).optString("id"));
	}

	/** A post under the names the lists (PostItem, JobInfo) and the detail tabs read. */
	static JSONObject row(JSONObject p) throws Exception {
		return new JSONObject(p.toString()).put("id", p.optString("posId")).put("cityName", p.optString("workLocationName"))
				.put("salary", number(p.optString("salaryId"), 0)).put("degreeName", p.optString("educationName"))
				.put("description", p.optString("requirement"));
	}

	static JSONObject position(Store store, String id) {
		return SeekerEndpoints.find(store.table("positions"), "posId", id);
	}

	static boolean loggedIn(Store store, String userId) {
		return SeekerEndpoints.find(store.table("users"), "id", userId) != null;
	}

	static boolean has(Store store, String table, String userId, String postId) throws Exception {
		for (JSONObject row : store.table(table))
			if (row.getString("userId").equals(userId) && row.getString("positionId").equals(postId))
				return true;
		return false;
	}

	static void add(Store store, String table, String userId, String postId) throws Exception {
		store.table(table).add(new JSONObject().put("id", String.valueOf(store.nextId())).put("userId", userId)
				.put("positionId", postId).put("createDate", EmployerEndpoints.today()));
	}

	/** One of the post's job functions is one of the codes, or in one of them, or holds one. */
	static boolean kinds(List<String> codes, JSONObject p) {
		for (String kind : codes(p.optString("positionKinds")))
			if (anyOf(codes, kind))
				return true;
		return false;
	}

	static boolean anyOf(List<String> codes, String value) {
		for (String code : codes)
			if (any(code, value))
				return true;
		return false;
	}

	/** The category of a position code: 1001 is in 1000. */
	static String parent(String code) {
		return code.replaceFirst("..$", "00");
	}

	/** No code ("" or "0") or the value is the code, in it, or holds it (a province and its cities). */
	static boolean any(String code, String value) {
		return code.isEmpty() || code.equals("0") || EmployerEndpoints.covers(code, value) || EmployerEndpoints.covers(value, code);
	}

	/** Labels of a requirement: "不限" (or none) fits anything; ranges of numbers ("1-3年", "3年以上") overlap; else equal. */
	static boolean fits(String wanted, String offered) {
		if (wanted == null || offered.isEmpty() || wanted.equals("不限") || offered.equals("不限"))
			return true;
		int[] a = range(wanted), b = range(offered);
		return a != null && b != null ? a[0] <= b[1] && b[0] <= a[1] : wanted.equals(offered);
	}

	static int[] range(String label) {
		Matcher m = Pattern.compile("(\\d+)(?:-(\\d+))?").matcher(label);
		if (!m.find())
			return null;
		int low = Integer.parseInt(m.group(1));
		return new int[] { label.contains("以下") ? 0 : low,
				m.group(2) != null ? Integer.parseInt(m.group(2)) : label.contains("以上") ? Integer.MAX_VALUE : low };
	}

	static List<String> codes(String text) {
		List<String> codes = new ArrayList<>(Arrays.asList(text.trim().split("[ ,]+")));
		codes.remove("");
		return codes;
	}

	static int number(String text, int otherwise) {
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	static double distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}
}
