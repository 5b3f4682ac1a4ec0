// Stand-in for the app's backend: the job seeker's resume (table resumes, one row per user: basic info, intention,
// work summary, work/project/education entries, highlights, privacy), completeness, highlight dictionary, style photos.
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;

/**
 * A resume row holds the fields under the names the app reads (see BrivonixResumePreviewActivity), the lists
 * workExpList/projectExpList/educationList, otherSkills (highlights, comma-joined), and privacy ("0" public,
 * "1" hidden, "2" partial), privacyKeyword, shield. Answers carry "result" 0, the resume ones also resumeIntegrity.
 */
class ResumeEndpoints {

	static final String[] BASIC = { "userName", "sex", "nationality", "height", "birthday", "maritalStatus",
			"maritalStatus_Name", "degreeID", "degreeScript", "workedYear", "mobileNum", "relationPhone", "email",
			"domicile", "domicile_Name", "location", "location_Name", "selfDescription" };
	static final String[] INTENTION = { "salaryNegotiable", "salaryLabel", "checkinDate", "f_CheckinDate",
			"careerDirection", "houseNeeded" };
	static final String[] SUMMARY = { "workedYear", "workedMonth", "workedComNumber" };
	static final String[] WORK = { "memName", "otherPosition", "description", "beginDate", "endDate", "memType",
			"memType_Name", "memCalling", "memCalling_Name", "jobFunctionID", "jobFunctionID_Name", "leftReason" };
	static final String[] PROJECT = { "projectname", "description", "summary" };
	static final String[] EDUCATION = { "schoolName", "speciality", "degreeID", "degreeName", "beginDate", "endDate",
			"certificate" };
	static final String[] HIGHLIGHTS = { "沟通能力强", "团队合作", "执行力强", "学习能力强", "吃苦耐劳", "责任心强",
			"英语流利", "有驾照", "善于创新", "抗压能力强" };

	static void register(Backend b) {
		b.on("/resume/getUserBaseInfo.do", r -> answer(b, resume(b, r)));
		// the job intention (jobFunction1-3, _Name) the nearby filter reads, from the stored resume: none is made here
		b.on("/resume/getUserBaseExp.do", r -> {
			JSONObject row = SeekerEndpoints.find(b.store.table("resumes"), "userId", r.userId());
			return row == null ? new JSONObject().put("result", 1) : answer(b, row);
		});
		b.on("/user/getStatFulfillPer.do", r -> {
			JSONObject row = resume(b, r);
			return new JSONObject().put("result", 0).put("userName", row.get("userName"))
					.put("resumeIntegrity", integrity(b, row));
		});
		b.on("/resume/saveMyResumeByFirstStep.do", r -> {
			JSONObject row = resume(b, r);
			String birthday = r.param("birthday");
			if (!birthday.isEmpty())
				birthday = new SimpleDateFormat("yyyy-MM-dd 00:00:00").format(new SimpleDateFormat("yyyy-M-d").parse(birthday));
			copy(r, row, BASIC);
			return answer(b, row.put("birthday", birthday));
		});
		b.on("/resume/updateMyResume.do", r -> answer(b, copy(r, resume(b, r), SUMMARY)));
		b.on("/resume/updateJobIntention.do", r -> {
			JSONObject row = copy(r, resume(b, r), INTENTION);
			for (String key : new String[] { "jobFunction", "jobLocation" }) {
				String[] codes = r.param(key).trim().split("\\s+"), names = r.param(key + "_Name").trim().split("\\s+");
				for (int i = 0; i < 3; i++) {
					row.put(key + (i + 1), i < codes.length ? codes[i] : "");
					row.put(key + (i + 1) + "_Name", i < names.length && i < codes.length ? names[i] : "");
				}
			}
			return answer(b, row);
		});
		b.on("/resume/updateHighLightLable.do", r -> answer(b, copy(r, resume(b, r), "otherSkills")));
		b.on("/resume/updateHideOrOpen.do", r -> answer(b, copy(r, resume(b, r), "privacy", "privacyKeyword", "shield")));
		entries(b, "/workExp/saveMyWorkExp.do", "/workExp/deleteMyWorkExp.do", "workExpList", WORK);
		entries(b, "/project/saveMyProject.do", "/project/deleteMyProject.do", "projectExpList", PROJECT);
		entries(b, "/education/saveEducation.do", "/education/deleteMyEducation.do", "educationList", EDUCATION);
		b.on("/dic/getDicHighLightsList.do", r -> new JSONObject().put("result", 0)
				.put("list", new JSONArray(HIGHLIGHTS)).put("otherSkills", resume(b, r).get("otherSkills")));
		b.on("/styleUpload/upload.do", r -> {
			byte[] photo = Base64.getDecoder().decode(r.param("photo"));
			int id = b.store.nextId();
			String path = "/style/" + id + ".jpg";
			JSONObject row = new JSONObject().put("id", String.valueOf(id)).put("userId", r.userId())
					.put("imgUrl", "http://media.example" + path).put("imgUrlMin", "http://media.example" + path);
			b.store.table("styles").add(row);
			b.on("media.example" + path, q -> b.store.table("styles").contains(row) ? photo : null);
			return new JSONObject(row.toString()).put("result", 0);
		});
		b.on("/userStyle/getUserStyleList.do", r -> {
			JSONArray list = new JSONArray();
			for (JSONObject row : b.store.table("styles"))
				if (row.getString("userId").equals(r.userId())) list.put(row);
			return new JSONObject().put("result", 0).put("list", list);
		});
		b.on("/userStyle/deleteUserStyle.do", r -> {
			List<String> ids = Arrays.asList(r.param("ids").split(","));
			b.store.table("styles").removeIf(row -> row.optString("userId").equals(r.userId()) && ids.contains(row.optString("id")));
			return new JSONObject().put("result", 0);
		});
	}

	/** save adds an entry (no id) or edits the one with that id; delete drops the entries of the ids (comma-joined). */
	static void entries(Backend b, String save, String delete, String list, String[] fields) {
		b.on(save, r -> {
			JSONObject row = resume(b, r), entry = find(row.getJSONArray(list), r.param("id"));
			if (entry == null) {
				entry = new JSONObject().put("id", String.valueOf(b.store.nextId()));
				row.getJSONArray(list).put(entry);
			}
			copy(r, entry, fields);
			return answer(b, row);
		});
		b.on(delete, r -> {
			JSONObject row = resume(b, r);
			List<String> ids = Arrays.asList(r.param("ids").split(","));
			JSONArray all = row.getJSONArray(list), kept = new JSONArray();
			for (int i = 0; i < all.length(); i++)
				if (!ids.contains(all.getJSONObject(i).getString("id"))) kept.put(all.get(i));
			return answer(b, row.put(list, kept));
		});
	}

	/** The user's resume row, made with empty basic fields on first use (name and email from the account); no intention until one is saved. */
	static JSONObject resume(Backend b, Request r) throws Exception {
		for (JSONObject row : b.store.table("resumes"))
			if (row.getString("userId").equals(r.userId())) return row;
		JSONObject row = new JSONObject().put("id", String.valueOf(b.store.nextId())).put("userId", r.userId());
		for (String key : BASIC) row.put(key, "");
		for (String key : SUMMARY) row.put(key, "0");
		row.put("otherSkills", "").put("privacy", "0").put("privacyKeyword", "").put("shield", "false")
				.put("workExpList", new JSONArray()).put("projectExpList", new JSONArray()).put("educationList", new JSONArray());
		for (JSONObject user : b.store.table("users"))
			if (String.valueOf(user.opt("id")).equals(r.userId()))
				row.put("userName", user.optString("userName")).put("email", user.optString("email"));
		b.store.table("resumes").add(row.put("updateDate", today()));
		return row;
	}

	static JSONObject copy(Request r, JSONObject row, String... keys) throws Exception {
		for (String key : keys) row.put(key, r.param(key));
		return row.put("updateDate", today());
	}

	static JSONObject find(JSONArray list, String id) throws Exception {
		for (int i = 0; i < list.length(); i++)
			if (list.getJSONObject(i).getString("id").equals(id)) return list.getJSONObject(i);
		return null;
	}

	static JSONObject answer(Backend b, JSONObject row) throws Exception {
		return new JSONObject(row.toString()).put("result", 0).put("resumeIntegrity", integrity(b, row));
	}

	/** Percent of the seven sections filled: basic info, intention, work, projects, education, highlights, photos. */
	static int integrity(Backend b, JSONObject row) throws Exception {
		int filled = 0;
		for (String key : new String[] { "birthday", "jobFunction1", "otherSkills" })
			if (!row.optString(key).isEmpty()) filled++;
		for (String key : new String[] { "workExpList", "projectExpList", "educationList" })
			if (row.getJSONArray(key).length() > 0) filled++;
		for (JSONObject style : b.store.table("styles"))
			if (style.getString("userId").equals(row.getString("userId"))) {
				filled++;
				break;
			}
		return filled * 100 / 7;
	}

	static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}
}
