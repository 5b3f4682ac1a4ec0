/*
 * Lays out three wheel pickers for day, month and year from a layout file and keeps them aligned
 * with a Calendar. updateDisplay copies the calendar's date into the pickers and narrows the day
 * range to the calendar's month. getDate reads the pickers, while getDay, getMonth and getYear
 * read the calendar.
 */
package brivonix.com.cn.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.util.Calendar;

import brivonix.com.cn.R;

/**
 * 
 * 自定义的滚轮年月日选择器
 * 
 *
 */
public class DatePicker extends FrameLayout{
	//DatePicker包含的具体内容
	private NumberPicker dayPicker;
	private NumberPicker monthPicker;
	private NumberPicker yearPicker;
	private String[] monthNames;
	
	//可能需要更改的Calendar对象
	Calendar calendar;
	//DatePicker布局所使用的Context
	private Context context;
	
	public DatePicker(Context context){
		this(context,null);
	}
	public DatePicker(Context context,AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		calendar=Calendar.getInstance();
		initMonthNames();
		
		//使用布局装配器去加载布局文件
		LayoutInflater inflater=(LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.date_picker, this, true);
		
		//初始化日筛选器
		dayPicker=(NumberPicker) findViewById(R.id.day_picker);
		//初始化月筛选器
		monthPicker=(NumberPicker) findViewById(R.id.month_picker);
		//初始化年筛选器
		yearPicker=(NumberPicker) findViewById(R.id.year_picker);
		
		//配置日筛选器
		dayPicker.setMinValue(1);
		// These day bounds and the value 20 are temporary; updateDisplay at the end of the
		// constructor replaces them with the calendar's month range and current day.
		dayPicker.setMaxValue(31);
		dayPicker.setValue(20);
		dayPicker.setFormatter(NumberPicker.DEFAULT_FORMATTER);
		//配置月筛选器
		monthPicker.setMinValue(0);
		// Zero-based to match Calendar.MONTH, with monthNames supplying the labels that are shown.
		monthPicker.setMaxValue(11);
		monthPicker.setDisplayedValues(monthNames);	
		monthPicker.setValue(calendar.get(Calendar.MONTH));	
		//配置年筛选器
		yearPicker.setMinValue(1950);
		yearPicker.setMaxValue(2100);		
		yearPicker.setValue(calendar.get(Calendar.YEAR));	
		//设置数字改变后的监听器
		monthPicker.setOnValueChangedListener(new MonthChangeListener(this));
		dayPicker.setOnValueChangedListener(new DayChangeListener(this));
		yearPicker.setOnValueChangedListener(new YearChangeListener(this));
		updateDisplay();
	}
	
	private void initMonthNames(){
		monthNames=new String[12];
		/*******修改月筛选器上的内容时用*******/
		monthNames[0]="1月";
		monthNames[1]="2月";
		monthNames[2]="3月";
		monthNames[3]="4月";
		monthNames[4]="5月";
		monthNames[5]="6月";
		monthNames[6]="7月";
		monthNames[7]="8月";
		monthNames[8]="9月";
		monthNames[9]="10月";
		monthNames[10]="11月";
		monthNames[11]="12月";
		/*******修改月筛选器上的内容时用*******/
	}
	
	/**
	 * Day bounds follow the calendar's current month, so a 30-day month gives 1 to 30 and a
	 * leap-year February gives 1 to 29; the range is updated before the day value is applied.
	 */
	final void updateDisplay(){
		//每月中最小的日期数
		dayPicker.setMinValue(calendar.getActualMinimum(Calendar.DATE));
		//每月中最大的日期数
		dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DATE));
		dayPicker.setValue(calendar.get(Calendar.DATE));
		monthPicker.setValue(calendar.get(Calendar.MONTH));
		yearPicker.setValue(calendar.get(Calendar.YEAR));
	}
	public String getDate(){
		// Builds year-month-day from the pickers, adding one to the zero-based month and with no
		// zero padding, so month index 2 and day 5 appear as 3 and 5.
		return yearPicker.getValue()+"-"+(monthPicker.getValue()+1)+"-"+dayPicker.getValue();
	}
	public int getDay(){
		return calendar.get(Calendar.DAY_OF_MONTH);
	}
	/**
	 * Returns the calendar's zero-based month, unlike getDate, which adds one.
	 */
	public int getMonth(){
		return calendar.get(Calendar.MONTH);
	}
	public int getYear(){
		return calendar.get(Calendar.YEAR);
	}
	/**
	 * Stores the given Calendar object itself and refreshes all three pickers from it.
	 */
	public void setCalendar(Calendar calendar){
		this.calendar=calendar;
		updateDisplay();
	}
}
