/*
 * One shared instance that reuses PlaceholderImageLoader's global loader and builds the options on
 * each call from a drawable resource id.
 */
package brivonix.com.cn.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/** PlaceholderImageLoader's loader with a drawable resource as the placeholder, one shared instance. */
public class SharedImageLoader {

	private static SharedImageLoader instance = new SharedImageLoader();

	public static SharedImageLoader getInstance() {
		return instance;
	}

	public void displayImage(String url, ImageView view, int defaultRes) {
		// Uses the cached defaults plus the same resource for the loading, empty and failed
		// states.
		PlaceholderImageLoader.loader(view).displayImage(url, view,
				PlaceholderImageLoader.cached().showImageOnLoading(defaultRes).showImageForEmptyUri(defaultRes).showImageOnFail(defaultRes).build());
	}

	/** Shows a local file ("file://...") uri, turned upright by its EXIF data when rotate is true. */
	public void displayLocalImage(String uri, ImageView view, int defaultRes, boolean rotate) {
		// Built without cached(), so these options ask for no memory or disk caching and set no
		// placeholder for an empty uri.
		PlaceholderImageLoader.loader(view).displayImage(uri, view,
				new DisplayImageOptions.Builder().showImageOnLoading(defaultRes)
						.showImageOnFail(defaultRes).considerExifParams(rotate).build());
	}
}
