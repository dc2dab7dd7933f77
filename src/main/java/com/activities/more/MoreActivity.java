/*
 * Copies the title of each video from ParseYouTubeXml into a list shown through MyAdapter. A tap
 * views the video at the same position, whose getId() is parsed as the URI. The back button and
 * the back key both switch the shared EyeDoc tab host to tab 0 instead of finishing.
 */
package com.activities.more;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.cyvidex.sveyecare.EyeDoc;
import com.cyvidex.sveyecare.R;
import com.obdelin.activities.MyAdapter;
import com.obdelin.activities.Store;
import com.youtube.ParseYouTubeXml;

import java.util.ArrayList;

/**
 * More tab: the practice's YouTube videos read at start; a tap opens the video.
 */
public class MoreActivity extends Activity {

	/**
	 * Read when the instance is constructed, so EyeDoc.tabHost has to be set before this tab
	 * starts.
	 */
	private TabHost mTabHost = EyeDoc.tabHost;
	private ArrayList<Store> mVideos = ParseYouTubeXml.getVideos();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title is entry 4, the fifth, of hometablistvalues.
		setContentView(R.layout.aboutus);
		((TextView) findViewById(R.id.mAboutUsTitleName)).setText(getResources().getStringArray(R.array.hometablistvalues)[4]);

		// Titles keep the order of mVideos, so a list position also indexes mVideos.
		String[] mTitles = new String[mVideos.size()];
		for (int i = 0; i < mVideos.size(); i++)
			mTitles[i] = mVideos.get(i).getTitle();
		ListView mListView = (ListView) findViewById(R.id.mAboutUsListViewShow);
		mListView.setAdapter(new MyAdapter(this, mTitles));
		mListView.setCacheColorHint(Color.TRANSPARENT);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mVideos.get(position).getId())));
			}
		});

		findViewById(R.id.mAboutUsBack).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mTabHost.setCurrentTab(0);
			}
		});
	}

	@Override
	public void onBackPressed() {
		// The back key only changes the tab; the activity stays open.
		mTabHost.setCurrentTab(0);
	}
}
