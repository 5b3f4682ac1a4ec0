/*
 * Parallel label and code arrays for the salary, experience and education pickers, plus a shortcut
 * that opens a list picker writing the label as text and the code as tag.
 */
package brivonix.com.cn.util;

import android.content.Context;
import android.widget.TextView;

import brivonix.com.cn.R;

/**
 * 表单选项：薪资、工作经验、学历（名称与编码一一对应）
 */
public class OptionDialogConstants {
	public static final String[] SALARY_NAMES = { "面议", "1500元以下/月", "2000-2999元/月", "3000-4499元/月", "4500-5999元/月",
			"6000-7999元/月", "8000-9999元/月", "10000-14999元/月", "15000-19999元/月", "20000-29999元/月" };
	/**
	 * Index i of a NAMES array pairs with index i of its VALUES array, so both must keep the same
	 * length and order; for example, EDUCATION index 4 stores tag "4".
	 */
	public static final String[] SALARY_VALUES = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9" };
	public static final String[] EXPERIENCE_NAMES = { "不限", "应届毕业生", "1-3年", "3-5年", "5-10年", "10年以上" };
	public static final String[] EXPERIENCE_VALUES = { "0", "1", "2", "3", "4", "5" };
	public static final String[] EDUCATION_NAMES = { "不限", "高中", "中专", "大专", "本科", "硕士", "博士" };
	public static final String[] EDUCATION_VALUES = { "0", "1", "2", "3", "4", "5", "6" };

	public static void showOptions(Context context, String[] labels, String[] values, String title, TextView target) {
		new OptionPickerDialog(context, R.style.dialog, labels, values, title, target).show();
	}
}
