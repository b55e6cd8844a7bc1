// Stand-in for the Baidu SDK class com.baidu.location.BDLocation: the device's fix, read from the stub.location.* system properties.
package com.baidu.location;

public class BDLocation {
	private final String province = p("province"), city = p("city"), district = p("district"), street = p("street"), cityCode = p("citycode");
	private final double latitude = d("latitude"), longitude = d("longitude");

	private static String p(String key) {
		return System.getProperty("stub.location." + key);
	}

	private static double d(String key) {
		String v = p(key);
		return v == null ? 0 : Double.parseDouble(v);
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getStreet() {
		return street;
	}

	public String getCityCode() {
		return cityCode;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
