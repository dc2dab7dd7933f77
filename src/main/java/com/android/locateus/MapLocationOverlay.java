/*
 * Draws a pin bitmap for every address in LocateUs onto a MapView, plus a rounded info window for
 * the pin the user tapped. onTap hit-tests the tap against each pin's rectangle and stores the
 * match in selectedMapLocation, which draw reads on the next pass. The map calls draw once with
 * shadow true for the shadows and once with false for the pins and the info window. The paints are
 * built lazily and reused across frames.
 */
package com.android.locateus;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;

import com.cyvidex.sveyecare.R;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

import java.util.Iterator;

public class MapLocationOverlay extends Overlay {

	/** A reference to the MapActivity where is Overlay is shown */
	private MapIt mapLocationViewer;
	
	/** The bubble to show above locations */
	private Bitmap bubbleIcon;
	
	/** The shadow of the bubble */
	private Bitmap shadowIcon;
	
	/** The currently selected location */
	private LocateAddress selectedMapLocation;
	
	/**
	 * Created on first use by their getters and then reused.
	 */
	private Paint innerPaint, borderPaint, textPaint;

	
	public MapLocationOverlay(MapIt mapLocationViewer) {
		this.mapLocationViewer = mapLocationViewer;
		
		// Load up the artwork for the bubble
		bubbleIcon = BitmapFactory.decodeResource(mapLocationViewer.getResources(), R.drawable.pin);
		shadowIcon = BitmapFactory.decodeResource(mapLocationViewer.getResources(), R.drawable.shadow);
	}
	
	@Override 
	public boolean onTap(GeoPoint p, MapView mapView) {
		// Remembers whether a window was open, so tapping empty map still redraws to clear it.
		boolean isRemovePriorPopup = selectedMapLocation != null;
		
		// If a location marker was hit, this is set to the hit location
		selectedMapLocation = getHitMapLocation(mapView, p);
		
		if(isRemovePriorPopup || selectedMapLocation != null) {
			mapView.invalidate();
		}
		
		// The tap is consumed only when a pin was hit.
		return selectedMapLocation != null;
	}
	
	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		// Pins are drawn first so that the info window lands on top of them.
		drawMapLocations(canvas, mapView, shadow);
		drawInfoWindow(canvas, mapView, shadow);
    }
	
	/**
	 * Returns the first address, in list order, whose pin rectangle contains the tap, or null when
	 * none does.
	 */
	private LocateAddress getHitMapLocation(MapView mapView, GeoPoint tapPoint) {
		
		LocateAddress hitMapLocation = null;

		RectF hitTestRecr = new RectF();
		Point screenCoords = new Point();
		Iterator<LocateAddress> iterator = LocateUs.getInstance().getAddress().iterator();
		
		while(iterator.hasNext()) {
			LocateAddress testLocation = iterator.next();
			mapView.getProjection().toPixels(
						new GeoPoint( 
								(int)(Double.parseDouble(testLocation.getLonitude()) * 1E6),
								(int)(Double.parseDouble(testLocation.getLatitude()) * 1E6)
						),
						screenCoords);
			
			// Create the bounding rectangle
			hitTestRecr.set(-bubbleIcon.getWidth()/2, -bubbleIcon.getHeight(), 
							bubbleIcon.getWidth()/2, 0);
			// The rectangle spans the bubble width centered on the point and its full height above
			// it, the same place drawMapLocations puts the pin; a 20x30 bitmap at (100,200) gives
			// left 90, top 170, right 110, bottom 200.
			hitTestRecr.offset(screenCoords.x, screenCoords.y);
			
			// See if the bounding rectangle contains the point you tapped on
			mapView.getProjection().toPixels(tapPoint, screenCoords);
			
			if(hitTestRecr.contains(screenCoords.x, screenCoords.y)) {
				hitMapLocation = testLocation;
				break;
			}
		}
		
		return hitMapLocation;
	}
	
	private void drawMapLocations(Canvas canvas, MapView mapView, boolean shadow) {
		Iterator<LocateAddress> iterator = LocateUs.getInstance().getAddress().iterator();
		Point screenPoint = new Point();
		
		while(iterator.hasNext()) {
			LocateAddress location = iterator.next();
			
			// Translate the GeoPoint to screen pixels
			mapView.getProjection().toPixels(
						new GeoPoint( 
								(int)(Double.parseDouble(location.getLonitude()) * 1E6),
								(int)(Double.parseDouble(location.getLatitude()) * 1E6)
						),
						screenPoint);
			
			
			// Paint shadow or bubble depending on the caller's needs
			if(shadow) {
				// The shadow's left edge sits at the point, while the bubble is centered on it.
				canvas.drawBitmap(shadowIcon, screenPoint.x, screenPoint.y - shadowIcon.getHeight(), null);
			} else {
				// Paint the bitmap with the tip of the bubble at the geodata location
				canvas.drawBitmap(bubbleIcon, 
									screenPoint.x - bubbleIcon.getWidth()/2, screenPoint.y - bubbleIcon.getHeight(), 
									null);
			}
		}
	}
	
	private void drawInfoWindow(Canvas canvas, MapView mapView, boolean shadow) {
		// Drawn only on the non-shadow pass, so it appears once per frame.
		if(selectedMapLocation != null && !shadow) {
			// Translate the GeoPoint to screen pixels
			Point selDestinationOffset = new Point();
			mapView.getProjection().toPixels(
						new GeoPoint( 
								(int)(Double.parseDouble(selectedMapLocation.getLonitude()) * 1E6),
								(int)(Double.parseDouble(selectedMapLocation.getLatitude()) * 1E6)
						),
						selDestinationOffset);

			// Setup the info window with the right size & location
			int INFO_WINDOW_WIDTH = 125;
			// The height starts at 5 and adds 15 for each non-empty field; with line1, city and
			// zip set it is 5 + 45 = 50.
			int INFO_WINDOW_HEIGHT = 5;
			if (selectedMapLocation.getLine1().length() != 0) {
				INFO_WINDOW_HEIGHT += 15;
			}
			if (selectedMapLocation.getLine2().length() != 0) {
				INFO_WINDOW_HEIGHT += 15;
			}
			if (selectedMapLocation.getCity().length() != 0) {
				INFO_WINDOW_HEIGHT += 15;
			}
			if (selectedMapLocation.getState().length() != 0) {
				INFO_WINDOW_HEIGHT += 15;
			}
			if (selectedMapLocation.getZip().length() != 0) {
				INFO_WINDOW_HEIGHT += 15;
			}

			
			RectF infoWindowRect = new RectF(0,0, INFO_WINDOW_WIDTH, INFO_WINDOW_HEIGHT);
			
			int infoWindowOffsetX = selDestinationOffset.x-INFO_WINDOW_WIDTH/2;
			// Places the window's bottom edge at the top of the pin: the point's y minus the
			// window height minus the bitmap height.
			int infoWindowOffsetY = selDestinationOffset.y-INFO_WINDOW_HEIGHT-bubbleIcon.getHeight();
			infoWindowRect.offset(infoWindowOffsetX, infoWindowOffsetY);
			
			// Draw inner info window
			canvas.drawRoundRect(infoWindowRect, 5, 5, getInnerPaint());
			
			// Draw border for info window
			canvas.drawRoundRect(infoWindowRect, 5, 5, getBorderPaint());
			
			// Draw the MapLocation's destination to the info window
			int TEXT_OFFSET_X = 10;
			// The first baseline sits 15 px below the top, and each later non-empty field moves
			// down 12, so empty fields leave no gap.
			int TEXT_OFFSET_Y = 15;
			System.out.println("+++++++++++++++++++++++++++++++++++%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%"+selectedMapLocation.getLine2().length());
			if(selectedMapLocation.getLine1().length() != 0 ){
				canvas.drawText(selectedMapLocation.getLine1(), infoWindowOffsetX+TEXT_OFFSET_X, infoWindowOffsetY+TEXT_OFFSET_Y, getTextPaint());
			}
			if(selectedMapLocation.getLine2().length() != 0 ){
				TEXT_OFFSET_Y += 12;
				canvas.drawText(selectedMapLocation.getLine2(), infoWindowOffsetX+TEXT_OFFSET_X, infoWindowOffsetY+TEXT_OFFSET_Y, getTextPaint());
			}
			if(selectedMapLocation.getCity().length() != 0 ){
				TEXT_OFFSET_Y += 12;
				canvas.drawText(selectedMapLocation.getCity(), infoWindowOffsetX+TEXT_OFFSET_X, infoWindowOffsetY+TEXT_OFFSET_Y, getTextPaint());
			}
			if(selectedMapLocation.getState().length() != 0 ){
				TEXT_OFFSET_Y += 12;
				canvas.drawText(selectedMapLocation.getState(), infoWindowOffsetX+TEXT_OFFSET_X, infoWindowOffsetY+TEXT_OFFSET_Y, getTextPaint());
			}
			if(selectedMapLocation.getZip().length() != 0 ){
				TEXT_OFFSET_Y += 12;
				canvas.drawText(selectedMapLocation.getZip(), infoWindowOffsetX+TEXT_OFFSET_X, infoWindowOffsetY+TEXT_OFFSET_Y, getTextPaint());
			}
			
		}
	}
	
	public Paint getInnerPaint() {
		if ( innerPaint == null) {
			innerPaint = new Paint();
			// An alpha of 225 leaves the fill slightly see-through.
			innerPaint.setARGB(225, 75, 75, 75); //gray
			innerPaint.setAntiAlias(true);
		}
		return innerPaint;
	}

	public Paint getBorderPaint() {
		if ( borderPaint == null ) {
			borderPaint = new Paint();
			borderPaint.setARGB(255, 255, 255, 255);
			borderPaint.setAntiAlias(true);
			// Stroke style draws only an outline over the filled inner rectangle.
			borderPaint.setStyle(Paint.Style.STROKE);
			borderPaint.setStrokeWidth(2);
		}
		return borderPaint;
	}
	
	public Paint getTextPaint() {
		if ( textPaint == null ) {
			textPaint = new Paint();
			textPaint.setARGB(255, 255, 255, 255);
			textPaint.setAntiAlias(true);
		}
		return textPaint;
	}

}
