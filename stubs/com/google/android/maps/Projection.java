/*
 * Stand-in for Google Maps v1: a simple linear projection around the map's centre, 256 pixels
 * for the whole world at zoom 0, doubling with each zoom level.
 */
package com.google.android.maps;

import android.graphics.Point;

public class Projection {

	private final MapView mMapView;

	Projection(MapView mapView) {
		mMapView = mapView;
	}

	private double pixelsPerMicrodegree() {
		return 256.0 * (1 << mMapView.mZoom) / 360e6;
	}

	/**
	 * Linear in latitude, unlike the Mercator projection of Google Maps.
	 */
	public Point toPixels(GeoPoint in, Point out) {
		if (out == null)
			out = new Point();
		out.x = mMapView.getWidth() / 2
				+ (int) Math.round((in.getLongitudeE6() - mMapView.mCenter.getLongitudeE6()) * pixelsPerMicrodegree());
		out.y = mMapView.getHeight() / 2
				- (int) Math.round((in.getLatitudeE6() - mMapView.mCenter.getLatitudeE6()) * pixelsPerMicrodegree());
		return out;
	}

	public GeoPoint fromPixels(int x, int y) {
		return new GeoPoint(
				mMapView.mCenter.getLatitudeE6() - (int) Math.round((y - mMapView.getHeight() / 2) / pixelsPerMicrodegree()),
				mMapView.mCenter.getLongitudeE6() + (int) Math.round((x - mMapView.getWidth() / 2) / pixelsPerMicrodegree()));
	}
}
