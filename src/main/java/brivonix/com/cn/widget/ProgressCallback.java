/*
 * A single retry callback that ProgressClickListener calls when the layout is in a retry state.
 */
package brivonix.com.cn.widget;

/**
 * Told by ProgressLayout when its "点击屏幕刷新" overlay is tapped: load the data again.
 */
public interface ProgressCallback
{
	void onRetry();
}
