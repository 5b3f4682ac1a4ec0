/*
 * Holds one post's detail record in a single serializable object: person-prefixed and
 * posts-prefixed fields, praise and collect counts, marker strings, a reply list and an image
 * list. String fields start as "" except forumName, the two lists start as null, and
 * userPermitLevel is an int starting at 1. Accessors pass values straight through with no copying
 * or checks, and an explicit serialVersionUID of 1L fixes the serialization version.
 */
package brivonix.com.cn.bean;

import java.io.Serializable;
import java.util.List;

public class ZhiyouPostDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	private String personId = "";
	private String applyId = "";
	/**
	 * replyList is a raw List with no initializer, so getReplyList returns null until setReplyList
	 * is called, and this class does not fix the element type, so callers must cast each element.
	 * Serialization succeeds only if the list implementation and every element in it are
	 * themselves Serializable; otherwise writing this object throws NotSerializableException.
	 */
	private List replyList;
	private String floor = "";
	private String personName = "";
	private String replyPraisedCount = "";
	private String isAdmin = "";
	private String posId = "";
	private String personTime = "";
	/**
	 * isContainImage and isContainsAttach are separate markers, and neither is derived from the
	 * other.
	 */
	private String isContainImage = "";
	private String personContent = "";
	private String personHead = "";
	private String isShield = "";
	private String createTime = "";
	private String isContainsAttach = "";
	private String postsIsCollected = "";
	private String postContent = "";
	private String postsNickName = "";
	private String postsIsPraised = "";
	private String dynamicCount = "";
	private String postsHeadImage = "";
	/**
	 * images works like replyList: it is raw, null by default and stored by reference, so changes
	 * made through the list returned by getImages show up in this object.
	 */
	private List images;
	private String isBest = "";
	private String isRecommend = "";
	private String isTop = "";
	/**
	 * userPermitLevel is the only numeric field and defaults to 1, so an instance that never had
	 * it set reports level 1, not 0.
	 */
	private int userPermitLevel = 1;
	private String postsPraiseCount = "";
	private String collectCount = "";
	/**
	 * forumName is the one String field with no initializer, so getForumName returns null, not "",
	 * until it is set.
	 */
	private String forumName;
	private String praisePersonName = "";
	private String praisePersonCount = "";
	public String getApplyId() {
		return applyId;
	}
	public String getCollectCount() {
		return collectCount;
	}
	public String getCreateTime() {
		return createTime;
	}
	public String getDynamicCount() {
		return dynamicCount;
	}
	public String getFloor() {
		return floor;
	}
	public String getForumName() {
		return forumName;
	}
	public List getImages() {
		return images;
	}
	public String getIsAdmin() {
		return isAdmin;
	}
	public String getIsBest() {
		return isBest;
	}
	public String getIsContainImage() {
		return isContainImage;
	}
	public String getIsContainsAttach() {
		return isContainsAttach;
	}
	public String getIsRecommend() {
		return isRecommend;
	}
	public String getIsShield() {
		return isShield;
	}
	public String getIsTop() {
		return isTop;
	}
	public String getPersonContent() {
		return personContent;
	}
	public String getPersonHead() {
		return personHead;
	}
	public String getPersonId() {
		return personId;
	}
	public String getPersonName() {
		return personName;
	}
	public String getPersonTime() {
		return personTime;
	}
	public String getPosId() {
		return posId;
	}
	public String getPostContent() {
		return postContent;
	}
	public String getPostsHeadImage() {
		return postsHeadImage;
	}
	public String getPostsIsCollected() {
		return postsIsCollected;
	}
	public String getPostsIsPraised() {
		return postsIsPraised;
	}
	public String getPostsNickName() {
		return postsNickName;
	}
	public String getPostsPraiseCount() {
		return postsPraiseCount;
	}
	public String getPraisePersonCount() {
		return praisePersonCount;
	}
	public String getPraisePersonName() {
		return praisePersonName;
	}
	/**
	 * Returns the stored list itself, with no defensive copy.
	 */
	public List getReplyList() {
		return replyList;
	}
	public String getReplyPraisedCount() {
		return replyPraisedCount;
	}
	public int getUserPermitLevel() {
		return userPermitLevel;
	}
	public void setApplyId(String applyId) {
		this.applyId = applyId;
	}
	public void setCollectCount(String collectCount) {
		this.collectCount = collectCount;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setDynamicCount(String dynamicCount) {
		this.dynamicCount = dynamicCount;
	}
	public void setFloor(String floor) {
		this.floor = floor;
	}
	public void setForumName(String forumName) {
		this.forumName = forumName;
	}
	/**
	 * Keeps the caller's list reference, so later changes the caller makes to that list are
	 * visible here, and passing null returns the field to its default state.
	 */
	public void setImages(List images) {
		this.images = images;
	}
	public void setIsAdmin(String isAdmin) {
		this.isAdmin = isAdmin;
	}
	public void setIsBest(String isBest) {
		this.isBest = isBest;
	}
	public void setIsContainImage(String isContainImage) {
		this.isContainImage = isContainImage;
	}
	public void setIsContainsAttach(String isContainsAttach) {
		this.isContainsAttach = isContainsAttach;
	}
	public void setIsRecommend(String isRecommend) {
		this.isRecommend = isRecommend;
	}
	public void setIsShield(String isShield) {
		this.isShield = isShield;
	}
	public void setIsTop(String isTop) {
		this.isTop = isTop;
	}
	public void setPersonContent(String personContent) {
		this.personContent = personContent;
	}
	public void setPersonHead(String personHead) {
		this.personHead = personHead;
	}
	public void setPersonId(String personId) {
		this.personId = personId;
	}
	public void setPersonName(String personName) {
		this.personName = personName;
	}
	public void setPersonTime(String personTime) {
		this.personTime = personTime;
	}
	public void setPosId(String posId) {
		this.posId = posId;
	}
	public void setPostContent(String postContent) {
		this.postContent = postContent;
	}
	public void setPostsHeadImage(String postsHeadImage) {
		this.postsHeadImage = postsHeadImage;
	}
	public void setPostsIsCollected(String postsIsCollected) {
		this.postsIsCollected = postsIsCollected;
	}
	public void setPostsIsPraised(String postsIsPraised) {
		this.postsIsPraised = postsIsPraised;
	}
	public void setPostsNickName(String postsNickName) {
		this.postsNickName = postsNickName;
	}
	public void setPostsPraiseCount(String postsPraiseCount) {
		this.postsPraiseCount = postsPraiseCount;
	}
	public void setPraisePersonCount(String praisePersonCount) {
		this.praisePersonCount = praisePersonCount;
	}
	public void setPraisePersonName(String praisePersonName) {
		this.praisePersonName = praisePersonName;
	}
	/**
	 * Stores the list as given, without copying it, the same way setImages does.
	 */
	public void setReplyList(List replyList) {
		this.replyList = replyList;
	}
	public void setReplyPraisedCount(String replyPraisedCount) {
		this.replyPraisedCount = replyPraisedCount;
	}
	public void setUserPermitLevel(int userPermitLevel) {
		this.userPermitLevel = userPermitLevel;
	}

}
