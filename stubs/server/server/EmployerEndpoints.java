// Stand-in for the app's backend: the employer side (company profile and quotas, positions, resume search and detail, invitations).
package server;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.AreaIndex;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Tables: "companies" {userId, memID, memName, calling, callingName, properity, properityName, employeeNumber, memgm,
 * contactPerson, contactTelZ, contactTel, contactTelE, telShowFlag, phone, email, emailShowFlag, addressP, addressPName,
 * address, memIntroduction, maxResumeNum, viewingResume, maxPosNum, beginValidDate, endValidDate, certified};
 * "positions" {posId, userId, status (0 招聘中, 1 已屏蔽, 2 已过期, 3 已删除, 4 已暂停, 5 待审核), publishDate, headcount,
 * companyName, jobName, positionNames, positionKinds (space-separated), workLocationName/Id, salaryName/Id,
 * experienceName/Id, educationName/Id, requirement, contact fields, address, companyAddress; for job search
 * industry/industryName of the company and latitude/longitude};
 * "resumeViews" {companyUserId, companyName, resumeId, userId (the seeker), createDate};
 * "resumeFavorites" {companyUserId, resumeId}; "invitations" {id, userId (the seeker), positionId, companyName, memReply,
 * createDate, companyUserId}. Resumes are read from "resumes" (id, userId and the fields the resume screens send).
 * A company's quotas (maxResumeNum, maxPosNum, validity) are granted only by what was paid. It is certified only by a
 * test's own call of certify (the backend's review, which no route reaches).
 */
public class EmployerEndpoints {
	static final String[] BASE = { "memID", "memName", "calling", "callingName", "properity", "properityName",
			"employeeNumber", "memgm", "contactPerson", "contactTelZ", "contactTel", "contactTelE", "telShowFlag", "phone",
			"email", "emailShowFlag", "addressP", "addressPName", "address", "memIntroduction" };
	static final String[] INTS = { "calling", "properity", "employeeNumber", "telShowFlag", "emailShowFlag" };
	static final String[] POST = { "jobName", "deadline", "positionNames", "positionKinds", "workLocationName",
			"workLocationId", "salaryName", "salaryId", "experienceName", "experienceId", "educationName", "educationId",
			"requirement", "contactPerson", "contactTelZ", "contactTel", "contactTelE", "telShowFlag", "phone", "email",
			"emailShowFlag", "address", "companyAddress" };
	static final String[] DETAIL = { "userName", "sex", "maritalStatus_Name", "updateDate", "domicile_Name", "workedYear",
			"location_Name", "mobileNum", "email", "otherSkills", "jobFunction1_Name", "jobFunction2_Name",
			"jobFunction3_Name", "salaryLabel", "jobLocation1_Name", "jobLocation2_Name", "jobLocation3_Name", "f_CheckinDate" };

	static void register(Backend backend) {
		Store store = backend.store;

		backend.on("/company/getMyCompanyBaseInfo.do", request -> base(company(store, request.userId(), false)));

		backend.on("/company/saveMyCompany.do", request -> {
			if (!loggedIn(request)) return fail("请先登录");
			JSONObject company = company(store, request.userId(), true);
			for (String key : BASE) {
				if (!key.equals("memID")) company.put(key, request.param(key));
			}
			for (String key : INTS) company.put(key, toInt(request.param(key)));
			return base(company);
		});

		backend.on("/company/getMyCompany.do", request -> {
			JSONObject company = company(store, request.userId(), false);
			int posting = 0;
			for (JSONObject post : store.table("positions")) {
				if (post.optString("userId").equals(request.userId()) && post.optInt("status") == 0) posting++;
			}
			JSONObject answer = ok().put("postingNum", posting);
			for (String key : new String[] { "memName", "maxResumeNum", "viewingResume", "maxPosNum", "beginValidDate", "endValidDate" }) {
				answer.put(key, company.get(key));
			}
			return answer;
		});

		backend.on("/position/savePosition.do", request -> {
			if (!loggedIn(request)) return fail("请先登录");
			JSONObject post;
			if (request.param("posId").isEmpty()) {
				post = new JSONObject().put("posId", String.valueOf(store.nextId())).put("userId", request.userId())
						.put("status", 0).put("publishDate", today()).put("headcount", "0");
				store.table("positions").add(post);
			} else {
				post = post(store, request);
				if (post == null) return fail("职位不存在");
			}
			for (String key : POST) post.put(key, request.param(key));
			JSONObject company = company(store, request.userId(), false);
			String name = request.param("companyName");
			post.put("companyName", name.isEmpty() ? company.getString("memName") : name);
			// for job search: the company's industry, and where the post is (sent with it, or its address's place)
			post.put("industry", String.valueOf(company.get("calling"))).put("industryName", company.getString("callingName"));
			LatLng at;
			if (!request.param("latitude").isEmpty()) {
				at = new LatLng(Double.parseDouble(request.param("latitude")), Double.parseDouble(request.param("longitude")));
			} else {
				String[] place = AreaIndex.find(request.param("address") + " " + request.param("workLocationName"));
				at = place == null ? null : AreaIndex.position(place);
			}
			if (at != null) post.put("latitude", at.latitude).put("longitude", at.longitude);
			return ok().put("posId", post.getString("posId"));
		});

		backend.on("/position/getValidPositionListByUserId.do", request -> posts(store, request.userId(), true));
		backend.on("/position/getPositionListByUserId.do", request -> posts(store, request.userId(), false));

		backend.on("/position/getPositionInfoDetail.do", request -> {
			for (JSONObject post : store.table("positions")) {
				if (post.optString("posId").equals(request.param("posId"))) return new JSONObject(post.toString()).put("result", 1);
			}
			return fail("职位不存在");
		});

		// state 1 refreshes the publish date; any other state becomes the status (0 republishes it).
		backend.on("/position/updatePosStatus.do", request -> {
			JSONObject post = post(store, request);
			if (post == null) return fail("职位不存在");
			int state = toInt(request.param("state"));
			if (state != 1) post.put("status", state);
			if (state <= 1) post.put("publishDate", today());
			return ok();
		});

		backend.on("/search/searchResume.do", request -> {
			String companyName = company(store, request.userId(), false).getString("memName");
			List<JSONObject> found = new ArrayList<JSONObject>();
			List<JSONObject> resumes = store.table("resumes");
			for (int i = resumes.size() - 1; i >= 0; i--) {
				if (matches(resumes.get(i), request, companyName)) found.add(resumes.get(i));
			}
			return page(found, request);
		});

		backend.on("/resume/getResumeInfoDetail.do", request -> {
			JSONObject resume = resume(store, request.param("resumeId"));
			if (resume == null) return fail("简历不存在");
			JSONObject answer = new JSONObject(resume.toString());
			for (String key : DETAIL) {
				if (!answer.has(key)) answer.put(key, "");
			}
			for (String key : new String[] { "workExpList", "projectExpList", "educationList", "photoList" }) {
				if (!answer.has(key)) answer.put(key, JSONObject.NULL);
			}
			JSONObject company = company(store, request.userId(), false);
			String resumeId = resume.optString("id");
			int result = 1;
			if (!company.getBoolean("certified")) {
				result = 3;
			} else if (view(store, request.userId(), resumeId) == null) {
				if (company.getInt("maxResumeNum") - company.getInt("viewingResume") <= 0) {
					result = 2;
				} else {
					company.put("viewingResume", company.getInt("viewingResume") + 1);
					store.table("resumeViews").add(new JSONObject().put("companyUserId", request.userId())
							.put("companyName", company.getString("memName")).put("resumeId", resumeId)
							.put("userId", resume.optString("userId")).put("createDate", today()));
				}
			}
			if (result != 1) answer.put("mobileNum", "").put("email", "");
			return answer.put("result", result);
		});

		backend.on("/boss/getBossHistoryListByPage.do", request -> listed(store, "resumeViews", request));
		backend.on("/resumeFav/getResumeFavoriteListByPage.do", request -> listed(store, "resumeFavorites", request));
	}

	/** For tests only: the backend's review certifies the user's company (created empty when it has none). */
	public static void certify(Backend backend, String userId) throws Exception {
		company(backend.store, userId, true).put("certified", true);
	}

	/** The employer's interview invitation (URL_61 with resId and positionId); the contacts circle's messages share the path. */
	static JSONObject invite(Store store, Request request) throws Exception {
		if (!loggedIn(request)) return fail("请先登录");
		JSONObject resume = resume(store, request.param("resId"));
		if (resume == null || request.param("positionId").isEmpty()) return fail("发送失败");
		store.table("invitations").add(new JSONObject().put("id", String.valueOf(store.nextId()))
				.put("userId", resume.optString("userId")).put("positionId", request.param("positionId"))
				.put("companyName", company(store, request.userId(), false).getString("memName"))
				.put("memReply", request.param("content")).put("createDate", today())
				.put("companyUserId", request.userId()));
		return ok();
	}

	static boolean loggedIn(Request request) {
		return !request.userId().isEmpty() && !request.userId().equals("-1");
	}

	static JSONObject ok() throws Exception {
		return new JSONObject().put("result", 1);
	}

	static JSONObject fail(String message) throws Exception {
		return new JSONObject().put("result", 0).put("msg", message);
	}

	static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	static int toInt(String value) {
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** The user's company row; one with empty fields (kept only when create is set) if there is none yet. */
	static JSONObject company(Store store, String userId, boolean create) throws Exception {
		for (JSONObject company : store.table("companies")) {
			if (company.optString("userId").equals(userId)) return company;
		}
		long now = System.currentTimeMillis();
		JSONObject company = new JSONObject().put("userId", userId).put("maxResumeNum", 0).put("viewingResume", 0)
				.put("maxPosNum", 0).put("beginValidDate", now).put("endValidDate", now).put("certified", false);
		for (String key : BASE) company.put(key, "");
		for (String key : INTS) company.put(key, 0);
		if (create) {
			company.put("memID", String.valueOf(store.nextId()));
			store.table("companies").add(company);
		}
		return company;
	}

	static JSONObject base(JSONObject company) throws Exception {
		JSONObject answer = ok();
		for (String key : BASE) answer.put(key, company.get(key));
		return answer;
	}

	/** The request's post (posId) when it belongs to the requesting user. */
	static JSONObject post(Store store, Request request) throws Exception {
		for (JSONObject post : store.table("positions")) {
			if (post.optString("posId").equals(request.param("posId")) && post.optString("userId").equals(request.userId())) return post;
		}
		return null;
	}

	static JSONObject posts(Store store, String userId, boolean validOnly) throws Exception {
		JSONArray list = new JSONArray();
		List<JSONObject> posts = store.table("positions");
		for (int i = posts.size() - 1; i >= 0; i--) {
			JSONObject post = posts.get(i);
			if (post.optString("userId").equals(userId) && (!validOnly || post.optInt("status") == 0))
				list.put(new JSONObject(post.toString()).put("id", post.getString("posId")));
		}
		return ok().put("list", list);
	}

	static JSONObject resume(Store store, String id) {
		for (JSONObject resume : store.table("resumes")) {
			if (resume.optString("id").equals(id)) return resume;
		}
		return null;
	}

	static JSONObject view(Store store, String companyUserId, String resumeId) throws Exception {
		for (JSONObject view : store.table("resumeViews")) {
			if (view.getString("companyUserId").equals(companyUserId) && view.getString("resumeId").equals(resumeId)) return view;
		}
		return null;
	}

	/** The resumes named by the rows of a table (resumeViews, resumeFavorites) that belong to the company. */
	static JSONObject listed(Store store, String table, Request request) throws Exception {
		List<JSONObject> found = new ArrayList<JSONObject>();
		List<JSONObject> rows = store.table(table);
		for (int i = rows.size() - 1; i >= 0; i--) {
			JSONObject resume = resume(store, rows.get(i).getString("resumeId"));
			if (rows.get(i).getString("companyUserId").equals(request.userId()) && resume != null) found.add(resume);
		}
		return page(found, request);
	}

	/** Page "page" (10 a page) of the resumes, as list rows. */
	static JSONObject page(List<JSONObject> resumes, Request request) throws Exception {
		int page = Math.max(1, toInt(request.param("page")));
		JSONArray list = new JSONArray();
		for (JSONObject resume : resumes.subList(Math.min(resumes.size(), (page - 1) * 10), Math.min(resumes.size(), page * 10))) {
			JSONObject row = new JSONObject().put("resumeId", resume.optString("id"));
			for (String key : new String[] { "userName", "sex", "workedYear", "location_Name", "jobFunction1_Name", "updateDate" }) {
				row.put(key, resume.optString(key));
			}
			list.put(row);
		}
		return ok().put("list", list);
	}

	/**
	 * Search filters: keyword in name, intended jobs or skills; post_kind and expect_area against the intended job
	 * functions and places (a code ending in "00" covers its children); work_year and edu_requirement as minimums;
	 * sex "1" men, other women. Hidden resumes (privacy "1") and partly hidden ones (privacy "2") whose blocked
	 * keyword is in the company's name are left out.
	 */
	static boolean matches(JSONObject resume, Request request, String companyName) {
		String visibility = resume.optString("privacy");
		String blocked = resume.optString("privacyKeyword");
		if (visibility.equals("1") || visibility.equals("2") && !blocked.isEmpty() && companyName.contains(blocked)) return false;
		String keyword = request.param("keyword");
		String text = resume.optString("userName") + " " + resume.optString("jobFunction1_Name") + " " + resume.optString("jobFunction2_Name")
				+ " " + resume.optString("jobFunction3_Name") + " " + resume.optString("otherSkills");
		if (!keyword.isEmpty() && !text.contains(keyword)) return false;
		if (!anyCovers(request.param("post_kind"), resume, "jobFunction")) return false;
		if (!anyCovers(request.param("expect_area"), resume, "jobLocation")) return false;
		if (toInt(resume.optString("workedYear")) < toInt(request.param("work_year"))) return false;
		if (toInt(resume.optString("degreeID")) < toInt(request.param("edu_requirement"))) return false;
		String sex = request.param("sex");
		return sex.isEmpty() || sex.equals("1") == resume.optString("sex").equals("1");
	}

	static boolean anyCovers(String code, JSONObject resume, String field) {
		if (code.isEmpty()) return true;
		for (int i = 1; i <= 3; i++) {
			String other = resume.optString(field + i);
			if (!other.isEmpty() && (covers(code, other) || covers(other, code))) return true;
		}
		return false;
	}

	static boolean covers(String parent, String child) {
		return parent.equals(child) || parent.endsWith("00") && child.startsWith(parent.substring(0, parent.length() - 2));
	}
}
