/*
 * Adds each marker in the list to the map, in list order; an element that is not a MarkerOptions
 * throws ClassCastException.
 */
package brivonix.com.cn;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MarkerOptions;

import java.util.List;

/** Puts prepared markers on a Baidu map. */
public class MapOverlayHelper {
	private final BaiduMap baiduMap;

	public MapOverlayHelper(BaiduMap baiduMap) {
		this.baiduMap = baiduMap;
	}

	public void addOverlays(List markers) {
		for (int i = 0; i < markers.size(); i++)
			baiduMap.addOverlay((MarkerOptions) markers.get(i));
	}
}
