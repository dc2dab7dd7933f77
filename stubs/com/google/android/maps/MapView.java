/*
 * Stand-in for Google Maps v1: a plain view with no map tiles. It keeps a centre and a zoom,
 * draws its overlays (shadows first) and hands a tap to them, topmost first, until one takes it.
 */
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {

	GeoPoint mCenter = new GeoPoint(0, 0);
	int mZoom = 0;
	private final List<Overlay> mOverlays = new ArrayList<Overlay>();
	private final MapController mController = new MapController(this);
	private final Projection mProjection = new Projection(this);

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.rgb(230, 228, 220));
	}

	/**
	 * Ignored, where Google Maps adds zoom controls.
	 */
	public void setBuiltInZoomControls(boolean on) {
	}

	public List<Overlay> getOverlays() {
		return mOverlays;
	}

	public MapController getController() {
		return mController;
	}

	public Projection getProjection() {
		return mProjection;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (Overlay mOverlay : mOverlays)
			mOverlay.draw(canvas, this, true);
		for (Overlay mOverlay : mOverlays)
			mOverlay.draw(canvas, this, false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every lift is a tap here, where Google Maps pans on a drag.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			GeoPoint mPoint = mProjection.fromPixels((int) event.getX(), (int) event.getY());
			for (int i = mOverlays.size() - 1; i >= 0; i--)
				if (mOverlays.get(i).onTap(mPoint, this))
					break;
		}
		return true;
	}
}
