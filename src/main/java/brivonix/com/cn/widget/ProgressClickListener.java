/*
 * A click listener that reads the ProgressLayout's progress and callBack fields directly and calls
 * onRetry only in the two retry states.
 */
package brivonix.com.cn.widget;

import android.view.View;

public class ProgressClickListener implements View.OnClickListener
{
	private ProgressLayout layout;

	public ProgressClickListener(ProgressLayout layout)
	{
		this.layout = layout;
	}

	@Override
	public void onClick(View v)
	{
		// Only the states that show "点击屏幕刷新" retry.
		if ((layout.progress == 1 || layout.progress == 4) && layout.callBack != null)
		{
			layout.callBack.onRetry();
		}
	}
}
