/*
 * Runs once per OK press, after the dialog has already been dismissed.
 */
package brivonix.com.cn.util;

/** Told that the OK button of an OptionPickerDialog confirm dialog was pressed. */
public interface ConfirmListener {
	void onConfirm();
}
