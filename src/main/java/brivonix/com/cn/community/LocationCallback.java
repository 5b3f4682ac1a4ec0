/*
 * Location listener for SendPostActivity. On a fix it stores the city in two static fields and
 * starts a reverse geocode, with the activity as the result listener. A null fix is passed on as a
 * null geocode result.
 */
package brivonix.com.cn.community;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

import brivonix.com.cn.BrivonixApplication;

/** 发帖页定位到后记下所在城市，再查最近的地点作为帖子的位置 */
class LocationCallback implements BDLocationListener {
	private SendPostActivity activity;

	LocationCallback(SendPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null) {
			// A failed fix is handled through the same path as a failed geocode.
			activity.onGetReverseGeoCodeResult(null);
			return;
		}
		BrivonixApplication.currentCity = location.getCity();
		SendPostActivity.locationCity = location.getCity();
		// The GeoCoder is created on the first fix and reused for later ones.
		if (activity.geoCoder == null) {
			activity.geoCoder = GeoCoder.newInstance();
			activity.geoCoder.setOnGetGeoCodeResultListener(activity);
		}
		activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(location.getLatitude(), location.getLongitude())));
	}
}
