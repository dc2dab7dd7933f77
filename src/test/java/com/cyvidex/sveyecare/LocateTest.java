/*
 * Checks the Locate tab and the two screens it opens: MapIt, where tapping the pin must change
 * what is drawn, and GetDirections, which waits for a location fix and loads a Google Maps URL
 * from that fix to the practice's address. The location shadow sets which providers are on and
 * gives the fixes. With GPS off, the directions screen first asks whether to open the location
 * settings; either answer leads on to a network fix, and canceling the progress dialog ends the
 * screen.
 */
package com.cyvidex.sveyecare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.locateus.GetDirections;
import com.android.locateus.MapIt;
import com.google.android.maps.MapView;
import com.obdelin.activities.LocateActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

public class LocateTest extends AppHarness {

	@Test
	public void locateShowsTheAddressAnAdAndOpensDirectionsAndMap() {
		startApp();
		LocateActivity mLocate = tab(3);
		assertEquals("Locate Us", ((TextView) mLocate.findViewById(R.id.mLocateUsTitleName)).getText().toString());
		// The address lines are joined with newlines in one view; the empty second line leaves no
		// blank line.
		assertEquals("100 Main Street\nSpringfield\nIL\n62701", ((TextView) mLocate.findViewById(R.id.mLocateUsShowAddress)).getText().toString());
		View mAd = mLocate.findViewById(R.id.mLocateUsImageViewADD);
		idle(() -> mAd.getVisibility() == View.VISIBLE);
		mLocate.findViewById(R.id.mLocateUsGetDirections).performClick();
		assertEquals(GetDirections.class.getName(), nextStarted().getComponent().getClassName());
		mLocate.findViewById(R.id.mLocateUsMapIt).performClick();
		assertEquals(MapIt.class.getName(), nextStarted().getComponent().getClassName());
		mLocate.findViewById(R.id.mLocateUsBackButton).performClick();
		assertEquals(0, EyeDoc.tabHost.getCurrentTab());
	}

	/**
	 * Draws the map into a bitmap and reads the pixel 40 pixels above the centre, where the
	 * address box appears; only the change of this pixel is tested, not its colour.
	 */
	private static int pixelAboveThePin(MapView map) {
		Bitmap mBitmap = Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888);
		map.draw(new Canvas(mBitmap));
		return mBitmap.getPixel(map.getWidth() / 2, map.getHeight() / 2 - 40);
	}

	/**
	 * Native graphics makes map.draw paint real pixels, so the comparison has something to
	 * compare.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void tapOnThePinShowsItsAddressBox() {
		startApp();
		tab(3).findViewById(R.id.mLocateUsMapIt).performClick();
		MapIt mMap = open(nextStarted());
		MapView mMapView = mMap.findViewById(R.id.mapview);
		int mBefore = pixelAboveThePin(mMapView);
		// The one address is centred; its pin stands just above that point.
		int mX = mMapView.getWidth() / 2, mY = mMapView.getHeight() / 2 - 5;
		long mNow = SystemClock.uptimeMillis();
		// A down and an up at the same point and time form one tap.
		mMapView.dispatchTouchEvent(MotionEvent.obtain(mNow, mNow, MotionEvent.ACTION_DOWN, mX, mY, 0));
		mMapView.dispatchTouchEvent(MotionEvent.obtain(mNow, mNow, MotionEvent.ACTION_UP, mX, mY, 0));
		assertNotEquals(mBefore, pixelAboveThePin(mMapView));
	}

	/**
	 * GPS is set as asked and the network is always on, so a fix can come from either provider.
	 */
	private static ShadowLocationManager locations(boolean gpsOn) {
		ShadowLocationManager mLocations = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
		mLocations.setProviderEnabled(LocationManager.GPS_PROVIDER, gpsOn);
		mLocations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		return mLocations;
	}

	/**
	 * The page the directions screen loads after a fix at 39.8, -89.6 from the provider.
	 */
	private static String loadedAfterFix(GetDirections directions, ShadowLocationManager locations, String provider) {
		// The fix sets saddr to "39.8,-89.6" in the URL the web view loads.
		Location mFix = new Location(provider);
		mFix.setLatitude(39.8);
		mFix.setLongitude(-89.6);
		locations.simulateLocation(mFix);
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf((WebView) directions.findViewById(R.id.mGetDirectionsWebView)).getLastLoadedUrl();
	}

	@Test
	public void directionsLoadFromTheFirstFixToTheAddress() {
		startApp();
		ShadowLocationManager mLocations = locations(true);
		tab(3).findViewById(R.id.mLocateUsGetDirections).performClick();
		// The controller is kept so that the screen can be destroyed by hand after it finishes.
		ActivityController<GetDirections> mScreen = Robolectric.buildActivity(GetDirections.class, nextStarted()).setup();
		GetDirections mDirections = mScreen.get();
		// The destination is the practice's address, written as "39.781721,-89.650148".
		assertEquals("http://maps.google.com/maps?saddr=39.8,-89.6&daddr=39.781721,-89.650148",
				loadedAfterFix(mDirections, mLocations, LocationManager.GPS_PROVIDER));
		ProgressDialog mProgress = (ProgressDialog) ShadowDialog.getLatestDialog();
		WebView mWebView = mDirections.findViewById(R.id.mGetDirectionsWebView);
		// Page progress reaching 100 dismisses the progress dialog.
		shadowOf(mWebView).getWebChromeClient().onProgressChanged(mWebView, 100);
		idle(() -> !mProgress.isShowing());

		// Leaving by the back button stops the location updates.
		mDirections.findViewById(R.id.mGetDirectionsBackButton).performClick();
		assertTrue(mDirections.isFinishing());
		mScreen.destroy();
		// Once the screen is destroyed, no location listener is left registered.
		assertTrue(mLocations.getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void withGpsOffTheDialogOffersSettingsOrTheNetwork() {
		startApp();
		// With GPS off, opening the directions screen shows a dialog first.
		ShadowLocationManager mLocations = locations(false);
		Intent mOpen = new Intent(RuntimeEnvironment.getApplication(), GetDirections.class);
		GetDirections mDirections = open(mOpen);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Yes opens the system's location settings for a result.
		Intent mSettings = shadowOf(mDirections).getNextStartedActivityForResult().intent;
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, mSettings.getAction());
		// Back from the settings with GPS still off, the network gives the position.
		shadowOf(mDirections).receiveResult(mSettings, Activity.RESULT_CANCELED, null);
		assertTrue(loadedAfterFix(mDirections, mLocations, LocationManager.NETWORK_PROVIDER).startsWith("http://maps.google.com/maps?saddr=39.8,-89.6&"));
		// Cancels the progress dialog of the first screen before a second one is opened.
		ShadowDialog.getLatestDialog().cancel();

		mDirections = open(mOpen);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(loadedAfterFix(mDirections, mLocations, LocationManager.NETWORK_PROVIDER).startsWith("http://maps.google.com/maps?saddr=39.8,-89.6&"));

		// Canceling the progress dialog shows a toast and finishes the screen.
		ShadowDialog.getLatestDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Retriving Direction cancelled...", ShadowToast.getTextOfLatestToast());
		assertTrue(mDirections.isFinishing());
	}
}
