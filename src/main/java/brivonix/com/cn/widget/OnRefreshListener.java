/*
 * A single callback with no arguments, onRefresh.
 */
package brivonix.com.cn.widget;

public interface OnRefreshListener
{
	void onRefresh();
}
