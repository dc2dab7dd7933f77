/*
 * Runs one Robolectric test that drives the app by hand. AppHost brings up the stub service, then
 * SplashScreen is built and set up. The loop idles the main looper until the shown activity
 * finishes or queues a start intent, takes that intent from the queue and opens its activity
 * through AppHost. It stops once nothing was queued, then checks that the last activity is still
 * open and prints any tab titles.
 */
package com.cyvidex.sveyecare.host;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.widget.TabWidget;
import android.widget.TextView;

import com.activity.splashscreen.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app in Robolectric as Android would: the practice's service on port 8089, then the
 * launcher SplashScreen, then each activity the app asks for, until one stays open.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		// The port comes from the "practice.port" system property; startService starts the service
		// only on its first call in the JVM.
		AppHost.startService(Integer.getInteger("practice.port", 8089));
		Activity mActivity = Robolectric.buildActivity(SplashScreen.class).setup().get();
		while (true) {
			// A final copy is needed for the lambda, because the loop reassigns mActivity.
			final Activity mShown = mActivity;
			// Waits at most 10 seconds and ignores the timeout result; the null check on the
			// queued intent below decides what happens next.
			AppHost.idleUntil(() -> mShown.isFinishing()
					|| shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000);
			System.out.println("Showing " + mShown.getClass().getName() + (mShown.isFinishing() ? ", finished" : ""));
			// Unlike the peek above, this removes the intent from the queue, so each one is opened
			// only once.
			Intent mNext = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (mNext == null)
				break;
			mActivity = AppHost.open(mNext);
		}
		if (ShadowToast.getTextOfLatestToast() != null)
			System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
		// Fails when the final activity finished without starting another.
		assertTrue("the app closed", !mActivity.isFinishing());
		if (mActivity instanceof TabActivity) {
			TabWidget mTabs = ((TabActivity) mActivity).getTabWidget();
			for (int i = 0; i < mTabs.getTabCount(); i++)
				System.out.println("Tab " + i + ": " + ((TextView) mTabs.getChildTabViewAt(i).findViewById(android.R.id.title)).getText());
			System.out.println("Current tab: " + ((TabActivity) mActivity).getLocalActivityManager().getCurrentActivity().getClass().getName());
		}
	}
}
