package com.obdelin.activities;

/**
 * A date offered for an appointment: its text and its three-letter weekday ("Mon").
 */
public class ReqDate {

	private String mDate;
	/**
	 * Kept exactly as given; nothing here checks or parses the date or the weekday.
	 */
	private String mDay;

	public ReqDate(String date, String day) {
		mDate = date;
		mDay = day;
	}

	public String getDate() {
		return mDate;
	}

	public String getDay() {
		return mDay;
	}
}
