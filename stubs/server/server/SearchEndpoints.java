// Stand-in for the app's backend: job search and nearby jobs, hot jobs, job detail, favourites, applications, recommendations.
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Table positions: id, userId (publisher; "0" for the server's own), jobName, positionCode, positionName, cityCode,
 * cityName, industryCode, industryName, salary (0 面议, 1 1500元以下 … 9 20000-29999, as the result lists show it) with
 * salaryName, experience/experienceName and degree/degreeName (the search form's codes), headcount, companyName,
 * address, description, publishDate, latitude, longitude. Tables favorites and applications: id, userId, postId, time.
 * Table reviews: postId, userName, content, time.
 */
class SearchEndpoints {
	static final String[] SALARY = { "面议", "1500元以下/月", "2000-2999元/月", "3000-4499元/月", "4500-5999元/月",
			"6000-7999元/月", "8000-9999元/月", "10000-14999元/月", "15000-19999元/月", "20000-29999元/月" };
	static final Map<String, String> EXPERIENCE = Map.of("0", "不限", "1", "应届毕业生", "2", "1年以上", "3", "2年以上",
			"4", "3年以上", "6", "5年以上", "9", "8年以上", "11", "10年以上");
	static final Map<String, String> DEGREE = Map.of("0", "不限", "51", "本科", "41", "大专", "21", "高中", "11", "初中");
	static final Map<String, String> INDUSTRY = Map.of("01", "计算机/互联网", "02", "金融/银行/保险", "03", "贸易/零售",
			"05", "教育/培训", "06", "医疗/医药", "07", "餐饮/酒店/旅游", "08", "制造/加工", "09", "物流/运输", "11", "生活服务");
	static final String[][] CITIES = { { "0100", "北京", "39.915", "116.404" }, { "0200", "上海", "31.230", "121.474" },
			{ "030200", "广州", "23.129", "113.264" }, { "031100", "深圳", "22.543", "114.058" },
			{ "0802", "杭州", "30.274", "120.155" } };
	// jobName|positionCode|company|city|industry|salary|experience|degree|north and east of the city centre (1/1000 degree)|headcount
	static final String[] SEEDS = { "软件工程师|1001|京科信息技术有限公司|0|01|7|4|51|5|8|3",
			"前端开发|1002|京科信息技术有限公司|0|01|6|3|51|5|8|2", "服务员|3201|四合院饭庄|0|07|2|0|21|-10|4|6",
			"厨师|3202|四合院饭庄|0|07|4|4|11|-10|4|2", "销售代表|1301|北辰商贸有限公司|0|03|3|1|41|25|-20|10",
			"客服专员|1401|星联客服服务有限公司|0|11|2|1|41|30|30|8", "人事专员|1201|朝阳人力资源有限公司|0|11|3|2|51|-35|25|1",
			"保安|5105|安信物业管理有限公司|0|11|2|0|11|60|-50|5", "会计|1601|恒信财务咨询有限公司|0|02|4|3|41|-70|-40|1",
			"测试工程师|1003|浦江软件有限公司|1|01|6|3|51|4|-6|2", "前台接待|3101|外滩景观酒店|1|07|3|0|41|-8|10|2",
			"证券经纪人|2101|陆家嘴证券营业部|1|02|5|2|51|12|30|4", "收银员|5901|惠邻便利超市|1|03|2|0|21|-20|-15|3",
			"普工|4601|珠江电子制造厂|2|08|3|0|11|15|-12|30", "仓库管理员|4101|南沙物流有限公司|2|09|3|2|21|-25|30|2",
			"教师|3501|羊城培训学校|2|05|4|3|51|6|6|3", "平面设计师|4301|岭南广告设计工作室|2|11|5|3|41|-4|9|1",
			"医生|2801|南山社区医院|3|06|7|6|51|8|-10|2", "淘宝客服|5301|鹏城电商有限公司|3|03|2|1|41|-12|14|6",
			"小车司机|4001|前海物流有限公司|3|09|4|4|21|20|20|2", "市场专员|1501|湾区市场策划有限公司|3|11|4|2|51|-5|-5|2",
			"软件工程师|1001|西湖云计算有限公司|4|01|8|6|51|3|-4|5", "销售经理|1302|钱塘商贸有限公司|4|03|6|6|41|-9|7|1",
			"服务员|3201|湖畔茶餐厅|4|07|2|0|21|10|12|4" };

	static void register(Backend b) {
		Store store = b.store;
		try {
			seed(store);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		b.on("/search/searchPosition.do", r -> search(store, r));
		b.on("/dic/getDicJobSortList.do", r -> hotJobs(store));
		b.on("/position/getPositionDetail.do", r -> detail(store, r));
		b.on("/favorite/savePositionFavorite.do", r -> collect(store, r));
		b.on("/search/searchPositionByAuto.do", r -> recommend(store, r));
	}

	static void seed(Store store) throws Exception {
		for (int i = 0; i < SEEDS.length; i++) {
			String[] s = SEEDS[i].split("\\|");
			String[] city = CITIES[Integer.parseInt(s[3])];
			int salary = Integer.parseInt(s[5]);
			store.table("positions").add(new JSONObject().put("id", store.nextId()).put("userId", "0")
					.put("jobName", s[0]).put("positionCode", s[1]).put("positionName", s[0]).put("companyName", s[2])
					.put("cityCode", city[0]).put("cityName", city[1]).put("industryCode", s[4])
					.put("industryName", INDUSTRY.get(s[4])).put("salary", salary).put("salaryName", SALARY[salary])
					.put("experience", s[6]).put("experienceName", EXPERIENCE.get(s[6])).put("degree", s[7])
					.put("degreeName", DEGREE.get(s[7])).put("headcount", s[10])
					.put("address", city[1] + "市" + s[2] + "办公区").put("publishDate", LocalDate.now().minusDays(i % 7).toString())
					.put("description", "岗位职责：负责" + s[0] + "相关工作。\n任职要求：" + DEGREE.get(s[7]) + "学历，工作经验"
							+ EXPERIENCE.get(s[6]) + "，认真负责，善于沟通。")
					.put("latitude", Double.parseDouble(city[2]) + Integer.parseInt(s[8]) / 1000.0)
					.put("longitude", Double.parseDouble(city[3]) + Integer.parseInt(s[9]) / 1000.0));
		}
		// reviews of the first and the third post
		String[][] reviews = { { "0", "张先生", "面试流程规范，技术面两轮，面试官很专业。" }, { "0", "李女士", "公司环境不错，当天就给了答复。" },
				{ "2", "王先生", "面试很简单，主要问了工作时间安排。" } };
		List<JSONObject> posts = store.table("positions");
		for (String[] r : reviews)
			store.table("reviews").add(new JSONObject().put("postId", posts.get(Integer.parseInt(r[0])).optString("id"))
					.put("userName", r[1]).put("content", r[2])
					.put("time", LocalDate.now().minusDays(3).toString()));
	}

	/**
	 * Filters: keyword (job or company name), category/jobId/jobFunctions (position codes or their categories, space or comma
	 * separated), region, industry, experience, degree (codes; "" or "0" = any) and salary (the search form's code: 0 any,
	 * 1 面议, n the band the lists call n - 1). With latitude/longitude only posts within searchRadius metres, nearest first,
	 * each with its distance; else newest first. Pages of pageSize (20).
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
			String code = p.optString("positionCode");
			if (!keyword.isEmpty() && !p.optString("jobName").contains(keyword) && !p.optString("companyName").contains(keyword)
					|| !sorts.isEmpty() && !sorts.contains(code) && !sorts.contains(parent(code))
					|| !any(r.param("region"), p, "cityCode") || !any(r.param("industry"), p, "industryCode")
					|| !any(r.param("experience"), p, "experience") || !any(r.param("degree"), p, "degree")
					|| salary > 0 && p.optInt("salary") != salary - 1)
				continue;
			JSONObject row = new JSONObject(p.toString());
			if (near) {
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

	/** The nine job sorts with the most posts. */
	static JSONObject hotJobs(Store store) throws Exception {
		Map<String, JSONObject> sorts = new HashMap<>();
		for (JSONObject p : store.table("positions")) {
			String code = p.optString("positionCode");
			if (!sorts.containsKey(code))
				sorts.put(code, new JSONObject().put("code", code).put("parent", parent(code))
						.put("name", p.optString("positionName")).put("count", 0));
			sorts.get(code).put("count", sorts.get(code).getInt("count") + 1);
		}
		List<JSONObject> list = new ArrayList<>(sorts.values());
		list.sort(Comparator.comparingInt((JSONObject o) -> -o.optInt("count")).thenComparing(o -> o.optString("code")));
		return new JSONObject().put("result", 0).put("list", new JSONArray(list.subList(0, Math.min(9, list.size()))));
	}

	static JSONObject detail(Store store, Request r) throws Exception {
		JSONObject p = position(store, r.param("postId"));
		if (p == null)
			return new JSONObject().put("result", 1).put("message", "该职位不存在");
		JSONArray reviews = new JSONArray();
		for (JSONObject review : store.table("reviews"))
			if (review.getString("postId").equals(r.param("postId")))
				reviews.put(review);
		return new JSONObject().put("result", 0).put("post", p).put("reviews", reviews)
				.put("company", new JSONObject().put("companyName", p.optString("companyName"))
						.put("industryName", p.optString("industryName")).put("address", p.optString("address")));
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

	/** Ten posts the user has not applied to, newest first, after lastId (the last one the user was given). */
	static JSONObject recommend(Store store, Request r) throws Exception {
		int lastId = number(r.param("lastId"), 0);
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject p : store.table("positions"))
			if ((lastId == 0 || p.getInt("id") < lastId) && !has(store, "applications", r.userId(), p.optString("id")))
				list.add(p);
		list.sort(Comparator.comparingInt((JSONObject o) -> o.optInt("id")).reversed());
		list = list.subList(0, Math.min(10, list.size()));
		return new JSONObject().put("result", 0).put("list", new JSONArray(list))
				.put("lastId", list.isEmpty() ? String.valueOf(lastId) : list.get(list.size() - 1).optString("id"));
	}

	static JSONObject position(Store store, String id) {
		for (JSONObject p : store.table("positions"))
			if (p.optString("id").equals(id))
				return p;
		return null;
	}

	static boolean loggedIn(Store store, String userId) {
		for (JSONObject u : store.table("users"))
			if (String.valueOf(u.opt("id")).equals(userId))
				return true;
		return false;
	}

	static boolean has(Store store, String table, String userId, String postId) throws Exception {
		for (JSONObject row : store.table(table))
			if (row.getString("userId").equals(userId) && row.getString("postId").equals(postId))
				return true;
		return false;
	}

	static void add(Store store, String table, String userId, String postId) throws Exception {
		store.table(table).add(new JSONObject().put("id", store.nextId()).put("userId", userId).put("postId", postId)
				.put("time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))));
	}

	/** The category of a position code: 1001 is in 1000. */
	static String parent(String code) {
		return code.replaceFirst("..$", "00");
	}

	static boolean any(String value, JSONObject p, String field) {
		return value.isEmpty() || value.equals("0") || value.equals(p.optString(field));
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
