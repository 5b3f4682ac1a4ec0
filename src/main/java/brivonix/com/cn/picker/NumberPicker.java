/*
 * Platform number picker with the constructor layouts use. DEFAULT_FORMATTER shows a value as its
 * plain decimal, so 7 reads "7" with no padding.
 */
package brivonix.com.cn.picker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 滚轮数字选择器（系统 NumberPicker）
 */
public class NumberPicker extends android.widget.NumberPicker {
	public static final Formatter DEFAULT_FORMATTER = new Formatter() {
		public String format(int value) {
			return String.valueOf(value);
		}
	};

	public NumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
