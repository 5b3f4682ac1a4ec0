// Stand-in for Baidu's location SDK: the options of a location request.
package com.baidu.location;

public class LocationClientOption {
	public enum LocationMode {
		Hight_Accuracy
	}

	boolean needAddress;

	public void setOpenGps(boolean openGps) {
	}

	/**
	 * Ignored; the real client converts coordinates.
	 */
	public void setCoorType(String coorType) {
	}

	public void setLocationMode(LocationMode mode) {
	}

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}
}
