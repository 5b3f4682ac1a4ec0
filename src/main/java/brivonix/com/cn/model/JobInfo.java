/*
 * Built once from a JSON row and read-only afterwards. Missing keys never throw; each falls back
 * to its opt default.
 */
package brivonix.com.cn.model;

import org.json.JSONObject;

/**
 * A nearby job: the post, where it is and how far from the search point (metres).
 */
public class JobInfo {
	private String postId;
	private String jobName;
	private String companyName;
	private int distance;
	private double latitude;
	private double longitude;

	public JobInfo(JSONObject json) {
		postId = json.optString("id");
		jobName = json.optString("jobName");
		companyName = json.optString("companyName");
		// optInt gives 0 when distance is absent or not a number, so 0 can mean unknown as well as
		// at the spot.
		distance = json.optInt("distance");
		// optDouble gives NaN for a missing coordinate, so check with Double.isNaN before using
		// it.
		latitude = json.optDouble("latitude");
		longitude = json.optDouble("longitude");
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

	public int getDistance() {
		return distance;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
