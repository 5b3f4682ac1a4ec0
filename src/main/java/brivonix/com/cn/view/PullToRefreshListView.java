/*
 * Adds onRefreshComplete(boolean) to the widget's pull-to-refresh list. Success stamps the header
 * with the current time; failure resets the header instead.
 */
package brivonix.com.cn.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Date;

/**
 * 下拉刷新列表（即 widget.PullToRefreshListView），刷新结束时按成功与否收起
 */
public class PullToRefreshListView extends brivonix.com.cn.widget.PullToRefreshListView {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** 收起刷新头；成功时记下更新时间 */
	public void onRefreshComplete(boolean success) {
		if (success) {
			// Date.toLocaleString formats the time in the device's default locale.
			setLastUpdated("最近更新：" + new Date().toLocaleString());
		} else {
			resetHeader();
		}
	}
}
