/*
 * Carries the file path of one chosen photo; the field is public and set directly.
 */
package brivonix.com.cn.photo.tool;

/**
 * A photo picked on the device.
 */
public class PhotoItem {
	public String imagePath;
}
