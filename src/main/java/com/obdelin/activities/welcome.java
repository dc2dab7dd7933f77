/*
 * Shows a home screen: a photo and text taken from the shared HomeMenuItem singleton, a five-row
 * menu list, and an ad banner that changes over time. onCreate fills the static DATA array that
 * EfficiantAdapter reads, then performOperation sets the photo and text, starts a repeating timer
 * that picks a random ad and loads its image in an AsyncTask, and wires the click handlers. The ad
 * click reads the same mAddNo the timer writes, so it opens whichever ad was chosen last. The
 * timer is cancelled in onDestroy, and the back key asks before ending the process.
 */
package com.obdelin.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.android.soap.Adds;
import com.android.soap.HomeMenuItem;
import com.cyvidex.sveyecare.EyeDoc;
import com.cyvidex.sveyecare.R;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

public class welcome extends Activity {
	private ImageView mAddImageView = null;
	private ListView mListView = null;
	/**
	 * Static so the static adapter can read it; it must be assigned before the adapter is
	 * attached, since getCount reads DATA.length.
	 */
	private static String[] DATA=null;
	/**
	 * Copied from EyeDoc.tabHost when the activity object is built, so it keeps whatever that
	 * static held at that moment.
	 */
	private TabHost mTabHost = EyeDoc.tabHost;
	/**
	 * Index of the ad chosen by the latest timer tick; stays 0 until the first tick.
	 */
	private int mAddNo = 0;
	private ImageView mHomePhotoImageView = null;
	static TextView mTextViewName = null;
	private final Handler mHandlerForServiceCheckOperation = new Handler();
	private Random mRandom = new Random();
	private TextView mContentView = null;
	private boolean networkState = true;
	private GoogleAnalyticsTracker mGoogleAnalyticsTracker = null;
	private ProgressDialog mProgressDialog;
	private boolean checkdownloadedornot;
	private Bitmap bm;
	private CountDownTimer mCountDownTimer = null;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		mGoogleAnalyticsTracker = GoogleAnalyticsTracker.getInstance();

		// Row position here becomes the row id used by the item click switch: row 0 is the literal
		// label, and rows 1 to 4 take entries 1 to 4 of the resource array, whose entry 0 is not
		// used.
		String[] mPutData = { "Request Appointment",
				getResources().getStringArray(R.array.hometablistvalues)[1],
				getResources().getStringArray(R.array.hometablistvalues)[2],
				getResources().getStringArray(R.array.hometablistvalues)[3],
				getResources().getStringArray(R.array.hometablistvalues)[4] };
		DATA = mPutData;
		mAddImageView = (ImageView) findViewById(R.id.mHomeAddImage);
		mContentView = (TextView) findViewById(R.id.mHomeProvider);
		mListView = (ListView) findViewById(R.id.mListViewName);
		mListView.setAdapter(new EfficiantAdapter(this));
		mListView.setCacheColorHint(Color.TRANSPARENT);
		mHomePhotoImageView = (ImageView) findViewById(R.id.mHomeImagetree);
		performOperation();
	}

	private void setContent() {
		mContentView.setText(HomeMenuItem.getInstance().getContent());
	}

	private void setPhoto() {
		if (HomeMenuItem.getInstance().getPhotoUrl() != null) {
			// Any load failure gives a null bitmap, which is passed on to setImageBitmap
			// unchanged.
			Bitmap bm = LoadImageFromWebOperations(HomeMenuItem.getInstance().getPhotoUrl());
			mHomePhotoImageView.setImageBitmap(bm);
		}
	}

	/**
	 * Fetches and decodes the image on the calling thread; every exception is logged and turned
	 * into a null result.
	 */
	private Bitmap LoadImageFromWebOperations(String url) {
		Bitmap bm;
		try {
			InputStream is = (InputStream) new URL(url).getContent();
			bm = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {
			System.out.println("Exc=" + e);
			return null;
		}
		return bm;
	}

	private void performOperation() {

		setPhoto();
		setContent();

		// Only used for the log line below.
		int CountDown = HomeMenuItem.getInstance().getAddList().size();
		System.out
				.println("countdown ^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^ :"
						+ CountDown);

		// Shows a randomly chosen ad every 15 seconds, until the activity is destroyed
		mCountDownTimer = new CountDownTimer(Long.MAX_VALUE, 15 * 1000) {

			public void onTick(long l) {
				System.out.println("maddno" + mAddNo);
				System.out.println("home add size:"
						+ HomeMenuItem.getInstance().getAddList().size());
				System.out.println("image view:" + mAddImageView);
				if (HomeMenuItem.getInstance().getAddList().size() > 0) {
					// nextInt(size) yields 0 to size-1, e.g. size 3 gives 0, 1 or 2, so the same
					// ad can be picked twice in a row.
					mAddNo = mRandom.nextInt(HomeMenuItem.getInstance()
							.getAddList().size());
					System.out.println(mAddNo);
					for (int i = 0; i < HomeMenuItem.getInstance().getAddList()
							.size(); i++)

						System.out.println(HomeMenuItem.getInstance()
								.getAddList().get(i).getDestinationUrl());
					System.out
							.println(HomeMenuItem.getInstance().getAddList()
									.get(mAddNo).getImageUrl());
					// Wrapped in a one-element array because execute takes varargs; doInBackground
					// reads it back as arg0[0].
					String s[] = { HomeMenuItem.getInstance().getAddList()
							.get(mAddNo).getImageUrl() };
					new InitTaskContentPic().execute(s);
				} else {
					((ImageView) findViewById(R.id.mHomeAddImage))
							.setVisibility(View.GONE);
					((ProgressBar) findViewById(R.id.mHomeAddProgressBar))
							.setVisibility(View.VISIBLE);
				}
			}

			public void onFinish() {
			}

			// Loads one ad image off the UI thread, showing the progress bar meanwhile and
			// swapping in the image or a toast when done.
			class InitTaskContentPic extends AsyncTask<String, Void, Bitmap> {

				@Override
				protected void onPreExecute() {
					((ImageView) findViewById(R.id.mHomeAddImage))
							.setVisibility(View.GONE);
					((ProgressBar) findViewById(R.id.mHomeAddProgressBar))
							.setVisibility(View.VISIBLE);
				}

				@Override
				protected Bitmap doInBackground(String... arg0) {
					Adds mAdds;
					Bitmap bm = null;

					try {
						for (int i = 0; i < HomeMenuItem.getInstance()
								.getAddList().size(); i++) {
							mAdds = HomeMenuItem.getInstance().getAddList()
									.get(i);
							// Ads are matched by image URL, not by index; if no ad matches, bm
							// stays null and the failure path runs.
							if (mAdds.getImageUrl().equals(arg0[0])) {

								// Reuse the cached bitmap if it was already downloaded
								if (mAdds.getImageBitmap() != null) {
									bm = mAdds.getImageBitmap();
									return bm;
								}

								else {
									InputStream is = (InputStream) new URL(
											arg0[0]).getContent();
									bm = BitmapFactory.decodeStream(is);
									is.close();
									// The bitmap is kept on the ad object and written back to the
									// list, so a later tick that picks this ad takes the cached
									// branch and skips the download.
									mAdds.setImageBitmap(bm);
									HomeMenuItem.getInstance().getAddList()
											.set(i, mAdds);
								}
							}
						}

					}

					catch (MalformedURLException e) {
						e.printStackTrace();
						bm = null;
					} catch (Exception e) {
						e.printStackTrace();
						bm = null;
					}

					return bm;
				}

				@Override
				protected void onPostExecute(Bitmap result) {
					super.onPostExecute(result);
					// Null covers both a failed download and a URL that no longer matches any ad.
					if (result == null) {
						((ImageView) findViewById(R.id.mHomeAddImage))
								.setVisibility(View.INVISIBLE);
						((ProgressBar) findViewById(R.id.mHomeAddProgressBar))
								.setVisibility(View.GONE);
						Toast mToast = Toast.makeText(getApplicationContext(),
								"Unable to connect to internet",
								Toast.LENGTH_SHORT);
						mToast.show();
					} else {
						((ImageView) findViewById(R.id.mHomeAddImage))
								.setImageBitmap(result);
						((ProgressBar) findViewById(R.id.mHomeAddProgressBar))
								.setVisibility(View.GONE);
						((ImageView) findViewById(R.id.mHomeAddImage))
								.setVisibility(View.VISIBLE);
					}

				}
			}

		}.start();
		mAddImageView.setOnClickListener(new View.OnClickListener() {
			// mAddNo is read at click time; an empty list or stale index throws, and the catch
			// turns that into a toast.
			public void onClick(View v) {
				try {
					Intent mIntent = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse(HomeMenuItem.getInstance().getAddList()
									.get(mAddNo).getDestinationUrl()));
					startActivity(mIntent);
				} catch (Exception e) {
					Toast m = Toast.makeText(getApplicationContext(),
							"please try latter", Toast.LENGTH_SHORT);
					m.show();
				}
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long id) {
				System.out.println("posssssssssssssssssssssssssssssssss" + id);
				// The id equals the row position because getItemId returns position: row 0 opens
				// RequestActivity, rows 1 to 4 select the tab of the same index, and any other id
				// falls back to tab 0.
				switch ((int) id) {
				case 0:
                 Intent mIntent=new Intent(welcome.this,RequestActivity.class);
				 startActivity(mIntent);
                 break;
				case 1:
					mTabHost.setCurrentTab(1);
					break;
				case 2:
					mTabHost.setCurrentTab(2);
					break;
				case 3:
					mTabHost.setCurrentTab(3);
					break;
				case 4:
					mTabHost.setCurrentTab(4);
					break;
				default:
					mTabHost.setCurrentTab(0);
				}

			}
		});

	}

	/**
	 * Static, so it has no activity reference and gets its labels only through the static DATA
	 * array.
	 */
	private static class EfficiantAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		ViewHolder holder;

		public EfficiantAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return DATA.length;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses recycled rows: a new row is inflated once and its views are cached in a
		 * ViewHolder tag, so later calls only rebind text and icon.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.row, null);
				holder = new ViewHolder();

				holder.mText = (TextView) convertView
						.findViewById(R.id.mRowTextView);
				holder.mImage = (ImageView) convertView
						.findViewById(R.id.mRowImageArrow);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.mText.setText(DATA[position]);
			holder.mImage.setImageResource(R.drawable.arr);

			return convertView;
		}
		class ViewHolder {
			TextView mText;
			ImageView mImage;
		}
	}

	boolean exists(String URLName) {
		try {
			HttpURLConnection.setFollowRedirects(false);
			HttpURLConnection con = (HttpURLConnection) new URL(URLName)
					.openConnection();
			con.setRequestMethod("HEAD");
			return (con.getResponseCode() == HttpURLConnection.HTTP_OK);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Quit stops the analytics tracker and then kills the whole process instead of finishing only
	 * this activity; Cancel just closes the dialog.
	 */
	public void onBackPressed() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Do you wish to Quit?")
				.setCancelable(false)
				.setPositiveButton("Quit",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								mGoogleAnalyticsTracker.stop();
								android.os.Process
										.killProcess(android.os.Process.myPid());
							}
						})
				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
		AlertDialog alert = builder.create();
		alert.show();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The timer runs for Long.MAX_VALUE milliseconds, so it never finishes by itself; without
		// this cancel, ticks would keep firing against a destroyed activity.
		mCountDownTimer.cancel();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The value is parsed from the MEMBER_ID string resource, so a non-numeric resource throws
		// NumberFormatException here; dispatch then sends the queued event.
		mGoogleAnalyticsTracker.trackEvent("View Screen", // Category
				"Android", // Action
				"Home", // Label
				Integer.parseInt(getResources()
						.getString(R.string.MEMBER_ID))); // Value
		mGoogleAnalyticsTracker.dispatch();
	}
}
