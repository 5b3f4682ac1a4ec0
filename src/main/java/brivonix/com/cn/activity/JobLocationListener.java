package brivonix.com.cn.activity;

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
		NearJobActivity a = activity;
		a.dismissProgress();
		a.latitude = location.getLatitude();
		a.longitude = location.getLongitude();
		a.locationPoint = new LatLng(a.latitude, a.longitude);
		a.startPoint = a.locationPoint;
		a.animateTo(a.latitude, a.longitude);
		a.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(a.locationPoint));
		a.loadJobs(0);
	}
}
