/*
 * Wraps the process-wide image loader. A static helper initializes the loader once with default
 * settings, a shared builder turns on memory and disk caching, and each instance adds its own
 * placeholder bitmap for loading, empty and failed URLs.
 */
package brivonix.com.cn.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

/**
 * Shows images from URLs in ImageViews through Universal Image Loader, with a placeholder bitmap
 * while loading and on failure. The loader is set up on first use.
 */
public class PlaceholderImageLoader {

	private DisplayImageOptions options;

	public PlaceholderImageLoader(Bitmap placeholder) {
		// The same drawable object serves all three states.
		Drawable image = new BitmapDrawable(placeholder);
		options = cached().showImageOnLoading(image).showImageForEmptyUri(image).showImageOnFail(image).build();
	}

	/**
	 * Returns a fresh builder on each call, so callers can add options without affecting each
	 * other.
	 */
	static DisplayImageOptions.Builder cached() {
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true);
	}

	/**
	 * synchronized makes the check and the init one step, so init runs at most once.
	 */
	static synchronized ImageLoader loader(ImageView view) {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(view.getContext().getApplicationContext()));
		}
		return loader;
	}

	public void displayImage(String url, ImageView view) {
		loader(view).displayImage(url, view, options);
	}

	/** Drops the cached copies of url and fetches it again (used after a version change). */
	public void reloadImage(String url, ImageView view) {
		ImageLoader loader = loader(view);
		// Both caches are cleared before the display call; otherwise the cached copy would be
		// shown again.
		MemoryCacheUtils.removeFromCache(url, loader.getMemoryCache());
		DiskCacheUtils.removeFromCache(url, loader.getDiskCache());
		loader.displayImage(url, view, options);
	}
}
