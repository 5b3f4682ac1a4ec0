/*
 * Mutable holder for a company's profile, filled one field at a time through setters and read back
 * through getters, some of which go by different names. Several getters are aliases of one field,
 * so one setter feeds all of them: setMemName feeds getCompanyName, setAddressPName feeds both
 * getAddressPName and getAddressAreaName, and setAddress feeds both getAddress and
 * getAddressDetail.
 */
package brivonix.com.cn.model;

/**
 * 企业基本信息（服务器字段 memName、calling、properity、employeeNumber/memgm 等）
 */
public class CompanyBasicInfo {
	/**
	 * String fields stay null until their setter runs, so any getter here can return null.
	 */
	private String addressPName, addressP, memgm, contactPerson, contactTel, contactTelE, contactTelZ;
	private String address, email, properityName, memID, memName, callingName, memIntroduction, phone;
	/**
	 * Numeric fields read as 0 until set. properity, calling and employeeNumber hold codes, while
	 * properityName, callingName and memgm hold the matching display text.
	 */
	private int employeeNumber, properity, calling, telShowFlag, emailShowFlag;

	public void setAddressPName(String addressPName) { this.addressPName = addressPName; }
	public void setAddressP(String addressP) { this.addressP = addressP; }
	public void setMemgm(String memgm) { this.memgm = memgm; }
	public void setEmployeeNumber(int employeeNumber) { this.employeeNumber = employeeNumber; }
	public void setContactPerson(String contactPerson) { this.contactPerson = contactPerson; }
	public void setContactTel(String contactTel) { this.contactTel = contactTel; }
	public void setContactTelE(String contactTelE) { this.contactTelE = contactTelE; }
	public void setContactTelZ(String contactTelZ) { this.contactTelZ = contactTelZ; }
	public void setAddress(String address) { this.address = address; }
	public void setEmail(String email) { this.email = email; }
	public void setProperityName(String properityName) { this.properityName = properityName; }
	public void setProperity(int properity) { this.properity = properity; }
	public void setMemID(String memID) { this.memID = memID; }
	public void setMemName(String memName) { this.memName = memName; }
	public void setCallingName(String callingName) { this.callingName = callingName; }
	public void setCalling(int calling) { this.calling = calling; }
	public void setMemIntroduction(String memIntroduction) { this.memIntroduction = memIntroduction; }
	public void setPhone(String phone) { this.phone = phone; }
	public void setTelShowFlag(int telShowFlag) { this.telShowFlag = telShowFlag; }
	public void setEmailShowFlag(int emailShowFlag) { this.emailShowFlag = emailShowFlag; }

	/**
	 * Named after the company but returns memName, which is set through setMemName.
	 */
	public String getCompanyName() { return memName; }
	public String getCallingName() { return callingName; }
	public int getCalling() { return calling; }
	public String getProperityName() { return properityName; }
	public int getProperity() { return properity; }
	/** memgm: 公司规模的名称 */
	public String getEmployeeNumberName() { return memgm; }
	public int getEmployeeNumber() { return employeeNumber; }
	public String getContactPerson() { return contactPerson; }
	/**
	 * The three phone fields are stored separately and returned as given; none is combined or
	 * formatted here.
	 */
	public String getContactTelZ() { return contactTelZ; }
	public String getContactTel() { return contactTel; }
	public String getContactTelE() { return contactTelE; }
	public String getPhone() { return phone; }
	public String getEmail() { return email; }
	/**
	 * The show flags are plain ints passed through unchanged; the caller decides what each value
	 * means.
	 */
	public int getEmailShowFlag() { return emailShowFlag; }
	public int getTelShowFlag() { return telShowFlag; }
	public String getAddressPName() { return addressPName; }
	public String getAddressAreaName() { return addressPName; }
	public String getAddressP() { return addressP; }
	public String getAddress() { return address; }
	public String getAddressDetail() { return address; }
	public String getMemIntroduction() { return memIntroduction; }
}
