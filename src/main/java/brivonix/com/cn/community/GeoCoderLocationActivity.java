/*
 * Geocodes a city and address taken from the launching intent and marks the found spot on a Baidu
 * map. onCreate wires the title, creates the map and a GeoCoder that reports to this activity,
 * then sends the request. The answer arrives later in onGetGeoCodeResult, which clears the map,
 * drops one marker and recentres on it, or shows a not-found toast. The map view follows the
 * activity's pause, resume and destroy callbacks, and the geocoder is released on destroy.
 */
package brivonix.com.cn.community;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import brivonix.com.cn.R;
import brivonix.com.cn.activity.BaseActivity;

/**
 * 根据传入的城市和地址进行地理编码，并在地图上标出位置
 */
public class GeoCoderLocationActivity extends BaseActivity implements 
	OnGetGeoCoderResultListener {
		
	private Button backButton;
	
	
	// 地理编码相关
	protected GeoCoder geoCoder = null;
	
	// 百度地图相关
	protected BaiduMap baiduMap = null;
	protected MapView mapView = null;
	
	/*
	 * 初始化顶部
	 */
	private void initTitle() {
		backButton = (Button)findViewById(R.id.backButton);
		backButton.setOnClickListener(new GeoCoderBackClickListener(this));
		((TextView)findViewById(R.id.titleTextView)).setText("所在位置");
	}
	
	/*
	 * 初始化地图
	 */
	public void initMap() {
		// 初始化地图
		mapView = (MapView)findViewById(R.id.map11);
		// Markers and camera moves in both result callbacks are applied to this BaiduMap.
		baiduMap = mapView.getMap();
		// 初始化地理编码
		geoCoder = GeoCoder.newInstance();
		// The listener is registered before geocodeFromIntent runs, so the asynchronous answer
		// reaches onGetGeoCodeResult.
		geoCoder.setOnGetGeoCodeResultListener(this);
	}
	
	/*
	 * 根据传递的地址信息进行地理编码,然后定位地图
	 */
	public void geocodeFromIntent() {
		Intent intent = getIntent();
		// Missing extras come back as null and go into the option unchanged; any exception here is
		// only printed, so no request is sent and no toast appears.
		try {
			String city = intent.getStringExtra("city");
			String address = intent.getStringExtra("location");
			geoCoder.geocode(new GeoCodeOption().city(city).address(address));
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.geocoderlocation);
		
		initTitle();
		// initMap must run before geocodeFromIntent, because geoCoder is null until initMap
		// creates it.
		initMap();
		geocodeFromIntent();
	}
	
	@Override
	protected void onDestroy() {
		// The map view is torn down first, then the geocoder, and the superclass call comes last.
		mapView.onDestroy();
		// 释放地理编码占用的资源
		geoCoder.destroy();
		super.onDestroy();
	}
	
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// A null result, or any error code other than NO_ERROR, falls through to the not-found
		// toast.
		if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
			// 利用地址编码返回的地址，在地图上添加标记，并移动到相应的位置
			baiduMap.clear();
			// Because the map was just cleared, this marker is the only overlay, and the same
			// point is then used to recentre the map.
			baiduMap.addOverlay(new MarkerOptions().position(result.getLocation())
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.location_search_result)));
			baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
		}
		else {
			Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
			// 利用地址编码返回的地址，在地图上添加标记，并移动到相应的位置
			baiduMap.clear();
			baiduMap.addOverlay(new MarkerOptions().position(result.getLocation())
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.location_search_result)));
			baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
			// Marker handling matches the forward case, with an extra toast showing the result's
			// address text.
			Toast.makeText(this, result.getAddress(), Toast.LENGTH_LONG).show();
		}
		else {
			Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}	
}
