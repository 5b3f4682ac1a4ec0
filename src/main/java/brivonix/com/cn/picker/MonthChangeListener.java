/*
 * Copies the month wheel's value straight into Calendar.MONTH, which counts from 0, then has the
 * date picker redraw.
 */
package brivonix.com.cn.picker;

import java.util.Calendar;

public class MonthChangeListener implements NumberPicker.OnValueChangeListener {
	private final DatePicker datePicker;

	public MonthChangeListener(DatePicker datePicker) {
		this.datePicker = datePicker;
	}

	public void onValueChange(android.widget.NumberPicker picker, int oldValue, int newValue) {
		datePicker.calendar.set(Calendar.MONTH, newValue);
		datePicker.updateDisplay();
	}
}
