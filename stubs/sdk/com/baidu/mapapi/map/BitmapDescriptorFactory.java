// Stand-in for the Baidu map SDK.
package com.baidu.mapapi.map;

import android.view.View;

public class BitmapDescriptorFactory {

	/**
	 * The resource is never loaded here, unlike the real factory.
	 */
	public static BitmapDescriptor fromResource(int resId) {
		return new BitmapDescriptor();
	}

	public static BitmapDescriptor fromView(View view) {
		return new BitmapDescriptor();
	}
}
