package com.android.soap;

import android.graphics.Bitmap;

/**
 * One ad: the image to show, the page a tap opens, and the image once it has been downloaded.
 */
public class Adds {

	private String mImageUrl;
	private String mDestinationUrl;
	/**
	 * Null until a download stores it; InitAdd reuses the stored bitmap instead of loading again.
	 */
	private Bitmap mImageBitmap = null;

	public Adds(String imageUrl, String destinationUrl) {
		mImageUrl = imageUrl;
		mDestinationUrl = destinationUrl;
	}

	public String getImageUrl() {
		return mImageUrl;
	}

	public String getDestinationUrl() {
		return mDestinationUrl;
	}

	public Bitmap getImageBitmap() {
		return mImageBitmap;
	}

	public void setImageBitmap(Bitmap imageBitmap) {
		mImageBitmap = imageBitmap;
	}
}
