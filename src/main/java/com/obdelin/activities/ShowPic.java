/*
 * Shows one picture whose web address comes in the "name" intent extra, full screen without a
 * title bar, with a back button that closes the screen.
 */
package com.obdelin.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.cyvidex.sveyecare.R;

import java.io.InputStream;
import java.net.URL;

public class ShowPic extends Activity
{

	ShowPic mShowPic = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		Intent mIntent = getIntent();
		// A window feature has to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mShowPic = this;
		
		this.setContentView(R.layout.pic);
		Bitmap bm = LoadImageFromWebOperations(mIntent.getStringExtra("name"));
		
		ImageView mImageView = (ImageView)this.findViewById(R.id.mPicImage);
		mImageView.setImageBitmap(bm);
		
		((Button)this.findViewById(R.id.mPicBackButton)).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				finish();
			}
			
		});
	}

	/**
	 * Opens the URL's content as a stream and decodes it to a Bitmap. Any exception is logged and
	 * null is returned, so the ImageView is given no image.
	 */
	private Bitmap LoadImageFromWebOperations(String url) 
	{
	   try 
	   {
		    InputStream is = (InputStream) new URL(url).getContent();
		    Bitmap bm = BitmapFactory.decodeStream(is);
		    is.close();
		    return bm;
	   } 
	   catch (Exception e) 
	   {
		   System.out.println("Exc="+e);
		   return null;
	   }
	}
}
