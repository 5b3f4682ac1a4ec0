/*
 * Keeps the text within the view's width by lowering the text size, starting from the size set at
 * construction, until the measured text fits. It fits again whenever the view's size or its text
 * changes.
 */
package brivonix.com.cn.widget;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView that shrinks its text size (down to 8 px) until the text fits its width.
 */
public class AutofitTextView extends TextView
{
	/**
	 * The upper bound for every fit. Each fit starts again from this value, so the text can grow
	 * back when it gets shorter.
	 */
	private float maxTextSize;

	public AutofitTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		maxTextSize = getTextSize();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		fit(w);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int before, int after)
	{
		super.onTextChanged(text, start, before, after);
		fit(getWidth());
	}

	private void fit(int width)
	{
		int available = width - getCompoundPaddingLeft() - getCompoundPaddingRight();
		// Before layout the width is 0, so text changes made then do nothing until onSizeChanged
		// runs.
		if (available <= 0)
			return;
		// Trial sizes are measured on a copy of the paint so the view's own paint is not changed.
		// For example, with a maximum of 30 px, a text 250 px wide and 200 px available, the size
		// drops 1 px at a time to 24, where the text measures 200. The loop stops at 8 px even if
		// the text still overflows.
		TextPaint paint = new TextPaint(getPaint());
		float size = maxTextSize;
		paint.setTextSize(size);
		String text = getText().toString();
		while (size > 8 && paint.measureText(text) > available)
		{
			size--;
			paint.setTextSize(size);
		}
		setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}
}
