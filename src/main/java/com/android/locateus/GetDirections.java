/*
 * Shows directions in a WebView from the device's current position to the first address held by
 * LocateUs. onCreate checks GPS; when it is off, a dialog lets the user open location settings or
 * fall back to the network provider. mLocationProviderFlag records that choice before
 * startFetchingLocation registers for updates. Each location fix loads a maps URL built from the
 * fix and the stored address. A progress dialog follows page loading through the WebChromeClient,
 * and InitTask polls that dialog and dismisses it once progress reaches 100; location updates are
 * removed in onDestroy.
 */
package com.android.locateus;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import com.cyvidex.sveyecare.R;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class GetDirections extends Activity implements LocationListener, View.OnClickListener{
	
	private Button mBackButton = null;
	private WebView mWebView = null;
	private LocateUs mLocateUs = null;
	private ProgressDialog mProgressDialog = null;
	private GoogleAnalyticsTracker mGoogleAnalyticsTracker = null;
	/**
	 * Read by startFetchingLocation to pick the provider; with 0, no updates are requested.
	 */
	private int mLocationProviderFlag = 0;   // 0=None, 1=GPS, 2=NETWORK
	/**
	 * Kept in a field so the progress dialog's cancel listener can cancel it.
	 */
	private InitTask mInitTask = null;
	
	
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.getdirections);
	    
	    mGoogleAnalyticsTracker = GoogleAnalyticsTracker.getInstance();
	    
	    mBackButton = (Button) findViewById(R.id.mGetDirectionsBackButton);
	    mBackButton.setOnClickListener(this);
	    mWebView = (WebView) findViewById(R.id.mGetDirectionsWebView);
	    mWebView.getSettings().setJavaScriptEnabled(true);
	    final LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
	    // With GPS on, fetching starts at once; otherwise it starts from the dialog's No button or
	    // from onActivityResult after the settings screen.
	    if(!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)){
	       buildAlertMessageNoGps();
	    }else{
	    	mLocationProviderFlag = 1;
	    	startFetchingLocation();
		}
	    
	}
	
	 private void buildAlertMessageNoGps() {
	        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        // setCancelable(false) leaves only Yes or No to close the dialog, so one of the two
	        // paths always runs.
	        builder.setMessage(" GPS is disabled, do you want to enable it?\nPress No to get coarse location using network")
	               .setCancelable(false)
	               .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
	                   public void onClick(final DialogInterface dialog, final int id) {
	                        launchGPSOptions();
	                   }
	               })
	               .setNegativeButton("No", new DialogInterface.OnClickListener() {
	                   public void onClick(final DialogInterface dialog, final int id) {
	                        dialog.cancel();
	                        mLocationProviderFlag = 2;
	                        startFetchingLocation();
	                   }
	               });
	        final AlertDialog alert = builder.create();
	        alert.show();
	    }
	    
	    
	    protected void launchGPSOptions() {
	        final Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
	        // Request code 1 is the case matched in onActivityResult.
	        startActivityForResult(intent, 1);
	    }
	    /** After return from Location options Settings routine checks whether GPS is enabled or not*/
	    
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	        switch (requestCode) {
	            case (1):
	                // Any other result code leaves fetching unstarted.
	                if (resultCode == RESULT_CANCELED) {
	                    // The setting is a list of provider names; for example "gps,network"
	                    // contains "gps" and selects flag 1.
	                    String provider = Settings.Secure.getString(getContentResolver(),
	                            Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
	                    // GPS only when the allowed providers name it; otherwise the network.
	                    if (provider != null && provider.contains(LocationManager.GPS_PROVIDER)) {
	                    	mLocationProviderFlag = 1;
	                    } else {
	                    	mLocationProviderFlag = 2;
	                    }
	                    startFetchingLocation();
	                }
	                break;
	        }
	    }
	    
	    
	    private void startFetchingLocation(){
	    	// A new dialog and task are made on each call, and the dialog exists before the task
	    	// starts because InitTask reads its progress.
	    	mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setCancelable(true);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				
				public void onCancel(DialogInterface dialog) {
					Toast mToast = Toast.makeText(GetDirections.this,"Retriving Direction cancelled...", Toast.LENGTH_SHORT);
					mToast.show();
					// Cancelling the dialog also stops the polling task and closes the screen.
					mInitTask.cancel(true);
					finish();
				}
			});
			mProgressDialog.setMessage("Please wait....");
			mProgressDialog.setTitle("");
			// A maximum of 100 matches the WebView's 0 to 100 progress scale, so onProgressChanged
			// can pass its value straight through.
			mProgressDialog.setMax(100);
			mProgressDialog.show();
	    	mInitTask = new InitTask();
			mInitTask.execute((Void[]) null);
			// Each page-load progress report is copied into the dialog, which is the value
			// InitTask waits on.
			mWebView.setWebChromeClient(new WebChromeClient(){
	               public void onProgressChanged(WebView view, int progress) {
	               System.out.println("______________________________________________progress"+progress);
	               mProgressDialog.setProgress(progress);
	             }
			});
	   		mWebView.setWebViewClient(new WebViewClient(){

	        	@Override
	      	    public void onPageFinished(WebView view, String url) {
	
	      	    }
	        	
			
	        	// The dialog is dismissed and the error code is shown only while the dialog is
	        	// still showing, so later errors stay silent.
	        	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl){
					super.onReceivedError(view, errorCode, description, failingUrl);
					if(mProgressDialog.isShowing()){
						mProgressDialog.dismiss();
						Toast mToast = Toast.makeText(GetDirections.this,"Unable to load from internet\nPlease try again latter\n "+errorCode, Toast.LENGTH_SHORT);
						mToast.show();
					}
				}

			});
			LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
			if(mLocationProviderFlag == 2){
				// A minimum time and distance of zero ask for every update the provider gives, so
				// onLocationChanged may reload the page many times.
				lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
			}else if(mLocationProviderFlag == 1){
				lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
			}
			// The shared address list read by onLocationChanged.
			mLocateUs = LocateUs.getInstance();
	
	    }

		/**
		 * Each non-null fix reloads the page, with the fix as start and the first stored address
		 * as destination; with an empty address list nothing loads.
		 */
		public void onLocationChanged(Location location) {
			if(location != null){
				double lat = location.getLatitude();
				double lng = location.getLongitude();
				if(mLocateUs.getAddress().size() >= 1){
					LocateAddress mLocateAddress = mLocateUs.getAddress().get(0);
					System.out.println("http://maps.google.com/maps?saddr="+lat+","+lng+"&daddr="+mLocateAddress.getLonitude()+","+mLocateAddress.getLatitude());
					mWebView.loadUrl("http://maps.google.com/maps?saddr="+lat+","+lng+"&daddr="+mLocateAddress.getLonitude()+","+mLocateAddress.getLatitude());
				}
			}
		}
	
		public void onProviderDisabled(String provider) {
			
		}
	
		public void onProviderEnabled(String provider) {
			
		}
	
		public void onStatusChanged(String provider, int status, Bundle extras) {
			
		}
		
		public void onClick(View v) {
			if(v == mBackButton){
				finish();
			}
		}
		
	    /**
	     * Loops in the background until the task is cancelled or the dialog's progress reads
	     * exactly 100, then hands off to the UI thread.
	     */
	    class InitTask extends AsyncTask<Void,Void,Void>{
	    	
			@Override
			protected Void doInBackground(Void... params) {
				while(!isCancelled()){
					System.out.println("************************************************mProgressDialog.getProgress()"+mProgressDialog.getProgress());
					if(mProgressDialog.getProgress() == 100){
						// publishProgress routes to onProgressUpdate on the UI thread, where the
						// dialog can be dismissed.
						publishProgress(null);
						break;
					}
				}
				return null;
			}
			 protected void onProgressUpdate(Void... values) {
		         super.onProgressUpdate(values);
		        // The check covers a dialog already dismissed by onReceivedError.
		        if(mProgressDialog.isShowing()){
		        	mProgressDialog.dismiss();
		        }
		      }
	    }
	    
	    @Override
	    protected void onDestroy() {
	    	super.onDestroy();
	    	((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(this);
	    }
	    
	    @Override
	    protected void onResume() {
	    	super.onResume();
	    	// Logs a screen view labelled "Get Direction", with MEMBER_ID parsed as an int for the
	    	// value.
	    	mGoogleAnalyticsTracker.trackEvent(
	      	          "View Screen",         // Category
	      	          "Android",         		// Action
	      	          "Get Direction",          // Label
	      	          Integer.parseInt(getResources().getString(R.string.MEMBER_ID)));
	    	mGoogleAnalyticsTracker.dispatch();
	    	
	    }

}
