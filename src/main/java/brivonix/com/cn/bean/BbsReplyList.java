/*
 * Stores one reply record as seven string fields, each starting as "" so that a new instance
 * returns an empty string, not null, from every getter. The setters store whatever they are given
 * without checks, so null or any text can end up in a field, and Serializable lets the record go
 * through standard Java serialization.
 */
package brivonix.com.cn.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class structure, and
 * adding, removing or renaming fields changes that value.
 */
public class BbsReplyList implements Serializable{
	private String applyId="";
	private String replyFromName="";
	private String replyFromId="";
	private String replyTime="";
	private String replyToName="";
	private String replyToId="";
	private String replyContent="";
	public String getApplyId() {
		return applyId;
	}
	public String getReplyContent() {
		return replyContent;
	}
	public String getReplyFromId() {
		return replyFromId;
	}
	public String getReplyFromName() {
		return replyFromName;
	}
	public String getReplyTime() {
		return replyTime;
	}
	public String getReplyToId() {
		return replyToId;
	}
	public String getReplyToName() {
		return replyToName;
	}
	public void setApplyId(String applyId) {
		this.applyId = applyId;
	}
	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}
	public void setReplyFromId(String replyFromId) {
		this.replyFromId = replyFromId;
	}
	public void setReplyFromName(String replyFromName) {
		this.replyFromName = replyFromName;
	}
	public void setReplyTime(String replyTime) {
		this.replyTime = replyTime;
	}
	public void setReplyToId(String replyToId) {
		this.replyToId = replyToId;
	}
	public void setReplyToName(String replyToName) {
		this.replyToName = replyToName;
	}
	

}
