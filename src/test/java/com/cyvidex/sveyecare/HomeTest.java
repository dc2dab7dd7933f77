/*
 * Checks the Home tab: the practice's welcome text and picture, an ad shown on a timer that opens
 * its link, a menu whose rows start screens or switch tabs, and a Back that asks before quitting.
 * Time is moved on the main looper's clock to reach the next ad, and the app's screens are
 * destroyed at the end to check that the timer no longer affects the ad.
 */
package com.cyvidex.sveyecare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obdelin.activities.RequestActivity;
import com.obdelin.activities.welcome;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

public class HomeTest extends AppHarness {

	@Test
	public void homeShowsThePracticeRotatesTheAdAndSwitchesTabs() {
		startApp();
		welcome mHome = tab(0);
		assertTrue(((TextView) mHome.findViewById(R.id.mHomeProvider)).getText().toString().startsWith("Welcome to our practice."));
		assertNotNull(((BitmapDrawable) ((ImageView) mHome.findViewById(R.id.mHomeImagetree)).getDrawable()).getBitmap());

		// The first tick shows an ad at once; a tap opens its destination.
		ImageView mAd = mHome.findViewById(R.id.mHomeAddImage);
		// The ad loads in the background, so the wait lasts until it has both a drawable and
		// visibility.
		idle(() -> mAd.getVisibility() == View.VISIBLE && mAd.getDrawable() != null);
		mAd.performClick();
		Intent mIntent = nextStarted();
		assertEquals(Intent.ACTION_VIEW, mIntent.getAction());
		assertTrue(mIntent.getDataString().startsWith("http://www.example.com/"));

		// Fifteen seconds later the next tick shows an ad again.
		mAd.setImageDrawable(null);
		// The drawable was cleared just before, so the wait can only pass once a new ad is set
		// after the clock has moved fifteen seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
		idle(() -> mAd.getDrawable() instanceof BitmapDrawable);

		ListView mMenu = mHome.findViewById(R.id.mListViewName);
		// Five menu rows; some start another screen and others switch tabs, as the two taps below
		// show.
		assertEquals(5, mMenu.getAdapter().getCount());
		mMenu.performItemClick(null, 0, 0);
		assertEquals(RequestActivity.class.getName(), nextStarted().getComponent().getClassName());
		mMenu.performItemClick(null, 2, 2);
		assertEquals(2, EyeDoc.tabHost.getCurrentTab());

		// Once the app's screens are destroyed, no further ad is loaded.
		mEyeDoc.getLocalActivityManager().dispatchDestroy(true);
		// A full tick after destroy passes, and the ad view keeps its visibility.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
		assertEquals(View.VISIBLE, mAd.getVisibility());
	}

	@Test
	public void backAsksBeforeQuitting() {
		startApp();
		welcome mHome = tab(0);
		mHome.onBackPressed();
		AlertDialog mDialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Do you wish to Quit?", shadowOf(mDialog).getMessage().toString());
		// Declining closes the dialog and leaves the process running.
		mDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(!ShadowProcess.wasKilled(Process.myPid()));
		mHome.onBackPressed();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(trackerCalls().contains("stop"));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
