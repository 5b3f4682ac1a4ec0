package brivonix.com.cn.entity;

import java.io.Serializable;

/**
 * Read-only record of a hot post. It is Serializable, and its fields are package-private with no
 * setters, so it is filled from outside the class methods. The reply, like and dislike counts are
 * kept as strings, so callers must parse them before doing arithmetic.
 */
public class HotEntity implements Serializable {
	String id;
	String userId;
	String userName;
	String hotContent;
	String createDate;
	String replyCount;
	String likeCount;
	String dislikeCount;

	public String getId() {
		return id;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getHotContent() {
		return hotContent;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getReplyCount() {
		return replyCount;
	}

	public String getLikeCount() {
		return likeCount;
	}

	public String getDislikeCount() {
		return dislikeCount;
	}
}
