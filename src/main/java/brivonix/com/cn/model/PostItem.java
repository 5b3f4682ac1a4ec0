/*
 * Reads one list row from JSON once, at construction, and exposes it read-only. Absent keys become
 * empty strings, and an absent or non-numeric salary becomes 0.
 */
package brivonix.com.cn.model;

import org.json.JSONObject;

/**
 * A job post as the lists show it, read from a row of the server's answer.
 */
public class PostItem {
	private String postId;
	private String jobName;
	private String companyName;
	private String cityName;
	private int salary;
	private String publishDate;
	private String memReply;

	public PostItem(JSONObject json) {
		postId = json.optString("id");
		jobName = json.optString("jobName");
		companyName = json.optString("companyName");
		cityName = json.optString("cityName");
		// Salary is a whole number here, unlike JobPost, which keeps the server's salary name as
		// text.
		salary = json.optInt("salary");
		publishDate = json.optString("publishDate");
		memReply = json.optString("memReply");
	}

	public String getPostId() {
		return postId;
	}

	public String getJobName() {
		return jobName;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getCityName() {
		return cityName;
	}

	public int getSalary() {
		return salary;
	}

	public String getPublishDate() {
		return publishDate;
	}

	public String getMemReply() {
		return memReply;
	}
}
