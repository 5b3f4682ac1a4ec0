/*
 * Opens the platform date picker on the current month at day 1, and writes only the year and month
 * of the pick into the target TextView.
 */
package brivonix.com.cn.util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;

/**
 * 选择年月，写成 yyyy-MM 放入目标
 */
public class DateSelectDialog implements DatePickerDialog.OnDateSetListener {
	private final Context context;
	private final TextView target;

	public DateSelectDialog(Context context, TextView target) {
		this.context = context;
		this.target = target;
	}

	public void show() {
		Calendar now = Calendar.getInstance();
		new DatePickerDialog(context, this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), 1).show();
	}

	public void onDateSet(DatePicker view, int year, int month, int day) {
		// DatePicker months are 0-based, so index 4 becomes "-05"; the day is ignored.
		target.setText(String.format("%d-%02d", year, month + 1));
	}
}
