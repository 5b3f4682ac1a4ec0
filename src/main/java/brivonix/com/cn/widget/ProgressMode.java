/*
 * Two display modes, PROGRESS and ENDLESS; the values carry no data.
 */
package brivonix.com.cn.widget;

public enum ProgressMode
{
	PROGRESS, ENDLESS
}
