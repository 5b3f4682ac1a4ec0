/*
 * Platform time picker that can also report the chosen time as zero-padded text, so 9:05 reads
 * "09:05".
 */
package brivonix.com.cn.picker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 时分选择器（系统 TimePicker）
 */
public class TimePicker extends android.widget.TimePicker {
	public TimePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 所选时间，HH:mm */
	public String getTime() {
		return String.format("%02d:%02d", getHour(), getMinute());
	}
}
