// Stand-in for the Baidu geocoder (a remote service): looks names and points up in the app's own area
// data (AreaIndex) and answers on the main thread, "not found" where the data has no match.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.AreaIndex;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {
	private OnGetGeoCoderResultListener listener;
	private Handler handler = new Handler(Looper.getMainLooper());

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean geocode(GeoCodeOption option) {
		final GeoCodeResult result = new GeoCodeResult();
		String[] area = AreaIndex.find(option.address);
		if (area == null) area = AreaIndex.find(option.city);
		// This returns the capital of the area's province, whereas the real geocoder returns the
		// position of the address itself.
		if (area != null && (result.location = AreaIndex.position(area)) != null) {
			result.address = area[2];
			result.error = SearchResult.ERRORNO.NO_ERROR;
		}
		handler.post(new Runnable() {
			public void run() {
				if (listener != null) listener.onGetGeoCodeResult(result);
			}
		});
		return true;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
		String[] top = option.location == null ? null : AreaIndex.nearest(option.location);
		if (top != null) {
			result.location = option.location;
			result.address = top[2];
			result.error = SearchResult.ERRORNO.NO_ERROR;
			// Child areas, each at the query point, take the place of the real service's nearby
			// places.
			for (String[] area : AreaIndex.children(top[0])) {
				PoiInfo poi = new PoiInfo();
				poi.name = area[2];
				poi.address = top[2] + area[2];
				poi.city = top[2];
				poi.location = option.location;
				result.poiList.add(poi);
			}
		}
		handler.post(new Runnable() {
			public void run() {
				if (listener != null) listener.onGetReverseGeoCodeResult(result);
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
