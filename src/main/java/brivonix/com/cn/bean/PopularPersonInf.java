/*
 * Stores one person's entry as string fields plus a boolean open flag, with my-prefixed and
 * user-prefixed fields kept beside the plain ones. Nothing links these fields, so each one must be
 * set on its own, and even counts are kept as text that no setter parses or checks. Unlike the
 * other beans in this package, the class does not implement Serializable, so writing it with an
 * ObjectOutputStream throws NotSerializableException.
 */
package brivonix.com.cn.bean;

public class PopularPersonInf 
{
	
	private String userIntegral="";
	private String nickName="";
	private String rankName="";
	/**
	 * personId has no initializer, so getPersonId returns null until setPersonId is called, while
	 * most of the neighbouring fields return "".
	 */
	private String personId;
	private String RowNumber="";
	private String replyCount="";
	private String postsCount="";
	private String attachPath="";
	private String myPostsCount="";
	private String myIntegral="";
	private String myRank="";
	private String myReplyCount="";
	/**
	 * userPermitLevel also has no initializer, so it reads as null until it is set.
	 */
	private String userPermitLevel;
	private String userNickName="";
	private String userAttachPath="";
	/**
	 * isOpen starts false, and its accessors are named isOpen and setOpen, following the JavaBeans
	 * naming for a boolean property.
	 */
	private  boolean isOpen=false;
	public String getAttachPath() {
		return attachPath;
	}
	public String getMyIntegral() {
		return myIntegral;
	}
	public String getMyPostsCount() {
		return myPostsCount;
	}
	public String getMyRank() {
		return myRank;
	}
	public String getMyReplyCount() {
		return myReplyCount;
	}
	public String getNickName() {
		return nickName;
	}
	public String getPersonId() {
		return personId;
	}
	public String getPostsCount() {
		return postsCount;
	}
	public String getRankName() {
		return rankName;
	}
	public String getReplyCount() {
		return replyCount;
	}
	public String getRowNumber() {
		return RowNumber;
	}
	public String getUserAttachPath() {
		return userAttachPath;
	}
	public String getUserIntegral() {
		return userIntegral;
	}
	public String getUserNickName() {
		return userNickName;
	}
	public String getUserPermitLevel() {
		return userPermitLevel;
	}
	public boolean isOpen() {
		return isOpen;
	}
	public void setAttachPath(String attachPath) {
		this.attachPath = attachPath;
	}
	public void setMyIntegral(String myIntegral) {
		this.myIntegral = myIntegral;
	}
	public void setMyPostsCount(String myPostsCount) {
		this.myPostsCount = myPostsCount;
	}
	public void setMyRank(String myRank) {
		this.myRank = myRank;
	}
	public void setMyReplyCount(String myReplyCount) {
		this.myReplyCount = myReplyCount;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}
	public void setPersonId(String personId) {
		this.personId = personId;
	}
	public void setPostsCount(String postsCount) {
		this.postsCount = postsCount;
	}
	public void setRankName(String rankName) {
		this.rankName = rankName;
	}
	public void setReplyCount(String replyCount) {
		this.replyCount = replyCount;
	}
	public void setRowNumber(String rowNumber) {
		RowNumber = rowNumber;
	}
	public void setUserAttachPath(String userAttachPath) {
		this.userAttachPath = userAttachPath;
	}
	public void setUserIntegral(String userIntegral) {
		this.userIntegral = userIntegral;
	}
	public void setUserNickName(String userNickName) {
		this.userNickName = userNickName;
	}
	public void setUserPermitLevel(String userPermitLevel) {
		this.userPermitLevel = userPermitLevel;
	}
	
}
