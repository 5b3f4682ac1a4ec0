/*
 * Reads one resume row into the texts a list line shows, building the summary once at
 * construction.
 */
package brivonix.com.cn.model;

import org.json.JSONObject;

/**
 * 简历列表中的一行
 */
public class ResumeItem {
	private String resumeId, name, summary, updateDate;

	public ResumeItem(JSONObject json) {
		resumeId = json.optString("resumeId");
		name = json.optString("userName");
		String years = json.optString("workedYear");
		// Joins sex, experience, location and first job function with " | ". Sex "1" reads 男, and
		// anything else, even an absent value, reads 女. Years "0" or empty read 无经验. So {sex:"1",
		// workedYear:"3"} starts "男 | 3年 | ".
		summary = ("1".equals(json.optString("sex")) ? "男" : "女") + " | "
				+ ("0".equals(years) || "".equals(years) ? "无经验" : years + "年") + " | "
				+ json.optString("location_Name") + " | " + json.optString("jobFunction1_Name");
		updateDate = json.optString("updateDate");
	}

	public String getResumeId() { return resumeId; }
	public String getName() { return name; }
	public String getResumeName() { return name; }
	public String getSummary() { return summary; }
	public String getUpdateDate() { return updateDate; }
}
