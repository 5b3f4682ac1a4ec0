/*
 * Holds one block's data as strings, with an explicit serialVersionUID of 1L, so Java
 * serialization checks versions against this fixed value instead of one computed from the fields.
 * Most fields start as "", todayCount starts as "0", and attentCount, hostName and postCount start
 * as null. Only getPostContent has logic: it substitutes description when postContent is empty.
 */
package brivonix.com.cn.bean;

import java.io.Serializable;

public class ZhiyouBlockBean implements Serializable{
	private static final long serialVersionUID = 1L;
	private String forumId="";
	private String attentCount;
	private String todayCount="0";
	private String hostName;
	private String attachPath="";
	private String description="";
	private String forumName="";
	private String postsTitle="";
	private String postContent="";
	private String is_attentioned="";
	private String Comments="";
	private String Users="";
	private String postCount;
	public String getAttachPath() {
		return attachPath;
	}
	public String getAttentCount() {
		return attentCount;
	}
	public String getComments() {
		return Comments;
	}
	public String getDescription() {
		return description;
	}
	public String getForumId() {
		return forumId;
	}
	public String getForumName() {
		return forumName;
	}
	public String getHostName() {
		return hostName;
	}
	public String getIs_attentioned() {
		return is_attentioned;
	}
	public String getPostContent() {
		// Falls back to description only when postContent equals the empty string. With
		// postContent "" and description "abc" it returns "abc", and with postContent "x" it
		// returns "x". If postContent was set to null, "".equals(null) is false, so the negated
		// test passes and null is returned instead of description.
		if(!"".equals(postContent)){
			return postContent;
		}else{			
			return description;
		}
	}
	public String getPostCount() {
		return postCount;
	}
	public String getPostsTitle() {
		return postsTitle;
	}
	public String getTodayCount() {
		return todayCount;
	}
	public String getUsers() {
		return Users;
	}
	public void setAttachPath(String attachPath) {
		this.attachPath = attachPath;
	}
	public void setAttentCount(String attentCount) {
		this.attentCount = attentCount;
	}
	public void setComments(String comments) {
		Comments = comments;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setForumId(String forumId) {
		this.forumId = forumId;
	}
	public void setForumName(String forumName) {
		this.forumName = forumName;
	}
	public void setHostName(String hostName) {
		this.hostName = hostName;
	}
	public void setIs_attentioned(String isAttentioned) {
		is_attentioned = isAttentioned;
	}
	public void setPostContent(String postContent) {
		this.postContent = postContent;
	}
	public void setPostCount(String postCount) {
		this.postCount = postCount;
	}
	public void setPostsTitle(String postsTitle) {
		this.postsTitle = postsTitle;
	}
	public void setTodayCount(String todayCount) {
		this.todayCount = todayCount;
	}
	public void setUsers(String users) {
		Users = users;
	}
}
