package brivonix.com.cn;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.LruCache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 应用程序对象：全局共享的数据
 */
public class BrivonixApplication extends Application {
	private static BrivonixApplication instance;

	public static BrivonixApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	// 社区发帖：定位所在城市、表情、大图缓存
	public static String currentLocation, currentCity;
	private static ImageCache imageCache;
	private Map<String, Integer> faceMap;

	public static ImageCache getImageCache() {
		if (imageCache == null) imageCache = new ImageCache();
		return imageCache;
	}

	/** 表情名（如 [微笑]）到表情图片，按表情面板的顺序 */
	public Map<String, Integer> getFaceMap() {
		if (faceMap == null) {
			faceMap = new LinkedHashMap<String, Integer>();
			String[] names = getResources().getStringArray(R.array.face_names);
			for (int i = 0; i < names.length; i++)
				faceMap.put("[" + names[i] + "]", getResources().getIdentifier("face_" + i, "drawable", getPackageName()));
		}
		return faceMap;
	}

	public static class ImageCache extends LruCache<String, Bitmap> {
		ImageCache() {
			super(10);
		}

		public Bitmap getBitmap(String key) {
			return get(key);
		}

		public void clear() {
			evictAll();
		}
	}
}
