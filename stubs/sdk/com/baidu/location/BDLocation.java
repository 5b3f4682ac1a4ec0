// Stand-in for Baidu's location SDK: one location report of the device stand-in (see LocationClient).
package com.baidu.location;

public class BDLocation {
	public static final int TypeCriteriaException = 62;
	public static final int TypeNetWorkLocation = 161;

	private int locType = TypeCriteriaException;
	private double latitude = Double.MIN_VALUE;
	private double longitude = Double.MIN_VALUE;
	private String city;

	BDLocation() {
	}

	BDLocation(double latitude, double longitude, String city) {
		locType = TypeNetWorkLocation;
		this.latitude = latitude;
		this.longitude = longitude;
		this.city = city;
	}

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** null unless the address was asked for and the device knows its city. */
	public String getCity() {
		return city;
	}

	/**
	 * Gives only the city here; the real SDK returns the full street address string.
	 */
	public String getAddrStr() {
		return city;
	}
}
