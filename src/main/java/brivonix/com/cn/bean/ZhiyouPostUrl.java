/*
 * Pairs samllPhoto and bigPhoto strings with a size string for one image, all starting as "" and
 * set or read directly, with a fixed serialVersionUID of 1L.
 */
package brivonix.com.cn.bean;

import java.io.Serializable;

public class ZhiyouPostUrl implements Serializable {
	private static final long serialVersionUID = 1L;
	private String samllPhoto="";
	private String bigPhoto="";
	private String size="";
	public String getBigPhoto() {
		return bigPhoto;
	}
	public String getSamllPhoto() {
		return samllPhoto;
	}
	public String getSize() {
		return size;
	}
	public void setBigPhoto(String bigPhoto) {
		this.bigPhoto = bigPhoto;
	}
	public void setSamllPhoto(String samllPhoto) {
		this.samllPhoto = samllPhoto;
	}
	public void setSize(String size) {
		this.size = size;
	}


}
