/*
 * Puts the year wheel's value into the date picker's shared calendar, then asks the picker to
 * redraw from it.
 */
package brivonix.com.cn.picker;

import java.util.Calendar;

public class YearChangeListener implements NumberPicker.OnValueChangeListener {
	private final DatePicker datePicker;

	public YearChangeListener(DatePicker datePicker) {
		this.datePicker = datePicker;
	}

	public void onValueChange(android.widget.NumberPicker picker, int oldValue, int newValue) {
		datePicker.calendar.set(Calendar.YEAR, newValue);
		datePicker.updateDisplay();
	}
}
