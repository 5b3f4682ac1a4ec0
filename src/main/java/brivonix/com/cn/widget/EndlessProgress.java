/*
 * Draws a looping strip of four colour bands inside given bounds, and asks its view to redraw
 * after every draw, so the strip moves as long as the view keeps drawing it. setColorScheme must
 * come before draw, and start sets the moment the motion counts from.
 */
package brivonix.com.cn.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.View;

/**
 * A strip of four colour bands that slides to the right, one turn every 2 s, redrawing its view.
 */
public class EndlessProgress
{
	private static final long PERIOD = 2000;

	private View parent;
	private Rect bounds = new Rect();
	private int[] colors;
	private Paint paint = new Paint();
	private long startTime;

	public EndlessProgress(View parent)
	{
		this.parent = parent;
	}

	public void setBounds(int left, int top, int right, int bottom)
	{
		bounds.set(left, top, right, bottom);
	}

	public void setColorScheme(int color1, int color2, int color3, int color4)
	{
		colors = new int[] { color1, color2, color3, color4 };
	}

	public void start()
	{
		startTime = SystemClock.uptimeMillis();
	}

	public void draw(Canvas canvas)
	{
		int width = bounds.width();
		float band = width / 4f;
		// Time since start, taken modulo 2000 ms, maps to a shift from 0 up to the width. For
		// example, 500 ms into a turn on a 400 px strip shifts the bands by 100 px.
		float shift = (SystemClock.uptimeMillis() - startTime) % PERIOD * width / (float) PERIOD;
		canvas.save();
		canvas.clipRect(bounds);
		// The eight bands from i = −4 cover the range from shift−width to shift+width, so no gap
		// opens on the left as they slide; the clip hides whatever lies outside the bounds. Colour
		// index (i+4)%4 repeats the four colours in order.
		for (int i = -4; i < 4; i++)
		{
			float left = bounds.left + shift + i * band;
			paint.setColor(colors[(i + 4) % 4]);
			canvas.drawRect(left, bounds.top, left + band, bounds.bottom, paint);
		}
		canvas.restore();
		parent.postInvalidate();
	}
}
