/*
 * Writes the new day of the month into the date picker's shared calendar and has the picker
 * redraw, keeping calendar and display in step.
 */
package brivonix.com.cn.picker;

import java.util.Calendar;

public class DayChangeListener implements NumberPicker.OnValueChangeListener {
	private final DatePicker datePicker;

	public DayChangeListener(DatePicker datePicker) {
		this.datePicker = datePicker;
	}

	public void onValueChange(android.widget.NumberPicker picker, int oldValue, int newValue) {
		datePicker.calendar.set(Calendar.DATE, newValue);
		datePicker.updateDisplay();
	}
}
