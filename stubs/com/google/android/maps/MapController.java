/*
 * Stand-in for Google Maps v1: moves the map's centre and sets its zoom.
 */
package com.google.android.maps;

public class MapController {

	private final MapView mMapView;

	MapController(MapView mapView) {
		mMapView = mapView;
	}

	/**
	 * Jumps at once, where Google Maps animates the move.
	 */
	public void animateTo(GeoPoint point) {
		mMapView.mCenter = point;
		mMapView.invalidate();
	}

	public int setZoom(int zoomLevel) {
		mMapView.mZoom = Math.max(0, Math.min(21, zoomLevel));
		mMapView.invalidate();
		return mMapView.mZoom;
	}
}
