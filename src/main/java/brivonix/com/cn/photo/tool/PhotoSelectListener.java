/*
 * Single-method callback for a request to add photos; the implementer decides how to pick them.
 */
package brivonix.com.cn.photo.tool;

/**
 * Told when the user asks to add photos.
 */
public interface PhotoSelectListener {
	void onPhotoSelect();
}
