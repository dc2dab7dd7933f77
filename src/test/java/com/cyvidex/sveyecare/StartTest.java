/*
 * Checks app start through the splash screen. With data available, the splash finishes without a
 * toast and starts the tabbed main screen, whose five tabs, labels, activities and tracker calls
 * are checked. With the service stopped after one good load, the splash shows a connection toast,
 * starts nothing and records an error custom variable. The second test points SoapRequest at a
 * local PracticeService through a system property and restores the earlier value in a finally
 * block.
 */
package com.cyvidex.sveyecare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.activity.splashscreen.SplashScreen;
import com.android.soap.SoapRequest;
import com.obdelin.activities.ContactActivity;
import com.obdelin.activities.Content;
import com.obdelin.activities.LocateActivity;
import com.obdelin.activities.welcome;
import com.activities.more.MoreActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import practice.PracticeService;

public class StartTest extends AppHarness {

	@Test
	public void splashLoadsThePracticeAndOpensTheFiveTabs() {
		SplashScreen mSplash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		// Waits until the splash has finished its loading before checking the outcome.
		idle(mSplash::isFinishing);
		assertNull(ShadowToast.getTextOfLatestToast());
		mEyeDoc = open(nextStarted());

		String[] mLabels = { "Home", "About Us", "Contact Us", "Locate Us", "More" };
		Class<?>[] mScreens = { welcome.class, Content.class, ContactActivity.class, LocateActivity.class, MoreActivity.class };
		assertEquals(5, mEyeDoc.getTabWidget().getTabCount());
		// At start the Home tab's welcome screen is the current one.
		assertEquals(welcome.class, mEyeDoc.getLocalActivityManager().getCurrentActivity().getClass());
		for (int i = 0; i < 5; i++) {
			TextView mLabel = mEyeDoc.getTabWidget().getChildTabViewAt(i).findViewById(android.R.id.title);
			assertEquals(mLabels[i], mLabel.getText().toString());
			assertEquals(mScreens[i], tab(i).getClass());
		}
		// The expected strings follow the tracker's log format "event
		// category/action/label/value", so "StartApp/Android//1001" carries an empty label.
		assertTrue(trackerCalls().contains("start UA-00000000-0"));
		assertTrue(trackerCalls().contains("event StartApp/Android//1001"));
		assertTrue(trackerCalls().contains("event View Screen/Android/Contact Us/1001"));
	}

	@Test
	public void serviceDownShowsTheToastAndCloses() throws Exception {
		// A first start loads the data from a service that then goes away.
		HttpServer mService = PracticeService.start(0, new File("stubs/data"));
		String mLiveUrl = System.getProperty(SoapRequest.SERVICE_URL_PROPERTY);
		// The server was started on port 0, so the URL takes the free port it actually got.
		System.setProperty(SoapRequest.SERVICE_URL_PROPERTY, "http://127.0.0.1:" + mService.getAddress().getPort() + "/Service.asmx");
		try {
			// One successful request before the stop means the failure below comes from the
			// service going away.
			assertTrue(new SoapRequest("1001").sendRequest());
			mService.stop(0);
			SplashScreen mSplash = Robolectric.buildActivity(SplashScreen.class).setup().get();
			idle(mSplash::isFinishing);
			assertEquals("unable to connect to internet\n Please try latter", ShadowToast.getTextOfLatestToast());
			assertNull(nextStarted());
			// Only the custom variable's slot and name are fixed; the value after "=" is not
			// checked.
			assertTrue(trackerCalls().stream().anyMatch(mCall -> mCall.startsWith("customVar 1 StartApp-Android-Error=")));
		} finally {
			System.setProperty(SoapRequest.SERVICE_URL_PROPERTY, mLiveUrl);
		}
	}
}
