/*
 * Holds one post as shown in a list: id, title, content, several name fields, head images,
 * location, yes/no markers and counts, all as strings. An explicit serialVersionUID of 1L fixes
 * the serialization version. The getters return fields as stored and the setters assign without
 * checks, so markers such as isHot or isBest are never turned into booleans here and counts are
 * never parsed.
 */
package brivonix.com.cn.bean;

import java.io.Serializable;

public class ZhiyouPostBean implements Serializable{
	private static final long serialVersionUID = 1L;
	private String isContainsAttach="";
	private String isNew="";
	private String isHot="";
	/**
	 * personName has no initializer, so it reads as null until it is set. The same holds for
	 * personHead, praiseCount, locationCity, locationName and collectCount, while every other
	 * field starts as "".
	 */
	private String personName;
	/**
	 * commentCount and commonCount are separate fields with their own accessors, and setting one
	 * leaves the other unchanged.
	 */
	private String commentCount="";
	private  String headImage="";
	private String postsId="";
	private String postTitle="";
	private String postContent="";
	/**
	 * nickname and nickName are two distinct fields, reached through getNickname/setNickname and
	 * getNickName/setNickName. The accessor names differ only in the case of one letter, so a
	 * caller that mixes the pairs reads a value that was never set, which is "" by default.
	 */
	private String nickname="";
	/**
	 * isNewPosts is kept apart from isNew, and the class neither derives one from the other nor
	 * keeps them in step.
	 */
	private String isNewPosts="";
	private String isRecommend="";
	private String isBest="";
	private String hasDynamic="";
	private String lastUpdateDate="";
	private String personHead;
	private String replyCount="";
	private String commonCount="";
	private String praiseCount;
	private String locationCity;
	private String locationName;
	private String collectCount;
	/**
	 * username is a further name field, independent of nickname, nickName and personName.
	 */
	private String username="";
	private String nickName="";
	
	public String getCollectCount() {
		return collectCount;
	}
	public String getCommentCount() {
		return commentCount;
	}
	public String getCommonCount() {
		return commonCount;
	}
	public String getHasDynamic() {
		return hasDynamic;
	}
	public String getHeadImage() {
		return headImage;
	}
	public String getIsBest() {
		return isBest;
	}
	public String getIsContainsAttach() {
		return isContainsAttach;
	}
	public String getIsHot() {
		return isHot;
	}
	public String getIsNew() {
		return isNew;
	}
	public String getIsNewPosts() {
		return isNewPosts;
	}
	public String getIsRecommend() {
		return isRecommend;
	}
	public String getLastUpdateDate() {
		return lastUpdateDate;
	}
	public String getLocationCity() {
		return locationCity;
	}
	public String getLocationName() {
		return locationName;
	}
	public String getNickName() {
		return nickName;
	}
	public String getNickname() {
		return nickname;
	}
	public String getPersonHead() {
		return personHead;
	}
	public String getPersonName() {
		return personName;
	}
	public String getPostContent() {
		return postContent;
	}
	public String getPostTitle() {
		return postTitle;
	}
	public String getPostsId() {
		return postsId;
	}
	public String getPraiseCount() {
		return praiseCount;
	}
	public String getReplyCount() {
		return replyCount;
	}
	public String getUsername() {
		return username;
	}
	public void setCollectCount(String collectCount) {
		this.collectCount = collectCount;
	}
	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}
	public void setCommonCount(String commonCount) {
		this.commonCount = commonCount;
	}
	public void setHasDynamic(String hasDynamic) {
		this.hasDynamic = hasDynamic;
	}
	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}
	public void setIsBest(String isBest) {
		this.isBest = isBest;
	}
	

	public void setIsContainsAttach(String isContainsAttach) {
		this.isContainsAttach = isContainsAttach;
	}
	public void setIsHot(String isHot) {
		this.isHot = isHot;
	}
	public void setIsNew(String isNew) {
		this.isNew = isNew;
	}
	public void setIsNewPosts(String isNewPosts) {
		this.isNewPosts = isNewPosts;
	}
	public void setIsRecommend(String isRecommend) {
		this.isRecommend = isRecommend;
	}
	public void setLastUpdateDate(String lastUpdateDate) {
		this.lastUpdateDate = lastUpdateDate;
	}
	public void setLocationCity(String locationCity) {
		this.locationCity = locationCity;
	}
	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setPersonHead(String personHead) {
		this.personHead = personHead;
	}
	public void setPersonName(String personName) {
		this.personName = personName;
	}
	public void setPostContent(String postContent) {
		this.postContent = postContent;
	}
	public void setPostTitle(String postTitle) {
		this.postTitle = postTitle;
	}
	public void setPostsId(String postsId) {
		this.postsId = postsId;
	}
	public void setPraiseCount(String praiseCount) {
		this.praiseCount = praiseCount;
	}
	public void setReplyCount(String replyCount) {
		this.replyCount = replyCount;
	}
	public void setUsername(String username) {
		this.username = username;
	}

	
}
