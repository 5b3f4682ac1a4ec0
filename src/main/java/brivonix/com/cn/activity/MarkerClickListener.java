/*
 * Maps a tapped marker back to its job through the z-index and opens that job's detail screen.
 */
package brivonix.com.cn.activity;

import android.content.Intent;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;

import brivonix.com.cn.model.JobInfo;

/** A job marker (zIndex = index + 1) opens that job's detail; the point's own marker does nothing. */
class MarkerClickListener implements BaiduMap.OnMarkerClickListener {
	private final NearJobActivity activity;

	MarkerClickListener(NearJobActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// e.g. zIndex 1 maps to the first job and zIndex 3 to jobs index 2.
		int index = marker.getZIndex() - 1;
		// Out-of-range indexes, such as a marker left from a longer list, open nothing.
		if (index < 0 || index >= activity.jobs.size())
			return false;
		activity.startActivity(new Intent(activity, BrivonixDetailFragmentActivity.class)
				.putExtra("postId", ((JobInfo) activity.jobs.get(index)).getPostId()));
		return true;
	}
}
