package com.android.locateus;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.google.android.maps.Overlay;

/**
 * Overlay that keeps a marker drawable; MapIt creates it, while the pins themselves are drawn by
 * MapLocationOverlay.
 */
public class HelloItemizedOverlay extends Overlay {

	private Drawable mDefaultMarker;
	private Context mContext;

	/**
	 * Only stores the marker and the context; this class draws nothing itself.
	 */
	public HelloItemizedOverlay(Drawable defaultMarker, Context context) {
		mDefaultMarker = defaultMarker;
		mContext = context;
	}
}
