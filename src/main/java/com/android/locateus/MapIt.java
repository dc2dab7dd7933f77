/*
 * Map screen that zooms to the single stored address when LocateUs holds exactly one, and
 * otherwise shows the map at zoom 0. Pins and the tapped info window come from a
 * MapLocationOverlay added to the map view, and the back button finishes the activity.
 */
package com.android.locateus;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.android.soap.HomeMenuItem;
import com.cyvidex.sveyecare.R;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;

public class MapIt extends MapActivity implements View.OnClickListener {
	
	String lonitude;
	String latitude;
	private MapController mapController;
	private MapLocationOverlay overlay;
	LocateAddress mLocateAddress = null;
	LocateUs mLocateUs = null;
	HomeMenuItem mHomeMenuItem = null;
	Button mBackButton = null;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mapit);
		mLocateUs = LocateUs.getInstance();
		mHomeMenuItem = HomeMenuItem.getInstance();
		MapView mapView = (MapView) findViewById(R.id.mapview);
		mapView.setBuiltInZoomControls(true); 
		Drawable drawable = this.getResources().getDrawable(R.drawable.pin);
		new HelloItemizedOverlay(drawable, this);
		mBackButton = (Button) findViewById(R.id.mMapItBackButton);
		mBackButton.setOnClickListener(this);
		
		// The overlay reads LocateUs itself each time it draws, so this screen passes it nothing
		// but itself.
		overlay = new MapLocationOverlay(MapIt.this);
		mapView.getOverlays().add(overlay);
		
		mapController = mapView.getController();
		
		// Coordinate strings are parsed as degrees and scaled by 1E6 into GeoPoint microdegrees;
		// for example "40.5" becomes 40500000, and a non-numeric string throws
		// NumberFormatException.
		if(mLocateUs.getAddress().size() == 1){
			mapController.setZoom(16);
			mapController.animateTo(new GeoPoint( 
						(int)(Double.parseDouble(mLocateUs.getAddress().get(0).getLonitude()) * 1E6),
						(int)(Double.parseDouble(mLocateUs.getAddress().get(0).getLatitude()) * 1E6)
				));
		}else{
			mapController.setZoom(0);
		}
		
		
	}

	/**
	 * Returning false tells the map framework that no route is displayed.
	 */
	protected boolean isRouteDisplayed() {
		return false;
	}

	public void onClick(View v) {
		if(v == mBackButton){
			finish();
		}
		
	}
	
	

}
