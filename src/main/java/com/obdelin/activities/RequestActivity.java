/*
 * Collects a name, cell number, optional email and notes, plus a date and time slot, then checks
 * them and sends the composed text to a mail app through a send chooser. onCreate finds the
 * RequestAppointment settings in the ContactUs list, fills the date spinner from DateList and
 * binds the time spinner to mTimeSlots, which the date listener refills with that weekday's slots
 * from TimeList. The chosen date and time are kept in static fields. The time adapter's getView
 * calls the static notifyTime for every row it draws, which records "N/A" as the chosen time and
 * warns once for each date choice. showToast reuses one static Toast, so a new message replaces
 * the one on screen.
 */
package com.obdelin.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.activities.lists.DateList;
import com.activities.lists.TimeList;
import com.android.soap.ContactUs;
import com.android.soap.RequestAppointment;
import com.cyvidex.sveyecare.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Pattern;

public class RequestActivity extends Activity implements OnClickListener,TextWatcher 
{
	private Spinner mDate = null;
	private static ArrayList<ReqDate> mArrayListDate = new ArrayList<ReqDate>();
	
	private Calendar mCalendar = null;
	private EfficiantAdapter mEfficiantAdapter = null;
	
	/**
	 * Each field holds the list that TimeList returns for one weekday when this instance is built;
	 * the date listener copies its entries into mTimeSlots and doPrint logs them.
	 */
	private ArrayList<String> mSun =  TimeList.getInstance().getSun();
	private ArrayList<String> mMon =  TimeList.getInstance().getMon();
	private ArrayList<String> mTue =  TimeList.getInstance().getTue();
	private ArrayList<String> mWed =  TimeList.getInstance().getWed();
	private ArrayList<String> mThr =  TimeList.getInstance().getThr();
	private ArrayList<String> mFri =  TimeList.getInstance().getFri();
	private ArrayList<String> mSat =  TimeList.getInstance().getSat();
	
	private Spinner mTime = null;
	
	private EfficiantAdapterTime mEfficiantAdapterTime = null;
	/**
	 * The same list object is given to EfficiantAdapterTime, so clearing and adding here changes
	 * what the time spinner shows once notifyDataSetChanged runs; swapping in a new list would
	 * leave the adapter on the old one.
	 */
	private ArrayList<String> mTimeSlots = new ArrayList<String>();
	/**
	 * Written by the time listener, by the date listener (the first slot) and by notifyTime
	 * ("N/A"); onClick refuses to send while it equals "N/A".
	 */
	private static String mOnTimeSelected;
	/**
	 * The getDate text of the chosen ReqDate, copied into the mail body beside the time.
	 */
	private static String mOnDateSelected;
	private Button mButtonBack = null;
	private static Button mButtonRequest = null;
	private EditText mEditTextFirstName = null;
	private EditText mEditTextLastName = null;
	private EditText mEditTextCellNo = null;
	private EditText mEditTextEmail = null;
	private EditText mEditTextNotes = null;
	private RequestAppointment mRequestAppointment = null;
	/**
	 * Static handle on the current instance, which static showToast uses as the Toast context.
	 */
	private static RequestActivity mRequestActivity = null;
	/**
	 * True while the "N/A" warning has not yet been shown for the current date; the date listener
	 * sets it to true and notifyTime sets it to false after warning.
	 */
	private static boolean mOnTimeSelectedForComparison = true;
	private static Toast mToastNoInputError = null;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        this.setContentView(R.layout.request);
        
        mDate = (Spinner) findViewById(R.id.mRequestSpinnerDate);
        mTime = (Spinner) findViewById(R.id.mRequestSpinnerTime);
        
        mEditTextFirstName = (EditText) findViewById(R.id.mRequestFirstName);
        mEditTextLastName = (EditText) findViewById(R.id.mRequestLastName);
        mEditTextCellNo = (EditText) findViewById(R.id.mRequestCellPhone);
        mEditTextEmail = (EditText) findViewById(R.id.mRequestEmail);
        mEditTextNotes = (EditText) findViewById(R.id.mRequestNotes);
        
        // Set before any listener or filter is attached, because each of them can reach showToast,
        // which needs this context.
        mRequestActivity = this;
        // Must run before a request is sent, since onClick reads the recipient, subject and
        // leading text from mRequestAppointment.
        getTime();
        doPrint();
        // The date list holds ReqDate items, which the date listener casts back from
        // getItemAtPosition.
        mDate.setAdapter(mEfficiantAdapter = new EfficiantAdapter(this,DateList.getReqDateInstanceList()));
        mTime.setAdapter(this.mEfficiantAdapterTime = new EfficiantAdapterTime(this,mTimeSlots));
        mButtonBack = (Button) findViewById(R.id.mRequestCancel);
        mButtonRequest = (Button) findViewById(R.id.mRequestButtonRequest);
        
        // The listeners are attached after both adapters are set, because the date listener
        // refills mTimeSlots and reads mTime.
        onTimeSelection();
        onDateSelection();
        
        mButtonBack.setOnClickListener(this);
        mButtonRequest.setOnClickListener(this);
        
        // Both name fields share this watcher; onTextChanged works out from focus which one
        // changed.
        mEditTextFirstName.addTextChangedListener(this);
        mEditTextLastName.addTextChangedListener(this);
        
        // Rejects any input containing non-letter characters
        InputFilter filter = new InputFilter() 
        { 
            // For an InputFilter, returning null keeps the inserted text as it is and returning ""
            // inserts nothing, so pasting "Ann2" adds nothing while "Ann" goes in whole.
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) 
            { 
                for (int i = start; i < end; i++) 
                { 
                	if (!Character.isLetter(source.charAt(i))) 
                	{ 
                		showToast("Only alphabets are allowed");
                		return ""; 
                	} 
                } 
                return null; 
            } 
        };
        // setFilters replaces any filters the field already had; the last name field gets no
        // filter and relies only on the TextWatcher.
        mEditTextFirstName.setFilters(new InputFilter[]{filter});
    }
	/**
	 * Stores the text of whichever slot the user picks as the time to send.
	 */
	private void onTimeSelection()
	{
		mTime.setOnItemSelectedListener(new OnItemSelectedListener()
			{

				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) 
				{
					mOnTimeSelected = arg0.getItemAtPosition(arg2).toString();
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) 
				{
				}
			});
	}
	
	/**
	 * On each date choice the flag is reset, the date is stored, and mTimeSlots is rebuilt from
	 * the weekday list whose abbreviation matches getDay, ignoring case; a "thu" day reads mThr.
	 */
	private void onDateSelection()
	{
		mDate.setOnItemSelectedListener(new OnItemSelectedListener()
		{

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) 
			{
				System.out.println("oooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooonitem selected");
				ReqDate mReqDateLocal = (ReqDate)arg0.getItemAtPosition(arg2);
				mOnTimeSelectedForComparison = true;
				mOnDateSelected = mReqDateLocal.getDate();
				
				System.out.println("oooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooonitem selected" + mOnDateSelected);
				
				// The list is emptied and the spinner notified first, so it never shows the
				// previous day's slots next to the new ones.
				mTimeSlots.clear();
				mEfficiantAdapterTime.notifyDataSetChanged();
				
				if(mReqDateLocal.getDay().equalsIgnoreCase("sun"))
				{
					for(int i = 0 ; i < mSun.size(); i++)
					{
						mTimeSlots.add(mSun.get(i));
					}
				}
				else if(mReqDateLocal.getDay().equalsIgnoreCase("mon"))
				{
					for(int i = 0 ; i < mMon.size(); i++)
					{
						mTimeSlots.add(mMon.get(i));
					}
				}
				else if(mReqDateLocal.getDay().equalsIgnoreCase("Tue"))
				{
					for(int i = 0 ; i < mTue.size(); i++)
					{
						mTimeSlots.add(mTue.get(i));
					}
				}
				else if(mReqDateLocal.getDay().equalsIgnoreCase("wed"))
				{
					for(int i = 0 ; i < mWed.size(); i++)
					{
						mTimeSlots.add(mWed.get(i));
					}
				}
				else if(mReqDateLocal.getDay().equalsIgnoreCase("thu"))
				{
					for(int i = 0 ; i < mThr.size(); i++)
					{
						System.out.println(mThr.get(i));
						mTimeSlots.add(mThr.get(i));
					}
				}
				else if(mReqDateLocal.getDay().equalsIgnoreCase("fri"))
				{
					for(int i = 0 ; i < mFri.size(); i++)
					{
						mTimeSlots.add(mFri.get(i));
					}
				}
				else if(mReqDateLocal.getDay().equalsIgnoreCase("sat"))
				{
					for(int i = 0 ; i < mSat.size(); i++)
					{
						mTimeSlots.add(mSat.get(i));
					}
				}
				
				System.out.println(mReqDateLocal.getDay());
				RequestActivity.this.mEfficiantAdapterTime.notifyDataSetChanged();
				// The first slot becomes the default time, because if the spinner stays at
				// position 0 its own listener does not fire and the previous date's slot would
				// remain. notifyTime can still change this to "N/A" later, when rows are drawn.
				RequestActivity.mOnTimeSelected = mTime.getItemAtPosition(0).toString();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}
	
	/**
	 * Only logs every weekday's slots to standard output; it changes no state.
	 */
	private void doPrint()
	{
		System.out.println("msun size:"+mSun.size());
		for(int i = 0; i < mSun.size() ; i++ )
		{
			System.out.println("sun:"+mSun.get(i));
		}
		
		for(int i = 0; i < mMon.size() ; i++ )
		{
			System.out.println("mon:"+mMon.get(i));
		}
		
		for(int i = 0; i < mTue.size() ; i++ )
		{
			System.out.println("tue"+mTue.get(i));
		}
		
		for(int i = 0; i < mWed.size() ; i++ )
		{
			System.out.println("wed"+mWed.get(i));
		}
		for(int i = 0; i < mThr.size() ; i++ )
		{
			System.out.println("thr"+mThr.get(i));
		}
		for(int i = 0; i < mFri.size() ; i++ )
		{
			System.out.println("fri"+mFri.get(i));
		}
		for(int i = 0; i < mSat.size() ; i++ )
		{
			System.out.println("sat"+mSat.get(i));
		}
	}
	/**
	 * Scans the ContactUs list and keeps the last RequestAppointment it finds; if there is none
	 * the field stays null.
	 */
	private void getTime()
	{
		for(int i = 0; i < ContactUs.getInstance().getArrayList().size();i++)
		{
			
			if(ContactUs.getInstance().getArrayList().get(i) instanceof RequestAppointment)
			{
				mRequestAppointment = (RequestAppointment)ContactUs.getInstance().getArrayList().get(i);
			}
		}
	}
	/**
	 * Back just closes the screen. Request checks first name, last name and cell number for
	 * emptiness and the time for "N/A", and collects every failure into one toast. For example, an
	 * empty last name on an "N/A" day gives two message lines and no mail. Email and notes are
	 * optional.
	 */
	@Override
	public void onClick(View v) 
	{
		if(v==mButtonBack)
		{
			finish();
		}
		else if(v == mButtonRequest)
		{
			System.out.println("bbbbbbbbbbbbbbbbbbuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuutttttttttttttttttt");
			String mErrorMessage = "";
			boolean mIsError = false;
			
			if (mEditTextFirstName.getText().length() == 0) 
			{
				mErrorMessage += "First Name is mandatory\n";
				mIsError = true;
			}
			
			if (mEditTextLastName.getText().length() == 0) 
			{
				mErrorMessage += "Last Name is mandatory\n";
				mIsError = true;
			}

			
			if (mEditTextCellNo.getText().length() == 0) 
			{
				mErrorMessage += "Cell No is mandatory\n";
				mIsError = true;
			}
			
			if(mOnTimeSelected.equals("N/A"))
			{	
				mErrorMessage += "No appointment available on this day,\nplease select other day\n";
				mIsError = true;
			}
			
			
			if (mIsError == true) 
			{
				showToast(mErrorMessage);
			}
			else
			{
				// The body is the appointment's own content followed by name, cell, email, notes
				// and the chosen date and time, one per line.
				String mText = mRequestAppointment.getContent()+ "\n Name:" + mEditTextFirstName.getText().toString() + " " +
				mEditTextLastName.getText().toString() + "\nCell No:" + mEditTextCellNo.getText().toString()
						+ "\nEmail:" + mEditTextEmail.getText().toString() + "\nNotes:" + mEditTextNotes.getText().toString() + "\nAppointment Time:"  
						+ mOnDateSelected + " " +mOnTimeSelected;
				
				Intent emailIntent = new Intent(Intent.ACTION_SEND);

				emailIntent.setType("plain/text");
				emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,new String[] { mRequestAppointment.getToAddress() });
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,mRequestAppointment.getSubject());
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, mText);
				
				// The chooser lets the user pick a mail app, and the form closes straight after
				// handing the intent off.
				startActivity(Intent.createChooser(emailIntent, "Send mail..."));
				finish();
			}
		}
	}

	/**
	 * Lists the ReqDate objects in the date spinner, one row each, showing only getDate.
	 */
	private static class EfficiantAdapter extends BaseAdapter 
	{
		private LayoutInflater mInflater;
		private ArrayList<ReqDate> mTitles;
		
		public EfficiantAdapter(Context context,ArrayList list) 
		{
			mInflater = LayoutInflater.from(context);
			mTitles = list;
		}

		public int getCount() 
		{
			return mTitles.size();
		}

		public Object getItem(int position) 
		{
			return mTitles.get(position);
		}

		public long getItemId(int position) 
		{
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) 
		{

			// A new row is inflated and tagged with a holder of its TextView, and a recycled row
			// gets that holder back from its tag, so findViewById runs only once per row view.
			if (convertView == null) 
			{
				convertView = mInflater.inflate(R.layout.reqrow, null);
				holder = new ViewHolder();
				holder.mText = (TextView) convertView.findViewById(R.id.mReqRow);

				convertView.setTag(holder);
			} 
			else 
			{
				holder = (ViewHolder) convertView.getTag();
			}
			
			System.out.println();
			System.out.println();

			holder.mText.setText(mTitles.get(position).getDate());

			return convertView;
		}

		ViewHolder holder;

		class ViewHolder 
		{
			TextView mText;
		}
	}
	
	/**
	 * Same row layout and holder approach as the date adapter, but over plain slot strings, which
	 * here is the activity's mTimeSlots list.
	 */
	private static class EfficiantAdapterTime extends BaseAdapter 
	{
		private LayoutInflater mInflater;
		private ArrayList<String> mTitles;
		
		public EfficiantAdapterTime(Context context,ArrayList<String> list) 
		{
			mInflater = LayoutInflater.from(context);
			this.mTitles = list;
		}

		public int getCount() 
		{
			return mTitles.size();
		}

		public Object getItem(int position) 
		{
			return mTitles.get(position);
		}

		public long getItemId(int position) 
		{
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) 
		{
			if (convertView == null) 
			{
				convertView = mInflater.inflate(R.layout.reqrow, null);
				holder = new ViewHolder();
				holder.mText = (TextView) convertView.findViewById(R.id.mReqRow);

				convertView.setTag(holder);
			} 
			else 
			{
				holder = (ViewHolder) convertView.getTag();
			}
			
			System.out.println();
			System.out.println();

			holder.mText.setText(mTitles.get(position));
			System.out.println("ITEMS=="+mTitles.get(position));
			// Every time a row is drawn its slot goes to notifyTime, so an "N/A" slot on screen
			// triggers the warning; rows may be drawn many times, which is why notifyTime checks
			// its flag.
			notifyTime(mTitles.get(position));
			return convertView;
			
		}

		ViewHolder holder;

		class ViewHolder 
		{
			TextView mText;
		}
	}
	/**
	 * The first call creates the Toast with mRequestActivity as context, and later calls cancel
	 * the one showing and reuse it with the new text.
	 */
	private static void showToast(String mText)
	{
		if(mToastNoInputError == null)	
			mToastNoInputError =Toast.makeText(mRequestActivity,mText, Toast.LENGTH_LONG);
		else
		{
			mToastNoInputError.cancel();
			mToastNoInputError.setText(mText);
		}
		
		mToastNoInputError.show();
	}
	
	
	/**
	 * Acts only on "N/A": the first time after a date choice it warns, records "N/A" as the chosen
	 * time and clears the flag, so redraws stay silent until the date changes again.
	 */
	public static void notifyTime(String time)
	{
		System.out.println("xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxpppppppp" + mOnTimeSelected);
		if(time.equals("N/A"))
		{
			if(mOnTimeSelectedForComparison)
			{
				showToast("No appointment available on this day,\nplease select other day");
				mOnTimeSelected = time;
				mOnTimeSelectedForComparison = false;
			}
		}
	}


	@Override
	public void afterTextChanged(Editable s) 
	{
		System.out.println("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
	}


	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) 
	{
		System.out.println("bbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbb");
	}


	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) 
	{
		System.out.println(s);
		System.out.println("chhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhh" + mEditTextFirstName.getText().toString());
		// The whole text must be letters, and an empty string matches, so clearing a field raises
		// no warning.
		boolean isMatch = Pattern.matches("[a-zA-Z]*", s);
		
		if(isMatch == false)
		{
			EditText mEditText = null;
			showToast("Only alphabets are allowed");
			// The shared watcher cannot tell from s which field changed, so the focused name field
			// is taken as the source.
			if(mEditTextFirstName.isFocused())
				mEditText = mEditTextFirstName;
			else if(mEditTextLastName.isFocused())
				mEditText =mEditTextLastName;
			// Drop the characters that are not letters
			int selection = mEditText.getSelectionStart();
			String text=mEditText.getText().toString();
	
			// Only the bad characters go, wherever they are, and the cursor stays after the letters
			// before it. For example, "An1n" with the cursor at 4 becomes "Ann" with the cursor at 3.
			// setText fires this method again with the valid text.
			String end = text.replaceAll("[^a-zA-Z]", "");
			
			System.out.println("cccccccccccccccccccccccccccccccccccccuuuuuuuuuuuuuuuuuuuuuuuuuuuuu" + selection);
			mEditText.setText(end);
			mEditText.setSelection(text.substring(0, selection).replaceAll("[^a-zA-Z]", "").length());
		}
	}
}
