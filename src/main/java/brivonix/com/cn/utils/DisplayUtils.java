/*
 * Adds reply helpers on top of the util version: convertContent only trims and maps null to empty,
 * and toSpannable applies large faces and then web links.
 */
package brivonix.com.cn.utils;

import android.content.Context;
import android.text.SpannableString;

import brivonix.com.cn.BrivonixApplication;

/** 回复内容的显示（同 util.DisplayUtils） */
public class DisplayUtils extends brivonix.com.cn.util.DisplayUtils {

	public static String convertContent(Context context, String content, boolean small) {
		return content == null ? "" : content.trim();
	}

	public static SpannableString toSpannable(String content) {
		return addLinks(toFaceSpannable(BrivonixApplication.getInstance(), content, false));
	}
}
