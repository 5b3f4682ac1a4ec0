// Stand-in for Baidu's location SDK on a device stand-in: it reports the position set for the device,
// system property phone.location = "LAT,LNG[,CITY]" (the phone's "set location ..."), or no location
// (type 62) when none is set. Reports reach the listeners on the main thread, one per request.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private boolean started;
	private boolean pending;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		requestLocation();
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	public int requestLocation() {
		if (!started)
			return 1;
		if (!pending) {
			pending = true;
			handler.post(new Runnable() {
				public void run() {
					pending = false;
					if (!started)
						return;
					BDLocation location = locate();
					for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners))
						listener.onReceiveLocation(location);
				}
			});
		}
		return 0;
	}

	private BDLocation locate() {
		String value = System.getProperty("phone.location", "");
		String[] parts = value.split(",", 3);
		if (parts.length < 2)
			return new BDLocation();
		String city = parts.length > 2 && option.needAddress ? parts[2].trim() : null;
		return new BDLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()), city);
	}
}
