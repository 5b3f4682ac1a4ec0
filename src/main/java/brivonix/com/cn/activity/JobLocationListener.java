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
		NearJobActivity a = activity;
		a.dismissProgress();
		// no position (none reported): nothing to search around
		if (location.getLocType() == BDLocation.TypeCriteriaException) {
			a.locationText.setText("定位失败，点击重新定位");
			a.loadingProgress.setVisibility(View.GONE);
			a.loadingText.setText("没有获取到位置信息");
			return;
		}
		a.latitude = location.getLatitude();
		a.longitude = location.getLongitude();
		a.locationPoint = new LatLng(a.latitude, a.longitude);
		a.startPoint = a.locationPoint;
		a.animateTo(a.latitude, a.longitude);
		a.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(a.locationPoint));
		a.loadJobs(0);
	}
}
