/*
 * index is the 0-based row in the items array, delivered after the dialog has closed.
 */
package brivonix.com.cn.util;

/** Told which row of an OptionPickerDialog list was picked. */
public interface OptionSelectListener {
	void onOptionSelected(int index);
}
