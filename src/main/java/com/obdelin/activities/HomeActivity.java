/*
 * Shows the home tab: onCreate reads the hometablistvalues string array and gives it to MyAdapter
 * to fill the ListView. A helper fetches a URL's content into a Drawable.
 */
package com.obdelin.activities;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import com.cyvidex.sveyecare.R;

import java.io.InputStream;
import java.net.URL;

public class HomeActivity extends Activity
{
	private ImageView imgView;
	private ListView	lv1 = null;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hometablayout);
	
	    lv1 = (ListView) findViewById(R.id.ListView01);
	    String[] hometablistvalues = getResources().getStringArray(R.array.hometablistvalues);        	
	    MyAdapter mAdapter = new MyAdapter(this, hometablistvalues);
	    lv1.setAdapter(mAdapter);
	    
	       
	}

	/**
	 * Runs on the calling thread; any exception while opening or decoding the stream returns null.
	 */
	private  Drawable LoadImageFromWebOperations(String url) {
	    try {
	         InputStream is = (InputStream) new URL(url).getContent();
	         Drawable d = Drawable.createFromStream(is, "src name");
	         return d;
	    } catch (Exception e) {
	         System.out.println("Exc="+e);
	         return null;
	    }
	}

}
