/*
 * Image viewer that downloads a bitmap named by the "img_url" intent extra on an
 * ImageDownloadThread and lets the user drag it and pinch-zoom it through the ImageView's matrix.
 * touchMode tracks the gesture: 0 idle, 1 drag, 2 pinch. Each move restores savedMatrix, which was
 * captured when the gesture began, and applies the total translation or scale from that starting
 * state. After every touch event, checkBounds clamps the zoom and applyBounds re-centers the image
 * or closes edge gaps before the matrix is set on the view.
 */
package brivonix.com.cn.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import brivonix.com.cn.R;

public class ImageZoomDialog extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

	ViewSwitcher viewSwitcher;

	@SuppressLint("NewApi")
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	private void initViews() {
		// The screen metrics captured here are the bounds used by fitToScreen and applyBounds.
		screenMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(screenMetrics);

		imageView = (ImageView) findViewById(R.id.touch_img_view);
		imageView.setOnTouchListener(this);

		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
		closeButton = (Button) findViewById(R.id.btn_img_close);
		closeButton.setOnClickListener(new CloseClickListener(this));
	}

	Bitmap sourceBitmap;
	Matrix imageMatrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	PointF lastPoint = new PointF();
	PointF midPoint = new PointF();//两指中点
	float scaleBase = 1;
	ImageView imageView;
	private Button closeButton;
	float minScale;//最小缩放比例
	DisplayMetrics screenMetrics;
	private Bitmap scaledBitmap;
	private Button zoomInButton;
	private Button zoomOutButton;
	/**
	 * These factors accumulate: after two zoomIn calls each is 1.25 × 1.25 = 1.5625.
	 */
	private float scaleX = 1, scaleY = 1;//宽度和高度的缩放比例
	private int lastAction = 0;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// handle touch events here
		ImageView view = (ImageView) v;

		// Masking drops the pointer-index bits, so a second finger going down matches
		// ACTION_POINTER_DOWN whichever index it has.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			savedMatrix.set( imageMatrix);
			lastPoint.set(event.getX(), event.getY());
			touchMode = 1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchMode == 1) {
				// The offset is measured from the down point, which is why savedMatrix is restored
				// before each translate.
				float dx = event.getX() - lastPoint.x;
				float dy = event.getY() - lastPoint.y;
				imageMatrix.set( savedMatrix);
				imageMatrix.postTranslate(dx, dy);
			} else if (touchMode == 2) {
				float dist = spacing(event);

				// Finger spacings of 10 px or less are ignored. For example, fingers that start
				// 100 px apart and are now 150 px apart give a scale of 1.5 around the midpoint.
				if (dist > 10f) {
					imageMatrix.set(savedMatrix);
					float scale = (dist / scaleBase);
					imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			touchMode = 0;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			scaleBase = spacing(event);

			// A pinch starts only when the fingers begin more than 10 px apart; otherwise the
			// previous mode stays.
			if (scaleBase > 10f) {
				savedMatrix.set(imageMatrix);
				calcMidPoint(midPoint, event);
				touchMode = 2;
			}
			break;
		}
		checkBounds();
		view.setImageMatrix( imageMatrix);
		return true; // indicate event was handled
	}

	@SuppressLint("NewApi")
	private void calcMidPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}



	int touchMode = 0;// 触摸模式

	private void loadImage() {

		String imgURL = this.getIntent().getStringExtra("img_url");
		ImageLoadCallback callback = new ImageLoadCallback(this);

		ImageDownloadThread downloadThread = new ImageDownloadThread( this,
				imgURL, callback);

		downloadThread.start();
	}

	/**
	 * Limits apply only while pinching: a scale below minScale resets to a pure scale with no
	 * translation, and a scale above 4 returns to the gesture's starting matrix. Centering then
	 * runs in every mode.
	 */
	final void checkBounds() {
		float[] mtx = new float[9];
		imageMatrix.getValues(mtx);
		if(touchMode == 2){
			if(mtx[Matrix.MSCALE_X ]<minScale){
				imageMatrix.setScale(minScale, minScale);
			}
			if(mtx[Matrix.MSCALE_X]>4){
				imageMatrix.set(savedMatrix);
			}
		}
		centerImage();
	}

	/**
	 * Fits wide images to the screen width. For example, a 1440 px bitmap on a 1080 px screen
	 * gives minScale 0.75, which is posted. Bitmaps no wider than the screen keep scale 1.
	 */
	final void fitToScreen() {
		if(sourceBitmap.getWidth()>=screenMetrics.widthPixels){
			minScale = (float) screenMetrics.widthPixels/ (float) sourceBitmap.getWidth();
		}else{
			minScale = 1;
		}
		
		if(minScale<1.0000){
			imageMatrix.postScale( minScale, minScale);
		}
	}

	private void centerImage(){
		applyBounds(true, true);
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_zoom_dialog);
		initViews();
		loadImage();
	}

	private void zoomOut(){

		int w = sourceBitmap.getWidth();
		int h = sourceBitmap.getHeight();
		scaleX *= 0.8;
		scaleY *= 0.8;
		Matrix matrix = new Matrix();
		matrix.postScale( scaleX, scaleY);
		scaledBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, w, h, matrix, true);
		this.imageView.setImageBitmap(scaledBitmap);

	}
	private void zoomIn(){
		try {
			int w = sourceBitmap.getWidth();
			int h = sourceBitmap.getHeight();
			scaleX *= 1.25;
			scaleY *= 1.25;
			Matrix matrix = new Matrix();
			matrix.postScale( scaleX, scaleY);
			scaledBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, w, h, matrix, true);
			this.imageView.setImageBitmap(scaledBitmap);
		} catch (Exception e) {
		}
	}
	@Override
	public void onClick(View v) {
		if (v == zoomInButton) {
			zoomIn();
		} else if (v == zoomOutButton) {
			zoomOut();
		}
	}



	/**
	 * Blocks until the download finishes and returns null on any failure; the stream and
	 * connection are released in finally.
	 */
	public Bitmap downloadBitmap(String imgURL) {
		HttpURLConnection urlConnection = null;
		InputStream is = null;
		Bitmap bitmap = null;
		try {
			URL url = new URL(imgURL);
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setConnectTimeout(6000);
			urlConnection.setDoInput(true);
			urlConnection.setUseCaches(true);
			is = urlConnection.getInputStream();

			bitmap = BitmapFactory.decodeStream(is);

		} catch (Exception e) {
			e.printStackTrace();
			bitmap = null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}

		return bitmap;
	}
	/**
	 * Maps the bitmap bounds through the current matrix. On an axis where the image is smaller
	 * than the screen, it moves the image to the center. Otherwise it closes a gap at the top or
	 * left, or failing that at the bottom or right. For example, with a 1920 px screen, an image
	 * 960 px tall whose top is at 100 is moved by (1920 − 960) / 2 − 100 = 380.
	 */
	protected void applyBounds(boolean horizontal, boolean vertical){

		float dyBottom = 0, dyTop = 0, dxLeft = 0, dxRight = 0;
		Matrix m = new Matrix();
		m.set(imageMatrix);
		RectF rect = new RectF(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
		m.mapRect(rect);

		float height = rect.height();
		float width = rect.width();
		if (vertical) {
			int screenHeight = screenMetrics.heightPixels;

			if (height < screenHeight) {
				// 高度小于窗口 图片居中
				dyTop = ((screenHeight - height) / 2 - rect.top);
				dyBottom = dyTop;

			} else {

				if (rect.top > 0) {
					dyTop = -rect.top; // 超出窗口上部
				}else if (rect.bottom < screenHeight) {
					// 图片移动后下方有空隙
					dyBottom = imageView.getHeight() - rect.bottom ;
				}
			}
		}

		if (horizontal) {

			int screenWidth = screenMetrics.widthPixels;


			if (width < screenWidth) {
				//如果图片宽度小于窗口宽度 图片居中
				dxLeft = ((screenWidth - width) / 2 - rect.left);
				dxRight = dxLeft;
			} else {
				if (rect.left > 0) {
					// 图片左移后左侧有空隙
					dxLeft = 0 - rect.left;
				}else if (rect.right < screenWidth) {
	
					dxRight = screenWidth - rect.right - 0;
				}
			}
		}

		// Uses the top or left correction when it is non-zero and the bottom or right one
		// otherwise.
		imageMatrix.postTranslate((dxLeft == 0 ? dxRight : dxLeft), (dyTop == 0 ? dyBottom : dyTop));


	}

}
