package brivonix.com.cn.util;

import android.graphics.Bitmap;

/** The same loader as ImageLoader3, under the name MySeekJobActivity uses. */
public class ImageLoader extends ImageLoader3 {

	public ImageLoader(Bitmap placeholder) {
		super(placeholder);
	}
}
