/*
 * onCreate joins the LocateUs addresses into one text and wires the buttons. It then picks a
 * random ad from HomeMenuItem and starts InitAdd for it. InitAdd shows a progress bar, gets the
 * bitmap on a background thread, caching it on the Adds entry, and then shows the image or a
 * toast. onClick uses the same index to open that ad's destination.
 */
package com.obdelin.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.android.locateus.GetDirections;
import com.android.locateus.LocateAddress;
import com.android.locateus.LocateUs;
import com.android.locateus.MapIt;
import com.android.soap.Adds;
import com.android.soap.HomeMenuItem;
import com.cyvidex.sveyecare.EyeDoc;
import com.cyvidex.sveyecare.R;

import java.io.InputStream;
import java.net.URL;
import java.util.Random;

/**
 * Locate tab: the practice's addresses, with buttons for directions and the map, and an ad.
 */
public class LocateActivity extends Activity implements View.OnClickListener {

	private TabHost mTabHost = EyeDoc.tabHost;
	private ImageView mAddImageView = null;
	private ProgressBar mAddProgressBar = null;
	/**
	 * Index of the ad chosen in onCreate. It stays 0 when there are no ads, and then the image is
	 * GONE and can't be tapped.
	 */
	private int mAddNo = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.locateus);
		((TextView) findViewById(R.id.mLocateUsTitleName)).setText(getResources().getStringArray(R.array.hometablistvalues)[3]);

		// Each address shows its non-empty lines; a blank line separates two addresses.
		StringBuilder mText = new StringBuilder();
		for (LocateAddress mAddress : LocateUs.getInstance().getAddress()) {
			// Example: with two addresses, "1 Main" and "Springfield" followed by "2 Oak", the
			// text becomes "1 Main\nSpringfield\n\n2 Oak\n", and trim drops the final newline.
			if (mText.length() != 0)
				mText.append("\n");
			// Empty lines are skipped; XMLHandler gives "" for a missing field, so a line is not
			// expected to be null here.
			for (String mLine : new String[] { mAddress.getLine1(), mAddress.getLine2(), mAddress.getCity(),
					mAddress.getState(), mAddress.getZip() })
				if (mLine.length() != 0)
					mText.append(mLine).append("\n");
		}
		((TextView) findViewById(R.id.mLocateUsShowAddress)).setText(mText.toString().trim());

		findViewById(R.id.mLocateUsGetDirections).setOnClickListener(this);
		findViewById(R.id.mLocateUsMapIt).setOnClickListener(this);
		findViewById(R.id.mLocateUsBackButton).setOnClickListener(this);

		mAddImageView = (ImageView) findViewById(R.id.mLocateUsImageViewADD);
		mAddProgressBar = (ProgressBar) findViewById(R.id.mLocateUsProgressBarADD);
		mAddImageView.setOnClickListener(this);
		if (HomeMenuItem.getInstance().getAddList().size() > 0) {
			// nextInt(n) gives 0 to n-1; with 3 ads that is 0, 1 or 2.
			mAddNo = new Random().nextInt(HomeMenuItem.getInstance().getAddList().size());
			new InitAdd().execute(HomeMenuItem.getInstance().getAddList().get(mAddNo).getImageUrl());
		} else {
			mAddImageView.setVisibility(View.GONE);
			mAddProgressBar.setVisibility(View.GONE);
		}
	}

	public void onClick(View v) {
		if (v.getId() == R.id.mLocateUsGetDirections) {
			startActivity(new Intent(this, GetDirections.class));
		} else if (v.getId() == R.id.mLocateUsMapIt) {
			startActivity(new Intent(this, MapIt.class));
		} else if (v == mAddImageView) {
			try {
				// If no activity can view the URI, or the destination fails to parse, the
				// exception leads to the toast below.
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse(HomeMenuItem.getInstance().getAddList().get(mAddNo).getDestinationUrl())));
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), "please try latter", Toast.LENGTH_SHORT).show();
			}
		} else {
			// Only the back button reaches this branch, since the other three registered views are
			// handled above.
			mTabHost.setCurrentTab(0);
		}
	}

	@Override
	public void onBackPressed() {
		mTabHost.setCurrentTab(0);
	}

	/**
	 * Loads the ad whose image URL is params[0], from its cached bitmap when it has one.
	 */
	public class InitAdd extends AsyncTask<String, Integer, Bitmap> {

		@Override
		protected void onPreExecute() {
			mAddImageView.setVisibility(View.GONE);
			mAddProgressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			try {
				for (Adds mAdds : HomeMenuItem.getInstance().getAddList()) {
					// The ad is found by its image URL, so with duplicate URLs the first entry
					// holds the cached bitmap.
					if (mAdds.getImageUrl().equals(params[0])) {
						// The download happens only once per ad and is reused on later visits,
						// until the next reply clears the ad list.
						if (mAdds.getImageBitmap() == null) {
							InputStream is = (InputStream) new URL(params[0]).getContent();
							// decodeStream gives null for data it can't decode; the null is
							// stored, so a later visit downloads again.
							mAdds.setImageBitmap(BitmapFactory.decodeStream(is));
						}
						return mAdds.getImageBitmap();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Null when no ad matches or the download throws.
			return null;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			mAddProgressBar.setVisibility(View.GONE);
			if (result == null) {
				// INVISIBLE keeps the image's space in the layout, unlike GONE.
				mAddImageView.setVisibility(View.INVISIBLE);
				Toast.makeText(LocateActivity.this, "Unable to connect to internet", Toast.LENGTH_SHORT).show();
			} else {
				mAddImageView.setImageBitmap(result);
				mAddImageView.setVisibility(View.VISIBLE);
			}
		}
	}
}
