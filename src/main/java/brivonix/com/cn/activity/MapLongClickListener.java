/*
 * Moves the nearby-job search to a long-pressed point: it stores the coordinates, redraws a single
 * marker there, requests the address and loads the first page.
 */
package brivonix.com.cn.activity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

/** A long press moves the search point there and searches around it again. */
class MapLongClickListener implements BaiduMap.OnMapLongClickListener {
	private final NearJobActivity activity;
	private final BitmapDescriptor icon;

	MapLongClickListener(NearJobActivity activity, BitmapDescriptor icon) {
		this.activity = activity;
		this.icon = icon;
	}

	@Override
	public void onMapLongClick(LatLng point) {
		activity.latitude = point.latitude;
		activity.longitude = point.longitude;
		// startPoint is left alone, so it still holds the device fix.
		activity.locationPoint = point;
		// Clearing first removes the old point's marker and any job markers before the new marker
		// is added.
		activity.baiduMap.clear();
		activity.baiduMap.addOverlay(new MarkerOptions().position(point).icon(icon));
		activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(point));
		activity.loadJobs(0);
	}
}
