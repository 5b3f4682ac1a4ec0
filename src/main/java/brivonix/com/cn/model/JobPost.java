/*
 * Keeps every field of a server job row as a string in a map keyed by field name, so every getter
 * reads by key and fields without a getter are still kept. Missing keys read as the empty string,
 * and numeric getters parse on demand and fall back to 0. Several getters are aliases for one key.
 * The position names and position kinds come from splitting space-separated fields.
 */
package brivonix.com.cn.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * 企业发布的职位：服务器返回的字段按名称保存
 */
public class JobPost implements Serializable {
	private HashMap<String, String> values = new HashMap<String, String>();
	private String statusText = "";

	public JobPost() {
	}

	public JobPost(JSONObject json) {
		for (Iterator it = json.keys(); it.hasNext();) {
			String key = (String) it.next();
			// Non-string values such as numbers are stored as their text, so 5 becomes "5".
			values.put(key, json.optString(key));
		}
	}

	private String get(String key) {
		String value = values.get(key);
		// The map gives null only when the key is absent; turning that into "" keeps callers and
		// the split helpers clear of a NullPointerException.
		return value == null ? "" : value;
	}

	private int getInt(String key) {
		try {
			// An empty or non-numeric value such as "" or "abc" makes parseInt throw, and that
			// reads as 0.
			return Integer.parseInt(get(key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private String kind(int index) {
		// Splits on single spaces, so "a b c" gives a, b and c for indices 0 to 2. A missing field
		// gives one empty entry, and any index past the end yields "" instead of throwing.
		String[] kinds = get("positionKinds").split(" ");
		return index < kinds.length ? kinds[index] : "";
	}

	public String getId() { return get("posId"); }
	public String getJobName() { return get("jobName"); }
	public String getPositionName() { return getJobName(); }
	public String getDeadline() { return get("deadline"); }
	public ArrayList<String> getPositionNames() {
		// trim removes outer spaces first, so " a b " gives [a, b]. An empty field still gives a
		// list with one empty string. The returned list is a new ArrayList that callers may
		// change.
		return new ArrayList<String>(Arrays.asList(get("positionNames").trim().split(" ")));
	}
	public ArrayList<String> getTags() { return getPositionNames(); }
	public String getFirstPositionKind() { return kind(0); }
	public String getSecondPositionKind() { return kind(1); }
	public String getThirdPositionKind() { return kind(2); }
	public String getWorkLocationName() { return get("workLocationName"); }
	public String getLocation() { return getWorkLocationName(); }
	public String getWorkLocationId() { return get("workLocationId"); }
	public String getCompanyName() { return get("companyName"); }
	public String getSalaryName() { return get("salaryName"); }
	public String getSalary() { return getSalaryName(); }
	public String getSalaryId() { return get("salaryId"); }
	public String getRequirement() { return get("requirement"); }
	public String getExperienceName() { return get("experienceName"); }
	public String getExperience() { return getExperienceName(); }
	public String getExperienceId() { return get("experienceId"); }
	public String getEducationName() { return get("educationName"); }
	public String getEducation() { return getEducationName(); }
	public String getEducationId() { return get("educationId"); }
	public String getContactPerson() { return get("contactPerson"); }
	public String getContactTelZ() { return get("contactTelZ"); }
	public String getContactTel() { return get("contactTel"); }
	public String getContactTelE() { return get("contactTelE"); }
	public int getTelShowFlag() { return getInt("telShowFlag"); }
	public String getPhone() { return get("phone"); }
	public String getEmail() { return get("email"); }
	public int getEmailShowFlag() { return getInt("emailShowFlag"); }
	public String getAddress() { return get("address"); }
	public String getCompanyAddress() { return get("companyAddress"); }
	public int getStatus() { return getInt("status"); }
	public String getHeadcount() { return get("headcount"); }
	public String getPublishDate() { return get("publishDate"); }
	public void setStatusText(String statusText) { this.statusText = statusText; }
}
