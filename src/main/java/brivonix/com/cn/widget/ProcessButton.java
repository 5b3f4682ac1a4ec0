/*
 * Holds a progress value, the button's original background, and a dark blue colour drawable that
 * subclasses can paint progress with. onDraw calls the subclass first and then the button's own
 * drawing, so the progress lies under the button's text.
 */
package brivonix.com.cn.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A Button that keeps a progress value (0..100) and lets its subclass draw it.
 */
public abstract class ProcessButton extends Button
{
	private int progress;
	/**
	 * Nothing in this class changes it, so it stays at 100.
	 */
	private int maxProgress = 100;
	private Drawable normalDrawable;
	private Drawable progressDrawable;

	public ProcessButton(Context context)
	{
		super(context);
		init(context);
	}

	public ProcessButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public ProcessButton(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context)
	{
		// Captured at construction, so it keeps the background that was set at that point.
		normalDrawable = getBackground();
		progressDrawable = new ColorDrawable(context.getResources().getColor(android.R.color.holo_blue_dark));
	}

	public abstract void onDrawProgress(Canvas canvas);

	@Override
	protected void onDraw(Canvas canvas)
	{
		onDrawProgress(canvas);
		super.onDraw(canvas);
	}

	public void setProgress(int progress)
	{
		// The value is stored as given, with no clamping to 0..maxProgress.
		this.progress = progress;
		invalidate();
	}

	public int getProgress()
	{
		return progress;
	}

	public int getMaxProgress()
	{
		return maxProgress;
	}

	public Drawable getNormalDrawable()
	{
		return normalDrawable;
	}

	public Drawable getProgressDrawable()
	{
		return progressDrawable;
	}
}
