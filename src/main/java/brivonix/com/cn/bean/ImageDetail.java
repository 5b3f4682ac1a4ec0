/*
 * Carries one photo's local paths, remote URLs, id, directory, a string held under photoBytes, an
 * isupload marker and an optional decoded Bitmap. All string fields start as "", and the getters
 * and setters read and write the fields directly with no checks or conversion.
 */
package brivonix.com.cn.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

public class ImageDetail implements Serializable{
	private String PhotoPath="";
	private String PhotoPathMin="";
	private String photoBytes="";
	/**
	 * transient keeps the Bitmap out of Java serialization, so a deserialized copy holds null here
	 * even if the sender had set one. Only the string fields survive the round trip.
	 */
	private transient Bitmap photoBitMap=null;
	private String photoDir="";
	private String PhotoId="";
	private String isupload="";
	private String ImgUrl="";
	private String ImgUrlMin="";
	public String getImgUrl() {
		return ImgUrl;
	}
	public String getImgUrlMin() {
		return ImgUrlMin;
	}
	public String getIsupload() {
		return isupload;
	}
	public Bitmap getPhotoBitMap() {
		return photoBitMap;
	}
	public String getPhotoBytes() {
		return photoBytes;
	}
	public String getPhotoDir() {
		return photoDir;
	}
	public String getPhotoId() {
		return PhotoId;
	}
	public String getPhotoPath() {
		return PhotoPath;
	}
	public String getPhotoPathMin() {
		return PhotoPathMin;
	}
	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}
	public void setImgUrlMin(String imgUrlMin) {
		ImgUrlMin = imgUrlMin;
	}
	public void setIsupload(String isupload) {
		this.isupload = isupload;
	}
	public void setPhotoBitMap(Bitmap photoBitMap) {
		this.photoBitMap = photoBitMap;
	}
	public void setPhotoBytes(String photoBytes) {
		this.photoBytes = photoBytes;
	}
	public void setPhotoDir(String photoDir) {
		this.photoDir = photoDir;
	}
	public void setPhotoId(String photoId) {
		PhotoId = photoId;
	}
	public void setPhotoPath(String photoPath) {
		PhotoPath = photoPath;
	}
	public void setPhotoPathMin(String photoPathMin) {
		PhotoPathMin = photoPathMin;
	}
}
