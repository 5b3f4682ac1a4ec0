/*
 * Converts dip to whole pixels; Math.round turns 10.5 px into 11.
 */
package brivonix.com.cn.util;

import android.content.Context;

/** DisplayUtils.dipToPx rounded to whole pixels. */
public class DensityUtil {

	public static int dipToPx(Context context, float dip) {
		return Math.round(DisplayUtils.dipToPx(context, dip));
	}
}
