/*
 * Turns a timestamp string into a relative label based on the whole minutes elapsed since it.
 */
package brivonix.com.cn.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间显示：刚刚、N分钟前、N小时前、昨天，更早的显示日期
 */
public class TextFormatUtils {

	/** date 为 "yyyy-MM-dd HH:mm:ss"（或以 / 分隔），无法解析时原样返回 */
	public static String formatDate(String date) {
		Date time;
		try {
			time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date.replace('/', '-'));
		} catch (Exception e) {
			// Null input also lands here and returns null.
			return date;
		}
		// Integer division truncates: 90 minutes gives 1小时前, 30 hours gives 昨天, and a future time
		// gives 刚刚.
		long minutes = (System.currentTimeMillis() - time.getTime()) / 60000;
		if (minutes < 1) {
			return "刚刚";
		} else if (minutes < 60) {
			return minutes + "分钟前";
		} else if (minutes < 24 * 60) {
			return minutes / 60 + "小时前";
		} else if (minutes < 48 * 60) {
			return "昨天";
		}
		return new SimpleDateFormat("yyyy-MM-dd").format(time);
	}
}
