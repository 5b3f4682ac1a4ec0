/*
 * Downloads an icon from the given URL in the background and places it above the text of the given
 * TextView.
 */
package brivonix.com.cn.company;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;

/** 下载套餐图标，放在文字上方 */
class LoadIconTask extends AsyncTask<String, Void, Bitmap> {
	private VipPackageActivity activity;
	private TextView textView;

	LoadIconTask(VipPackageActivity activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

	@Override
	protected Bitmap doInBackground(String... urls) {
		// Any network or stream error gives null, and decodeStream also returns null for data it
		// cannot decode as an image.
		try {
			InputStream in = new URL(urls[0]).openStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		// On failure the TextView keeps the drawables it already had.
		if (bitmap == null)
			return;
		Drawable icon = new BitmapDrawable(activity.getResources(), bitmap);
		// Compound drawables need explicit bounds; without setBounds the icon would not be drawn.
		icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
		textView.setCompoundDrawables(null, icon, null, null);
	}
}
