/*
 * Runs a one-shot location lookup that includes address data. start registers this object and
 * starts the client; the first callback stops the client and hands the listener a list holding one
 * place or none.
 */
package brivonix.com.cn.util;

import android.app.Activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.List;

import brivonix.com.cn.bean.LocalBean;
import brivonix.com.cn.listener.LocationListener;

/**
 * 定位一次当前城市，结果交给 LocationListener
 */
public class LocationHelper implements BDLocationListener {
	/** 当前定位到的位置 */
	public static LocalBean currentLocation;

	private Activity activity;
	private LocationClient client;
	private LocationListener listener;

	private LocationHelper(Activity activity) {
		this.activity = activity;
	}

	public static LocationHelper getInstance(Activity activity) {
		// Returns a new helper on each call, so separate lookups never share a client.
		return new LocationHelper(activity);
	}

	/**
	 * start must run before any callback, because onReceiveLocation uses both the client and the
	 * listener.
	 */
	public void start(LocationListener listener) {
		this.listener = listener;
		client = new LocationClient(activity.getApplicationContext());
		client.registerLocationListener(this);
		LocationClientOption option = new LocationClientOption();
		option.setIsNeedAddress(true);
		client.setLocOption(option);
		client.start();
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		client.stop();
		List<LocalBean> list = new ArrayList<LocalBean>();
		// No location, or no city, gives an empty list rather than null.
		if (location != null && location.getCity() != null) {
			LocalBean bean = new LocalBean();
			bean.setName(location.getAddrStr());
			bean.setCity(location.getCity());
			list.add(bean);
		}
		listener.onLocationResult(list);
	}
}
