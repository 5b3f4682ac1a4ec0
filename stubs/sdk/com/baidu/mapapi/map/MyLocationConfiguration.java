// Stand-in for the Baidu map SDK.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

	public enum LocationMode {
		NORMAL
	}

	public MyLocationConfiguration(LocationMode mode, boolean direction, BitmapDescriptor icon) {
	}
}
