package com.activities.lists;

import java.util.ArrayList;

/**
 * The appointment slots of each weekday, as the service sends them. A day without any slot
 * holds the single entry "N/A", which RequestActivity refuses.
 */
public class TimeList {

	/**
	 * Index order matches getDays(), 0 being Sunday; prefixes let both "thu" and "thursday" land
	 * in mThr.
	 */
	private static final String[] DAY_NAMES = { "sun", "mon", "tue", "wed", "thu", "fri", "sat" };
	private static TimeList mTimeList = null;

	private ArrayList<String> mSun = new ArrayList<String>();
	private ArrayList<String> mMon = new ArrayList<String>();
	private ArrayList<String> mTue = new ArrayList<String>();
	private ArrayList<String> mWed = new ArrayList<String>();
	private ArrayList<String> mThr = new ArrayList<String>();
	private ArrayList<String> mFri = new ArrayList<String>();
	private ArrayList<String> mSat = new ArrayList<String>();

	public static TimeList getInstance() {
		if (mTimeList == null)
			mTimeList = new TimeList();
		return mTimeList;
	}

	/**
	 * Adds a slot to the day that the name starts with ("Mon", "tuesday"); other names are
	 * dropped.
	 */
	public void addTime(String day, String time) {
		// A null day or one matching no prefix adds nothing.
		for (int i = 0; i < DAY_NAMES.length; i++)
			if (day != null && day.toLowerCase().startsWith(DAY_NAMES[i]))
				getDays()[i].add(time);
	}

	public void clear() {
		for (ArrayList<String> mDay : getDays())
			mDay.clear();
	}

	private ArrayList<String>[] getDays() {
		// The array is new each call, but it holds the field lists, so adds and clears reach them.
		return new ArrayList[] { mSun, mMon, mTue, mWed, mThr, mFri, mSat };
	}

	private static ArrayList<String> orNotAvailable(ArrayList<String> mDay) {
		// The placeholder goes into the stored list and stays there until clear(); a later slot
		// for that day follows it.
		if (mDay.isEmpty())
			mDay.add("N/A");
		return mDay;
	}

	public ArrayList<String> getSun() {
		return orNotAvailable(mSun);
	}

	public ArrayList<String> getMon() {
		return orNotAvailable(mMon);
	}

	public ArrayList<String> getTue() {
		return orNotAvailable(mTue);
	}

	public ArrayList<String> getWed() {
		return orNotAvailable(mWed);
	}

	public ArrayList<String> getThr() {
		return orNotAvailable(mThr);
	}

	public ArrayList<String> getFri() {
		return orNotAvailable(mFri);
	}

	public ArrayList<String> getSat() {
		return orNotAvailable(mSat);
	}
}
