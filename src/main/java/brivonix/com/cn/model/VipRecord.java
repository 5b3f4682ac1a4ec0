/*
 * Keeps a reference to the JSON object and reads each field on demand, so later changes to that
 * object show through every getter.
 */
package brivonix.com.cn.model;

import org.json.JSONObject;

/**
 * 企业VIP记录：服务记录（serviceTypeId, serviceName）或会员套餐（code, name, price, duration天, slots职位数, copies简历份数）
 */
public class VipRecord {
	private JSONObject json;

	public VipRecord(JSONObject json) {
		this.json = json;
	}

	public String getServiceTypeId() { return json.optString("serviceTypeId"); }
	public String getServiceName() { return json.optString("serviceName"); }
	public String getCode() { return json.optString("code"); }
	public String getName() { return json.optString("name"); }
	public String getPrice() { return json.optString("price"); }
	/**
	 * A missing or non-numeric duration reads as 0, and the string getters give "" for a missing
	 * key.
	 */
	public int getDuration() { return json.optInt("duration"); }
	public String getSlots() { return json.optString("slots"); }
	public String getCopies() { return json.optString("copies"); }
}
