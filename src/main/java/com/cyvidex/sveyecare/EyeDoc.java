/*
 * Builds the main screen as a host of five tabs, each one running its own activity as content, and
 * shows an exit toast when back is pressed. onCreate inflates the tab layout and caches the
 * resources and the tab host, then adds the tabs in a fixed order and selects the first.
 */
package com.cyvidex.sveyecare;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.TabHost;
import android.widget.Toast;

import com.activities.more.MoreActivity;
import com.android.soap.XMLHandler;
import com.obdelin.activities.ContactActivity;
import com.obdelin.activities.Content;
import com.obdelin.activities.LocateActivity;
import com.obdelin.activities.welcome;

public class EyeDoc extends TabActivity {
	//have a tabHost
	public static TabHost 
	tabHost = null;
	//Resources to have icons
		Resources
	res;
		TabHost.TabSpec 
	 	spec; //Reusable TabSpec for each tab
	Intent 
	intent; //Reusable intent for each tab
	
	XMLHandler mXmlHandler = null;
	boolean checkdownloadedornot = false;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.tablayout);
		res = getResources(); //Resource object to get the tab icons

		// Kept in a static field, so it is shared across instances and replaced on every onCreate.
		tabHost = getTabHost();//call tab host
		// Must run after res and tabHost are set, since the tab setup dereferences both.
		myOncreate();
	}
	private void myOncreate() {

			intent = new Intent().setClass(this, welcome.class);
			// Tab labels are read from one string array by position, so that array needs at least
			// five entries or indexing throws.
			spec = tabHost.newTabSpec("home").setIndicator(getResources().getStringArray(R.array.hometablistvalues)[0],
			res.getDrawable(R.drawable.home_tab_icon_change)).setContent(intent);
			tabHost.addTab(spec);

			intent = new Intent().setClass(this, Content.class);
			spec = tabHost.newTabSpec("about").setIndicator(getResources().getStringArray(R.array.hometablistvalues)[1],
			res.getDrawable(R.drawable.about_tab_icon_change)).setContent(intent);
			tabHost.addTab(spec);

			intent = new Intent().setClass(this, ContactActivity.class);
			spec =tabHost.newTabSpec("contact").setIndicator(getResources().getStringArray(R.array.hometablistvalues)[2],
			res.getDrawable(R.drawable.contact_tab_icon_change)).setContent(intent);
			tabHost.addTab(spec);

			intent = new Intent().setClass(this, LocateActivity.class);
			spec = tabHost.newTabSpec("locate").setIndicator(getResources().getStringArray(R.array.hometablistvalues)[3],
			res.getDrawable(R.drawable.locate_tab_icon_change)).setContent(intent);
			tabHost.addTab(spec);

			intent = new Intent().setClass(this, MoreActivity.class);
			spec = tabHost.newTabSpec("more").setIndicator(getResources().getStringArray(R.array.hometablistvalues)[4],
			res.getDrawable(R.drawable.more_tab_icon_change)).setContent(intent);
			tabHost.addTab(spec);

			// Index 0 is the home tab added first, so the welcome screen opens by default.
			tabHost.setCurrentTab(0);

	}

	//call back pressed key
	public void onBackPressed()
	{

		// The toast uses the application context, so it can still show after the default back
		// handling closes this activity.
		super.onBackPressed();
		System.out.println("syo the back pressed");
		Toast.makeText(getApplicationContext(), "EXIT",Toast.LENGTH_SHORT).show();
	
	}
}
