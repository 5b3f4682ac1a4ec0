/*
 * Plain holder for a place's city, name and address; the Context argument is not stored.
 */
package brivonix.com.cn.community;

import android.content.Context;

class LocationItem {
	String city;
	String name;
	String address;

	LocationItem(Context context, String city, String name, String address) {
		this.city = city;
		this.name = name;
		this.address = address;
	}
}
