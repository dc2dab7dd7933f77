/*
 * Shows the splash layout while a background task prepares startup data, then either opens the
 * EyeDoc screen or closes with a toast. onCreate starts the shared analytics tracker before it
 * launches the task, because the task's error path and onResume both use that tracker. The task
 * sends a request keyed by the MEMBER_ID string resource, builds the video data and touches the
 * TimeList and DateList singletons. Only the request's boolean result, or any exception, decides
 * which way the screen goes.
 */
package com.activity.splashscreen;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.activities.lists.DateList;
import com.activities.lists.TimeList;
import com.android.soap.SoapRequest;
import com.cyvidex.sveyecare.EyeDoc;
import com.cyvidex.sveyecare.R;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.youtube.ParseYouTubeXml;

public class SplashScreen extends Activity {
	
	
	/**
	 * Shared tracker, assigned in onCreate before InitTask starts.
	 */
	private GoogleAnalyticsTracker mGoogleAnalyticsTracker = null;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen);
        mGoogleAnalyticsTracker = GoogleAnalyticsTracker.getInstance();
        mGoogleAnalyticsTracker.start("UA-00000000-0", getApplicationContext());
        // The work runs off the UI thread, and its result comes back on the UI thread in
        // onPostExecute.
        new InitTask().execute((Void[]) null);
    }
    
    protected class InitTask extends AsyncTask<Void,Boolean,Boolean>{
    	
    	private ParseYouTubeXml mParseYouTubeXml = null;

		@Override
		protected Boolean doInBackground(Void... params) {
			// Only a true result from sendRequest makes startup succeed; any exception thrown
			// later in the block resets the result to false.
			Boolean mRet = false;
			try{
				SoapRequest mSoapRequest = new SoapRequest(getResources().getString(R.string.MEMBER_ID));
				mRet  = mSoapRequest.sendRequest();
				mParseYouTubeXml = new ParseYouTubeXml();
				mParseYouTubeXml.createYouTubeData();
				// Called only for their side effects; the returned values are discarded.
				TimeList.getInstance();
				DateList.getReqDateInstanceList();
				System.out.println("****************************************************************"+mRet);
			}catch(Exception e){
				System.out.println("thissssssssss$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$sssssssssssssss is false");
				e.printStackTrace();
				mRet = false;
				// Custom variable slot 1 carries the exception message, and dispatch sends it
				// right away.
				mGoogleAnalyticsTracker.setCustomVar(1, "StartApp-Android-Error", e.getMessage());
				mGoogleAnalyticsTracker.dispatch();
			}
			return mRet;
		}
		
		protected void onProgressUpdate(Boolean... values) {
	         super.onProgressUpdate(values);
	      }

	      @Override
	      protected void onPostExecute(Boolean result) {
	         super.onPostExecute(result);
	         System.out.println("++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++"+result);
	         // A false result shows a toast and closes the app's entry screen without opening the
	         // next one.
	         if(!result){
	        	 Toast.makeText(getApplicationContext(), "unable to connect to internet\n Please try latter", Toast.LENGTH_LONG).show();
	        	 finish();
	         }else{
	        	 Intent mIntent = new Intent(SplashScreen.this, EyeDoc.class);
	        	 startActivity(mIntent);
		         finish();
	         }
	      }
    	
    }
    
    
    @Override
	public void onBackPressed(){
		
		
	}
    
    @Override
	protected void onResume() {
    	super.onResume();
    	
    	// The event value is MEMBER_ID parsed as an int, so a non-numeric resource throws
    	// NumberFormatException here.
    	mGoogleAnalyticsTracker.trackEvent(
                "StartApp",         // Category
                 "Android",         // Action
                  "",               // Label
                  Integer.parseInt(getResources().getString(R.string.MEMBER_ID)));
    	mGoogleAnalyticsTracker.dispatch();
	}
}
