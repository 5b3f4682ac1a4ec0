/*
 * Draws a wheel of alternately coloured sectors labelled with prizes, with a red pointer at the
 * top, and spins it by posting itself as a Runnable every 40 ms. flag true means idle, and only a
 * change from true to false starts the loop. The loop keeps turning while stopRoter is false; once
 * it is true, the chosen sector lands under the pointer and is reported. runing set to false ends
 * the loop at its next step.
 */
package brivonix.com.cn.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

/**
 * 抽奖转盘：one sector per prize and a pointer at the top. setFlag(false) sets it turning;
 * setStopRoter(true) stops it at the sector given by setStopPlace (or where it is) and tells the callback.
 */
public class LotteryWheelView extends View implements Runnable {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String[] prizes = new String[0];
	private float angle;
	private boolean flag = true;
	/**
	 * Starts as true, so setFlag(false) on its own stops at the first step; setStopRoter(false)
	 * must come first for the wheel to turn.
	 */
	private boolean stopRoter = true;
	private boolean runing = true;
	private int stopPlace = -1;
	private LotteryCallBack callBack;

	public LotteryWheelView(Context context, int width) {
		super(context);
		paint.setTextSize(width / 26f);
	}

	public void setCallBack(LotteryCallBack callBack) {
		this.callBack = callBack;
	}

	public void setPrizes(String[] prizes) {
		this.prizes = prizes;
		invalidate();
	}

	public String[] getPrizes() {
		return prizes;
	}

	public void setStopPlace(int stopPlace) {
		this.stopPlace = stopPlace;
	}

	public void setFlag(boolean flag) {
		// Only a true-to-false change posts the runnable, so repeated setFlag(false) calls never
		// start parallel loops.
		boolean start = this.flag && !flag;
		this.flag = flag;
		if (start)
			post(this);
	}

	public void setStopRoter(boolean stopRoter) {
		this.stopRoter = stopRoter;
	}

	public void setRuning(boolean runing) {
		this.runing = runing;
	}

	@Override
	public void run() {
		if (!runing || flag)
			return;
		if (!stopRoter) {
			// The wheel turns 24° per 40 ms step, about 600° per second.
			angle = (angle + 24) % 360;
			invalidate();
			postDelayed(this, 40);
			return;
		}
		flag = true;
		// stopPlace is used once and reset to −1. A later stop with no new setStopPlace leaves the
		// wheel where it is and makes no callback.
		int place = stopPlace;
		stopPlace = -1;
		if (place >= 0 && place < prizes.length) {
			// Sector i starts at angle−90+i·sweep in drawing degrees, and −90 is the top. This
			// angle puts the middle of the chosen sector at −90. For example, with 6 prizes and
			// place 2, angle is −150, the sector starts at −150−90+120 = −120, and its middle is
			// at −90.
			angle = -360f * (place + 0.5f) / prizes.length;
			invalidate();
			if (callBack != null)
				callBack.onStop(prizes[place]);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) - 8;
		RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
		// Math.max keeps the division away from zero; an empty prize array draws only the pointer.
		float sweep = 360f / Math.max(1, prizes.length);
		for (int i = 0; i < prizes.length; i++) {
			float start = angle - 90 + i * sweep;
			paint.setColor(i % 2 == 0 ? 0xFFFFD54F : 0xFFFF8A65);
			canvas.drawArc(oval, start, sweep, true, paint);
			double mid = Math.toRadians(start + sweep / 2);
			paint.setColor(Color.BLACK);
			// Each label is centred horizontally on a point at 62% of the radius along the middle
			// of its sector.
			canvas.drawText(prizes[i], cx + (float) (r * 0.62 * Math.cos(mid)) - paint.measureText(prizes[i]) / 2,
					cy + (float) (r * 0.62 * Math.sin(mid)), paint);
		}
		Path pointer = new Path();
		pointer.moveTo(cx - 12, cy - r - 8);
		pointer.lineTo(cx + 12, cy - r - 8);
		pointer.lineTo(cx, cy - r + 20);
		pointer.close();
		paint.setColor(0xFFD32F2F);
		canvas.drawPath(pointer, paint);
	}
}
