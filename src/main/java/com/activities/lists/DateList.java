package com.activities.lists;

import com.obdelin.activities.ReqDate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * The dates an appointment can be asked for: the coming days, from tomorrow on.
 */
public class DateList {

	private static final int DAYS = 30;
	/**
	 * One list is shared by every caller; each call refills it, so a held reference changes too.
	 */
	private static ArrayList<ReqDate> mReqDateList = new ArrayList<ReqDate>();

	/**
	 * Computes the list again from today's date; the same list object is returned each time.
	 */
	public static ArrayList<ReqDate> getReqDateInstanceList() {
		SimpleDateFormat mDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
		// Locale.US keeps day names English, such as "Tue", whatever the device language.
		SimpleDateFormat mDayFormat = new SimpleDateFormat("EEE", Locale.US);
		Calendar mCalendar = Calendar.getInstance();
		mReqDateList.clear();
		for (int i = 0; i < DAYS; i++) {
			// Adding before the first format makes tomorrow the first entry: 30 entries, today+1
			// to today+30.
			mCalendar.add(Calendar.DAY_OF_MONTH, 1);
			mReqDateList.add(new ReqDate(mDateFormat.format(mCalendar.getTime()), mDayFormat.format(mCalendar.getTime())));
		}
		return mReqDateList;
	}
}
