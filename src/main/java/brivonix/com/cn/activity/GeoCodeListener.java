/*
 * Geocoding callback for the nearby jobs screen.
 */
package brivonix.com.cn.activity;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

/** Shows the address of the search point. */
class GeoCodeListener implements OnGetGeoCoderResultListener {
	private final NearJobActivity activity;

	GeoCodeListener(NearJobActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// A null result or missing address leaves both the search text and the label as they were.
		if (result != null && result.getAddress() != null) {
			// searchText and the location label always receive the same address.
			activity.searchText = result.getAddress();
			activity.locationText.setText(result.getAddress());
		}
	}
}
