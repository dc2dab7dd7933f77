package com.android.locateus;

/**
 * One address with its coordinates, as the service names them: MapIt and GetDirections use
 * getLonitude() first and getLatitude() second. An empty line is "".
 */
public class LocateAddress {

	/**
	 * Spelled like the service's "Lonitude" element, which XMLHandler reads by that name.
	 */
	private String mLonitude;
	private String mLatitude;
	private String mLine1;
	private String mLine2;
	private String mCity;
	private String mState;
	private String mZip;

	/**
	 * Longitude comes before latitude, as XMLHandler passes them; values from there are never
	 * null.
	 */
	public LocateAddress(String lonitude, String latitude, String line1, String line2,
			String city, String state, String zip) {
		mLonitude = lonitude;
		mLatitude = latitude;
		mLine1 = line1;
		mLine2 = line2;
		mCity = city;
		mState = state;
		mZip = zip;
	}

	public String getLonitude() {
		return mLonitude;
	}

	public String getLatitude() {
		return mLatitude;
	}

	public String getLine1() {
		return mLine1;
	}

	public String getLine2() {
		return mLine2;
	}

	public String getCity() {
		return mCity;
	}

	public String getState() {
		return mState;
	}

	public String getZip() {
		return mZip;
	}
}
