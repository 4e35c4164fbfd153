// Stand-in for the Baidu location SDK (com.baidu.location): one position fix, filled by the
// stand-in LocationClient from system properties.
package com.baidu.location;

/**
 * One position fix in bd09ll coordinates with its address parts.
 */
public class BDLocation {

	double latitude;

	double longitude;

	String addrStr;

	String city;

	String province;

	String street;

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public String getCity() {
		return city;
	}

	public String getProvince() {
		return province;
	}

	public String getStreet() {
		return street;
	}
}
