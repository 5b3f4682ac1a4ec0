// Stand-in for the Baidu map SDK.
package com.baidu.mapapi.map;

public class Overlay {
	int zIndex;

	public int getZIndex() {
		return zIndex;
	}
}
