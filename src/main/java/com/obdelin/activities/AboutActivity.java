/*
 * Lists the About sub-pages and opens the chosen one. onCreate copies each sub-menu entry whose
 * getChildOf() is "1" from the AboutMenuItem singleton into the static mTitles list as an id/title
 * pair. The static EfficiantAdapter reads that same list to draw one row per title with an arrow
 * image. Tapping a row finds the entry with the same title and starts Content with that entry's id
 * as the "id" extra. The back button switches the tab host to tab 0. mTitles must be filled before
 * the adapter is set, because getCount() reads it directly.
 */
package com.obdelin.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.soap.AboutMenuItem;
import com.cyvidex.sveyecare.EyeDoc;
import com.cyvidex.sveyecare.R;

import java.util.ArrayList;

public class AboutActivity extends Activity {
	
	private ListView	mListView  =	null;
	private Button		mBack	   =	null;
	private static TextView 	mTextViewName  =  null;
	private static ImageView 	mImageView     = null;
	/**
	 * Read when this activity is created, so it is the tab host that runs it.
	 */
	private TabHost		mTabHost       = EyeDoc.tabHost;
	/**
	 * Shared singleton holding the sub-menu entries; it must already be filled when onCreate runs,
	 * or the list comes out empty.
	 */
	private  AboutMenuItem mAboutMenuItem =  AboutMenuItem.getInstance();
	private static ArrayList<Store> mTitles =new ArrayList<Store>();
	private AboutActivity mAboutActivity = null;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Kept so the anonymous click listener can build its Intent with this activity as the
		// context.
		mAboutActivity = this;
		setContentView(R.layout.aboutus);
		
		System.out.println("about activity"+mAboutMenuItem);
		
		mListView = (ListView) findViewById(R.id.mAboutUsListViewShow);
		mBack = (Button)findViewById(R.id.mAboutUsBack); 
		mBack.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View arg0) 
			{
				// Goes back to the first tab of the host rather than finishing this activity.
				mTabHost.setCurrentTab(0);
			}
		});		
		
		// Titles are kept in a static list; rebuild it instead of appending on every creation
		mTitles.clear();
		// Walks the sub-menu from last to first, so rows show in reverse order; entries A, B, C
		// with child marker "1" are listed as C, B, A.
		for (int i = mAboutMenuItem.getArrayListSubMenu().size()-1 ;  i >=0;   i--) 	
		{
		    if ( mAboutMenuItem.getArrayListSubMenu().get(i).getChildOf().equals("1"))
		    	mTitles.add(new Store(mAboutMenuItem.getArrayListSubMenu().get(i).getpage_master_id(), mAboutMenuItem.getArrayListSubMenu().get(i).getmTitle()));
		}
	
		mListView.setAdapter(new EfficiantAdapter(this));
		// A transparent cache colour hint lets the list background show through while it scrolls.
		mListView.setCacheColorHint(Color.TRANSPARENT);
		
		// ListView Item Click Listener
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				Intent mIntent= new Intent( mAboutActivity, Content.class);
				  	
			     for ( int i = 0 ; i < mTitles.size(); i++ )
			     {
			    	  // Matches on the row's visible text, ignoring case. If several titles match,
			    	  // the last match's id wins because putExtra overwrites the key. If none
			    	  // match, Content starts with no "id" extra.
			    	  if (((String) ((TextView)view.findViewById(R.id.mRowTextView)).getText()).equalsIgnoreCase(mTitles.get(i).getTitle()))
					  {
							mIntent.putExtra("id", mTitles.get(i).getId() );
					  }
			     }
				
				 startActivity(mIntent);
				 
				 
			} // end of onItemClick
		});  // end of listview listener
	}  // end of onCreate
	
	/**
	 * Static, so it reads titles only through the static mTitles list and holds no reference to
	 * the activity.
	 */
	private static class EfficiantAdapter extends BaseAdapter 
	{
		private LayoutInflater mInflater;
		
		public EfficiantAdapter(Context context) 
		{
			mInflater = LayoutInflater.from(context);
		}
		
		public int  getCount() 
		{
			return  mTitles.size();
		}
	
		public Object getItem(int position) 
		{
			return  mTitles.get(position);
		}
	
		public long getItemId(int position) 
		{
			// The stored id string must be a decimal number; "12" gives 12, while a non-numeric id
			// throws NumberFormatException.
			return Long.parseLong((mTitles.get(position).getId()));
		}
	
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			if (convertView == null) 
			{
				// A row view is inflated only when the list has none to recycle; otherwise the
				// recycled view is refilled.
				convertView = mInflater.inflate(R.layout.row, null);
			} 
			// These static fields end up holding the views of whichever row was bound most
			// recently.
			mTextViewName = (TextView) convertView.findViewById(R.id.mRowTextView);
			mImageView    = (ImageView) convertView.findViewById(R.id.mRowImageArrow);
			
			System.out.println();
			System.out.println();
			
			mTextViewName.setText(mTitles.get(position).getTitle());	
			mImageView.setImageResource(R.drawable.arr); 
			return convertView;
		}
	}	
}
