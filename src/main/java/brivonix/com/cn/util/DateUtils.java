/*
 * Stateless input checks; both date checks parse strictly, then require a year above 1900 and a
 * time not after now.
 */
package brivonix.com.cn.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** Checks on what users type or pick: e-mail, mobile number, dates. */
public class DateUtils {

	public static boolean isEmail(String text) {
		return text.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}

	public static boolean isMobile(String text) {
		// Eleven digits: a 1, then a second digit from 3 to 9, then nine more.
		return text.matches("1[3-9]\\d{9}");
	}

	/** A birthday "yyyy-MM-dd" (month and day may be one digit) that is past and after 1900. */
	public static boolean isValidDate(String text) {
		return isPast(parse(text, "yyyy-MM-dd"));
	}

	/** A work date "yyyy-MM" (a day may follow) that is past and after 1900. */
	public static boolean isReasonableDate(String text) {
		return isPast(parse(text, "yyyy-MM"));
	}

	private static Date parse(String text, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		// Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling them
		// over; unparseable text gives null.
		format.setLenient(false);
		try {
			return format.parse(text);
		} catch (ParseException e) {
			return null;
		}
	}

	private static boolean isPast(Date date) {
		if (date == null) {
			return false;
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// The year 1900 itself fails, and a date equal to now still counts as past.
		return calendar.get(Calendar.YEAR) > 1900 && !date.after(new Date());
	}
}
