/*
 * Plain field holder passed from InviteInfoLoadThread to InviteHandler.
 */
package brivonix.com.cn.activity;

/** 邀请函中的企业信息 */
public class InviteInfo {
	public String companyName;
	public String address;
	public String contactPerson;
	public String phone;
}
