/*
 * Small display helpers: short toasts, dip and screen-width values from the display metrics, and
 * spans that replace bracketed face names with images and turn web URLs into links.
 */
package brivonix.com.cn.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.text.util.Linkify;
import android.widget.Toast;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import brivonix.com.cn.BrivonixApplication;

/** Toasts and screen measures; faces and links in text. */
public class DisplayUtils {

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static float dipToPx(Context context, float dip) {
		// Density is a scale factor, so 10 dip at density 2 gives 20 px.
		return dip * context.getResources().getDisplayMetrics().density;
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** 文字中的表情名（如 [微笑]）显示成表情图片；small 为列表里的小号表情 */
	public static SpannableString toFaceSpannable(Context context, String text, boolean small) {
		// Null text becomes an empty spannable, so callers always get a non-null result.
		SpannableString str = new SpannableString(text == null ? "" : text);
		applyFaceSpans(context, str, small);
		return str;
	}

	public static void applyFaceSpans(Context context, SpannableString str, boolean small) {
		Map<String, Integer> faces = BrivonixApplication.getInstance().getFaceMap();
		// Faces are square: 16 or 22 dip, converted and truncated to int, so 22 dip at density 2
		// gives 44 px.
		int size = (int) dipToPx(context, small ? 16 : 22);
		// Matches one bracket pair with no brackets inside; names missing from the face map stay
		// as plain text.
		Matcher m = Pattern.compile("\\[[^\\[\\]]+\\]").matcher(str);
		while (m.find()) {
			Integer id = faces.get(m.group());
			if (id == null) continue;
			Drawable face = context.getResources().getDrawable(id);
			face.setBounds(0, 0, size, size);
			str.setSpan(new ImageSpan(face), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	/** 网址成为可点的链接 */
	public static SpannableString addLinks(SpannableString str) {
		Linkify.addLinks(str, Linkify.WEB_URLS);
		return str;
	}
}
