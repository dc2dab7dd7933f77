package com.cyvidex.sveyecare.host;

import android.app.Application;
import android.os.AsyncTask;
import android.os.Build;

/**
 * The application Robolectric creates for the app. Like Android's ActivityThread, it runs
 * AsyncTasks in parallel when the app targets SDK 12 or lower, as this one does.
 */
public class HostApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// Without this, AsyncTasks would run one after another on the serial executor.
		if (getApplicationInfo().targetSdkVersion <= Build.VERSION_CODES.HONEYCOMB_MR1)
			AsyncTask.setDefaultExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
