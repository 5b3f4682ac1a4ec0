package brivonix.com.cn.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import brivonix.com.cn.R;

public class RoundImageView extends ImageView
{

	/** 绘制圆角图像的矩形边界. */
	private final RectF bounds = new RectF();
	/** 指定圆角的圆 */
	private float radius = 8;
	/** 用于绘制图片的Paint对象. */
	private final Paint imagePaint = new Paint();
	/** 用于绘制遮罩层的Paint对象. */
	private final Paint maskPaint = new Paint();

	public RoundImageView(Context context)
	{
		super(context);
		initPaints();
	}

	public RoundImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyImageView);
		// The attribute comes in pixels; it is turned back into dp, which initPaints scales by
		// density. Without it the radius is 10 dp.
		final float density = getResources().getDisplayMetrics().density;
		radius = a.getDimension(R.styleable.MyImageView_radius, 10 * density) / density;
		a.recycle();

		initPaints();
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyImageView, defStyle, R.style.MyImageView);
		final float density = getResources().getDisplayMetrics().density;
		radius = a.getDimension(R.styleable.MyImageView_radius, 10 * density) / density;
		a.recycle();

		initPaints();
	}

	/**
	 * 初始化需要的Paint对象
	 */
	private void initPaints()
	{
		imagePaint.setAntiAlias(true);
		// 使用SRC_IN模式来绘制Bitmap
		imagePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		maskPaint.setAntiAlias(true);
		maskPaint.setColor(Color.WHITE);

		final float density = getResources().getDisplayMetrics().density;
		// The radius, in dp until here, is multiplied by density only here. Values passed later to
		// setRectAdius are used as given.
		radius *= density;
	}

	@Override
	public void draw(Canvas canvas)
	{
		// 使用MASK图绘制一块圆角，然后第二次绘图的模式为SrcIn模式
		canvas.saveLayer(bounds, maskPaint, Canvas.ALL_SAVE_FLAG);
		// The first layer holds a white rounded rect. The image layer is drawn with SRC_IN, so on
		// compositing only image pixels inside the rounded rect remain.
		canvas.drawRoundRect(bounds, radius, radius, maskPaint);
		canvas.saveLayer(bounds, imagePaint, Canvas.ALL_SAVE_FLAG);

		// 在SrcIn模式下绘制Bitmap
		super.draw(canvas);
		canvas.restore();
		canvas.restore();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);

		final int w = getWidth();
		final int h = getHeight();

		// bounds stays empty until the first layout, and both layers in draw are clipped to it.
		bounds.set(0, 0, w, h);
	}

	/**
	 * 设置 图像的圆角半径
	 */
	public void setRectAdius(float radius)
	{
		this.radius = radius;
		invalidate();
	}

}
