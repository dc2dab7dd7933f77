package com.android.soap;

/**
 * A number to call: the first one in the reply is the office, a later one the after-hours line.
 */
public class Phone {

	private String mTitle;
	private String mPhonenumber;
	private String mIsActive;

	/**
	 * Title, number, active flag, in the order XMLHandler passes them; none is null from there.
	 */
	public Phone(String title, String phonenumber, String isActive) {
		mTitle = title;
		mPhonenumber = phonenumber;
		mIsActive = isActive;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getPhonenumber() {
		return mPhonenumber;
	}

	public String getIsActive() {
		return mIsActive;
	}
}
