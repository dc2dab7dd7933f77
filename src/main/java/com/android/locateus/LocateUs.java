/*
 * Keeps one lazily created instance whose address list is the same object for all callers;
 * XMLHandler clears and refills it for each reply.
 */
package com.android.locateus;

import java.util.ArrayList;

/**
 * The practice's addresses, as the service sends them.
 */
public class LocateUs {

	private static LocateUs mLocateUs = null;

	private ArrayList<LocateAddress> mAddress = new ArrayList<LocateAddress>();

	public static LocateUs getInstance() {
		if (mLocateUs == null)
			mLocateUs = new LocateUs();
		return mLocateUs;
	}

	public ArrayList<LocateAddress> getAddress() {
		return mAddress;
	}
}
