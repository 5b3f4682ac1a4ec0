// Stand-in for the Baidu map SDK's map view (a renderer): a plain view that lists the markers it holds,
// with a zoom control as its second child and a line a marker after it.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

public class MapView extends FrameLayout {
	private BaiduMap map;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TextView surface = new TextView(context);
		addView(surface);
		addView(new ZoomControls(context));
		map = new BaiduMap(this, surface);
	}

	public BaiduMap getMap() {
		return map;
	}

	/**
	 * Empty here; the real view pauses its map rendering.
	 */
	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
		map.clear();
	}
}
