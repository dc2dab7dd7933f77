/*
 * A list screen that shows three fixed labels, each row with the same arrow image, through a small
 * adapter over a constant array.
 */
package com.obdelin.activities;

import android.app.ListActivity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvidex.sveyecare.R;

public class base extends ListActivity {
    /**
     * The array's order fixes each label's row position, and its length is the row count.
     */
    private static final String[] DATA = { "Request Appointment", "Contact Us","Locate us" };

     /**
      * Static so the static adapter can set them; they hold the views of whichever row was bound
      * last.
      */
     static TextView mTextViewName = null;
     static ImageView mImageView = null;
      ListView list = null;

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {

            super.onCreate(savedInstanceState);
            EfficiantAdapter ef = new EfficiantAdapter(this);
	        setListAdapter(ef);
    }

	private static class EfficiantAdapter extends BaseAdapter
	{
		private LayoutInflater mInflater;
		
		public EfficiantAdapter(Context context) 
		{
			mInflater = LayoutInflater.from(context);
		}

		public int getCount() 
		{
			return DATA.length;
		}

		public Object getItem(int position) 
		{
			// Returns the position number itself rather than the label at that position.
			return position;
		}

		public long getItemId(int position) 
		{
			return position;
		}
		
		public View getView(int position, View convertView, ViewGroup parent)
		{
			if (convertView == null) 
			{
				// A row layout is inflated only when no recycled row is given.
				convertView = mInflater.inflate(R.layout.row, null);
			}
			// Looked up in the given row too, so a recycled row gets its own label.
			mTextViewName = (TextView)convertView.findViewById(R.id.mTextViewReq);
			mImageView = (ImageView)convertView.findViewById(R.id.mRowReq);
			
			mTextViewName.setText(DATA[position]);
			mImageView.setImageResource(R.drawable.arr);
			return convertView;
		}
	
	}
 
}
