/*
 * Handles a location fix for the nearby-job map. A usable fix becomes both the current and the
 * start point; the map is centred on it, its address is requested and the first page of jobs
 * loads.
 */
package brivonix.com.cn.activity;

import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

/** The device's position: becomes the search point, its address is looked up and jobs around it load. */
class JobLocationListener implements BDLocationListener {
	private final NearJobActivity activity;

	JobLocationListener(NearJobActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// Dismissed before the check so the progress dialog also closes when locating fails.
		activity.dismissProgress();
		// no position (none reported): nothing to search around
		if (location.getLocType() == BDLocation.TypeCriteriaException) {
			activity.locationText.setText("定位失败，点击重新定位");
			activity.loadingProgress.setVisibility(View.GONE);
			activity.loadingText.setText("没有获取到位置信息");
			return;
		}
		activity.latitude = location.getLatitude();
		activity.longitude = location.getLongitude();
		activity.locationPoint = new LatLng(activity.latitude, activity.longitude);
		// startPoint keeps the device fix, while a later long press moves only locationPoint.
		activity.startPoint = activity.locationPoint;
		activity.animateTo(activity.latitude, activity.longitude);
		activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(activity.locationPoint));
		activity.loadJobs(0);
	}
}
