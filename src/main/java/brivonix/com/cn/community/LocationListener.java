/*
 * Location listener for CurrentLocationActivity. On a fix it stores the city in
 * BrivonixApplication's currentLocation and currentCity, then reverse-geocodes the coordinates
 * with the activity as the result listener.
 */
package brivonix.com.cn.community;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

import brivonix.com.cn.BrivonixApplication;

/** 定位到后记下所在城市，再查附近的地点 */
class LocationListener implements BDLocationListener {
	private CurrentLocationActivity activity;

	LocationListener(CurrentLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null) {
			// A null fix goes straight to progress state 1, where the retry callback can start
			// locating again.
			activity.progressLayout.setProgress(1);
			return;
		}
		BrivonixApplication.currentLocation = location.getCity();
		BrivonixApplication.currentCity = location.getCity();
		// The GeoCoder is created on the first fix and reused after that.
		if (activity.geoCoder == null) {
			activity.geoCoder = GeoCoder.newInstance();
			activity.geoCoder.setOnGetGeoCodeResultListener(activity);
		}
		activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(location.getLatitude(), location.getLongitude())));
	}
}
