package com.cyvidex.sveyecare.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.soap.SoapRequest;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import practice.PracticeService;

/**
 * What the start and the tests share: the practice's service on this machine, activities started
 * from their intents, and a main looper that runs until the app shows a result.
 */
public class AppHost {

	/**
	 * Shared by every caller in this JVM; startService sets it at most once.
	 */
	private static HttpServer mService = null;

	/**
	 * Starts the stub service once per JVM on the loopback port (0 takes a free one) and points
	 * the app at it.
	 */
	public static synchronized HttpServer startService(int port) throws IOException {
		// A later call with another port still returns the first server, so the first call's port
		// wins.
		if (mService == null) {
			mService = PracticeService.start(port, new File("stubs/data"));
			// Set after the server starts so the URL carries the bound port, which differs from
			// the argument when that is 0.
			System.setProperty(SoapRequest.SERVICE_URL_PROPERTY,
					"http://127.0.0.1:" + mService.getAddress().getPort() + "/Service.asmx");
		}
		return mService;
	}

	/**
	 * Starts the activity an intent names, as Android does.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Intent intent) {
		try {
			// setup() runs create, start and resume before the activity is returned.
			return (T) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
					.setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * Runs the main looper, while background tasks work on their own threads, until the
	 * condition holds; false when it still doesn't after the timeout.
	 */
	public static boolean idleUntil(BooleanSupplier condition, long timeoutMillis) {
		long mEnd = System.currentTimeMillis() + timeoutMillis;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return true;
			// The condition is tested after every idle, so a result posted just before the
			// deadline still counts.
			if (System.currentTimeMillis() > mEnd)
				return false;
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// An interrupt ends the wait as if it had timed out.
				return false;
			}
		}
	}
}
