/*
 * Writes a bitmap as JPEG at quality 90 to dir/name and creates any missing parent folders; it
 * returns the result of compress, and any exception gives false.
 */
package brivonix.com.cn.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

public class ImageSaveUtil {

	public static boolean saveBitmap(Context context, Bitmap bitmap, String dir, String name) {
		try {
			File file = new File(dir, name);
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			return ok;
		} catch (Exception e) {
			return false;
		}
	}
}
