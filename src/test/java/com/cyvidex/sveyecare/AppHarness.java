package com.cyvidex.sveyecare;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.activity.splashscreen.SplashScreen;
import com.cyvidex.sveyecare.host.AppHost;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/**
 * Runs the app from its launcher against the stub service, as a user starts it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

	/**
	 * Set by startApp. tab() reads the screens it hosts.
	 */
	protected EyeDoc mEyeDoc;

	@Before
	public void startService() throws Exception {
		AppHost.startService(0);
	}

	/**
	 * SplashScreen loads the data and asks for EyeDoc, which is then started with its tabs.
	 */
	protected EyeDoc startApp() {
		// setup() runs the splash through to resumed; its loading is waited on below.
		SplashScreen mSplash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		// The splash finishes only after loading, and the next started activity is then EyeDoc.
		idle(mSplash::isFinishing);
		mEyeDoc = open(nextStarted());
		return mEyeDoc;
	}

	@SuppressWarnings("unchecked")
	protected <T extends Activity> T tab(int index) {
		// Idling the main looper lets the tab's activity come up before it is returned.
		EyeDoc.tabHost.setCurrentTab(index);
		shadowOf(Looper.getMainLooper()).idle();
		return (T) mEyeDoc.getLocalActivityManager().getCurrentActivity();
	}

	protected static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	protected static <T extends Activity> T open(Intent intent) {
		return AppHost.open(intent);
	}

	/**
	 * What the app told the analytics tracker, one call a line.
	 */
	protected static List<String> trackerCalls() {
		// Only the messages logged under the tag GoogleAnalytics, in log order.
		return ShadowLog.getLogsForTag("GoogleAnalytics").stream().map(mItem -> mItem.msg).collect(Collectors.toList());
	}

	protected static void idle(BooleanSupplier condition) {
		// Fails as timed out if the condition does not hold within the limit given to
		// AppHost.idleUntil.
		assertTrue("timed out", AppHost.idleUntil(condition, 15000));
	}
}
