package com.android.soap;

import java.util.ArrayList;

/**
 * The contact items of the practice (ContactInformation, Phone, Email, Address and
 * RequestAppointment), in the order of the reply.
 */
public class ContactUs {

	private static ContactUs mContactUs = null;

	/**
	 * Items are told apart by type; RequestAppointment must be tested before Address.
	 */
	private ArrayList<Object> mArrayList = new ArrayList<Object>();

	public static ContactUs getInstance() {
		if (mContactUs == null)
			mContactUs = new ContactUs();
		return mContactUs;
	}

	public ArrayList<Object> getArrayList() {
		return mArrayList;
	}
}
