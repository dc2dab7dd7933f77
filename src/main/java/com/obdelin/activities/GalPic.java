package com.obdelin.activities;

import android.graphics.Bitmap;

/**
 * A downloaded gallery picture; its details are the photo URL it came from.
 */
public class GalPic {

	private String mBitmapDetails;
	private Bitmap mBitmap;

	/**
	 * Keeps the pair as given; neither value is checked or loaded here.
	 */
	public GalPic(String bitmapDetails, Bitmap bitmap) {
		mBitmapDetails = bitmapDetails;
		mBitmap = bitmap;
	}

	public String getBitmapDetails() {
		return mBitmapDetails;
	}

	public Bitmap getBitmap() {
		return mBitmap;
	}
}
