package com.android.soap;

/**
 * The office's photo and address lines; an empty line is "".
 */
public class ContactInformation {

	/**
	 * Kept as the raw text of the reply, not parsed to a boolean.
	 */
	private String mIsActive;
	private String mPhoto;
	private String mLine1;
	private String mLine2;
	private String mCity;
	private String mState;
	private String mZip;

	/**
	 * All seven parameters are strings, so the compiler can't catch swapped arguments; XMLHandler
	 * passes them in this order.
	 */
	public ContactInformation(String isActive, String photo, String line1, String line2,
			String city, String state, String zip) {
		mIsActive = isActive;
		mPhoto = photo;
		mLine1 = line1;
		mLine2 = line2;
		mCity = city;
		mState = state;
		mZip = zip;
	}

	public String getIsActive() {
		return mIsActive;
	}

	public String getPhoto() {
		return mPhoto;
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
