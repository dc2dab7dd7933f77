/*
 * Shows the practice's contact screen. onCreate looks up every view and then calls showAddress,
 * which sorts the ContactUs singleton's items by runtime type into contact information, phones,
 * email, appointment request and order address. It then fills the address fields and sets up one
 * button per item, hiding a button with GONE when its item is missing or not active. The office
 * photo downloads in InitTaskContentPic, which swaps a progress bar for the image on the UI
 * thread. The back button and the back key both switch the tab host to tab 0, and onResume reports
 * a screen-view event to Google Analytics.
 */
package com.obdelin.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.locateus.GetDirections;
import com.android.soap.Address;
import com.android.soap.ContactInformation;
import com.android.soap.ContactUs;
import com.android.soap.Email;
import com.android.soap.Phone;
import com.android.soap.RequestAppointment;
import com.cyvidex.sveyecare.EyeDoc;
import com.cyvidex.sveyecare.R;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class ContactActivity extends Activity {
	
	/**
	 * Read when the activity object is built, so EyeDoc.tabHost must be set before this activity
	 * is created.
	 */
	private TabHost 	mTabHost 		= EyeDoc.tabHost;
	private ContactUs		mContactUs		= null;
	private TextView   		mContactUsTitle = null;
	private ImageView	   	mOfficePic		= null;
	private	TextView   	   mTextViewLine1   = null;
	private TextView 	   mTextViewLine2	= null;
	private TextView	   mTextViewAddress	= null;
	private TextView	   mTextViewCity	= null;
	private TextView	   mTextViewState	= null;
	private TextView	   mTextViewZip		= null;
	private TableLayout	   mContactUsDispPic = null;
	
	private ContactInformation mContactInformation = null;
	private Phone		mOfficePhone		= null;
	private Phone		mEmergencyPhone		= null;
	private Address		mOrderContact		= null;
	private Email		mEmail				= null;
	
	private RelativeLayout mContactUsRelativeLayout = null;
	private RequestAppointment mRequestAppointment = null;
	private Button		mButtonOfficeCall	= null;
	private Button		mButtonRequestAppointment = null;
	private Button		mButtonOrderContact 	  = null;
	private Button 		mButtonAfterHoursEmergencyNumber = null;
	private Button		mButtonEmailOffice  		= null;
	private Button		mButtonBack					= null;
	private Button   	mButtonGetDirection         = null;
	
	private ProgressBar mContactUsProgressOfficePhoto   = null;
	private GoogleAnalyticsTracker mGoogleAnalyticsTracker = null;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contactus);
		// Tracker singleton; it is used only in onResume to report the screen view.
		mGoogleAnalyticsTracker =  GoogleAnalyticsTracker.getInstance();
		mContactUsTitle			= (TextView) findViewById(R.id.mContactUsTitleName       );
		mOfficePic				= (ImageView) findViewById(R.id.mContactUsmImageViewOfficePhoto);
		mTextViewLine1          = (TextView) findViewById(R.id.mContactUsTextViewAddressLine1);
		mTextViewLine2          = (TextView) findViewById(R.id.mContactUsTextViewAddressLine2);
		mTextViewCity			= (TextView) findViewById(R.id.mConatactUsTextViewAddressCity);
		mTextViewState			= (TextView) findViewById(R.id.mContactUsTextViewAddressState);
		mTextViewZip			= (TextView) findViewById(R.id.mContactUsTextViewAddressZip);
		mContactUsDispPic       = (TableLayout) findViewById(R.id.mContactusDispPPicture);
		mButtonOfficeCall		= (Button)    findViewById( R.id.mContactUsButtonCallOffice);
		mButtonRequestAppointment= (Button)  findViewById(R.id.mContactUsButtonRequestAppointment);
		mButtonOrderContact = (Button)       findViewById(R.id.mContactUsButtonOrderContact);
		mButtonAfterHoursEmergencyNumber = (Button) findViewById(R.id.mContactUsButtonHourEmergency);
		mButtonEmailOffice = (Button)		 findViewById(R.id.mContactUsButtonEmailOffice);
		
		// Source of every item that showAddress sorts; the list must already be loaded before this
		// screen opens.
		mContactUs				= ContactUs.getInstance();
		mButtonBack				= (Button)		 findViewById(R.id.mContactUsBackButton);
		mContactUsProgressOfficePhoto = (ProgressBar) findViewById(R.id.mContactUsProgressOfficePhoto);
		mContactUsRelativeLayout      = (RelativeLayout) findViewById(R.id.mContactUsRelativeLayout);

		mButtonGetDirection			  = (Button)	findViewById (R.id.mContactUsGetDirections );
		mButtonGetDirection.setOnClickListener(new View.OnClickListener() {
		
			public void onClick(View v) 
			{
				Intent mIntent = new Intent ( ContactActivity.this, GetDirections.class);
				startActivity(mIntent);
			}
		});
		
		// Must run after all findViewById calls above, since it writes to and hides those views.
		showAddress();
		back();
			
	}
		
	private void back()
	{
		mButtonBack.setOnClickListener(new Button.OnClickListener() 
		{					
			public void onClick(View arg0) 
			{
				mTabHost.setCurrentTab(0);				
			}
		});	
	}

	private void showAddress()
	{
		// Uses the third entry (index 2) of the same string array that HomeActivity shows as its
		// list, so the array needs at least three items.
		mContactUsTitle.setText(this.getResources().getStringArray(R.array.hometablistvalues)[2]);
			
			// Each type check picks a target field. For every type except Phone, a later item of
			// that type replaces an earlier one. With three phones, the office phone is the first
			// and the emergency phone ends up as the third.
			for ( int i = 0;  i < mContactUs.getArrayList().size(); i++)
			{
				if ( mContactUs.getArrayList().get(i) instanceof ContactInformation )
				{
					mContactInformation = (ContactInformation) mContactUs.getArrayList().get(i);									
				}
				else if ( mContactUs.getArrayList().get(i) instanceof Phone )
				{
					// first phone is the office, the next one the emergency number
					if ( mOfficePhone == null )
						mOfficePhone = (Phone) mContactUs.getArrayList().get(i);
					else
						mEmergencyPhone = (Phone) mContactUs.getArrayList().get(i);
					
				}
				else if ( mContactUs.getArrayList().get(i) instanceof Email )
				{
					mEmail = (Email) mContactUs.getArrayList().get(i);
					
				}
				else if ( mContactUs.getArrayList().get(i) instanceof RequestAppointment )
				{	
					// request appointment
					mRequestAppointment = (RequestAppointment) mContactUs.getArrayList().get(i);
				}
			
				else if ( mContactUs.getArrayList().get(i) instanceof Address )
				{		
					mOrderContact = (Address)  mContactUs.getArrayList().get(i);
				}
			}
			
			if  ( mContactInformation != null)
			{
				// Boolean.parseBoolean is true only for "true" in any letter case; null, "1" or
				// "yes" all count as inactive and hide the section.
				if (Boolean.parseBoolean(mContactInformation.getIsActive()))
				{
					
					
						String [] param = {mContactInformation.getPhoto()};
					
						// The photo URL is handed to the AsyncTask so the download runs off the UI
						// thread while the address fields are filled in.
						new InitTaskContentPic().execute(param);
				
					// contact information
					System.out.println("*"+mContactInformation.getLine2()+"*");
					
					   // Each address field is hidden with GONE when empty, so the layout closes
					   // the gap. Every getter must return a non-null string because length() is
					   // called on it.
					   if ( mContactInformation.getLine1().length() !=0 )
						   mTextViewLine1.setText(mContactInformation.getLine1());
					   else
						   mTextViewLine1.setVisibility(android.view.View.GONE);
					   
					   if ( mContactInformation.getLine2().length() !=0 )
					   	mTextViewLine2.setText(mContactInformation.getLine2());
					   else
						   mTextViewLine2.setVisibility(android.view.View.GONE);
					   
					   if ( mContactInformation.getCity().length() !=0 )
					    mTextViewCity.setText(mContactInformation.getCity());
					   else
						   mTextViewCity.setVisibility(android.view.View.GONE);
					   
					   if ( mContactInformation.getState().length() !=0 )
					    mTextViewState.setText(mContactInformation.getState());
					   else
						   mTextViewState.setVisibility(android.view.View.GONE);
					   
					   if ( mContactInformation.getZip().length()!= 0 )
					    mTextViewZip.setText(mContactInformation.getZip());
					   else
						   mTextViewZip.setVisibility(android.view.View.GONE);
				}
				else
				{
					// An inactive contact record hides the whole picture and address table, as
					// does a missing one below.
					mContactUsDispPic.setVisibility(android.view.View.GONE);
				}
				
			}
			else
			{
				mContactUsDispPic.setVisibility(android.view.View.GONE);
			}
			
			if ( mOfficePhone != null )
			{
				
				if (Boolean.parseBoolean(mOfficePhone.getIsActive()))
				{
				    // office call 
					mButtonOfficeCall.setText(mOfficePhone.getTitle());
					// Tapping shows the number in a confirmation dialog. Only its Call button
					// places the call, with ACTION_CALL on a tel: URI, which dials straight away
					// and needs the CALL_PHONE permission.
					mButtonOfficeCall.setOnClickListener(new View.OnClickListener() {
	
						public void onClick(View arg0) 
						{
							AlertDialog.Builder builder = new AlertDialog.Builder(ContactActivity.this);
							// Not cancelable, so the dialog closes only through Call or Cancel,
							// not the back key or an outside tap.
							builder.setMessage(mOfficePhone.getPhonenumber())
								   .setCancelable(false)
								   .setPositiveButton("Call",new DialogInterface.OnClickListener() {
											           public void onClick(DialogInterface dialog, int id) 
											           {
											        	   // The number is read when Call is pressed, from the
											        	   // field captured in showAddress.
											        	   Intent mIntent = new Intent (Intent.ACTION_CALL, Uri.parse("tel:" +mOfficePhone.getPhonenumber()));
											        	   startActivity(mIntent);
											           }
								   					}
			    	                       )
			    	         	.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			           					public void onClick(DialogInterface dialog, int id) 
			           					{
			                						dialog.cancel();
			           					}
			    	                     });
			    	       AlertDialog alert = builder.create();
			    	       alert.show();
					}
				});
				}
				else
					mButtonOfficeCall.setVisibility(android.view.View.GONE);
			}
			else
				mButtonOfficeCall.setVisibility(android.view.View.GONE);
			
			if ( mRequestAppointment != null )
			{
				
				if ( Boolean.parseBoolean(mRequestAppointment.getIsActive()))
				{
					// request appointment
					mButtonRequestAppointment.setText(mRequestAppointment.getTitle());
					// Opens the appointment request form as a separate activity on top of the tab
					// host.
					mButtonRequestAppointment.setOnClickListener(new View.OnClickListener() {
						
						public void onClick(View arg0) 
						{
							Intent mIntent= new Intent( ContactActivity.this,RequestActivity.class); 
							startActivity(mIntent);
						}
					});
				}
				else
					mButtonRequestAppointment.setVisibility(android.view.View.GONE);
			}
			else
				mButtonRequestAppointment.setVisibility(android.view.View.GONE);
			
			// Null and active checks are combined here, so a missing or inactive order item hides
			// the button in one branch.
			if ( mOrderContact!= null && Boolean.parseBoolean(mOrderContact.getIsActive()))
			{
				System.out.println("address order:"+mOrderContact.getToAddress());
				System.out.println("content order:"+mOrderContact.getContent());
			   
				// order a contact
				mButtonOrderContact.setText(mOrderContact.getTitle());
				mButtonOrderContact.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View arg0) 
					{
						// Builds a send intent with the order address as the single recipient and
						// the item's subject and content as prefilled text. The chooser makes the
						// user pick a mail app each time.
						Intent emailIntent = new Intent( android.content.Intent.ACTION_SEND);
						emailIntent.setType("plain/text");
						emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String [] {mOrderContact.getToAddress()});
						emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, mOrderContact.getSubject());
						emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, mOrderContact.getContent());
						startActivity(Intent.createChooser(emailIntent, "Send mail..."));
						
					}
				});
			}
			else
				mButtonOrderContact.setVisibility(android.view.View.GONE);
			
			if ( mEmergencyPhone != null )
			{
				
			  if (  Boolean.parseBoolean(mEmergencyPhone.getIsActive()))
			  {
				
				mButtonAfterHoursEmergencyNumber.setText(mEmergencyPhone.getTitle());
				// Mirrors the office call flow, but with the emergency phone's title and number.
				mButtonAfterHoursEmergencyNumber.setOnClickListener(new View.OnClickListener() {
	
					public void onClick(View arg0) 
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(ContactActivity.this);
						builder.setMessage(mEmergencyPhone.getPhonenumber())
							   .setCancelable(false)
							   .setPositiveButton("Call",new DialogInterface.OnClickListener() {
			               			           public void onClick(DialogInterface dialog, int id) 
			               			           {
			               			        	   Intent mIntent = new Intent (Intent.ACTION_CALL, Uri.parse("tel:" +mEmergencyPhone.getPhonenumber()));
			               			        	   startActivity(mIntent);
			               			           }
			   	                     }
			               	                     )
			               	    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			                 					public void onClick(DialogInterface dialog, int id) 
			                 					{
			                      						dialog.cancel();
			                 					}
			               	             });
			               	       AlertDialog alert = builder.create();
			               	       alert.show();
							
					}
				});
			  }
				else
					mButtonAfterHoursEmergencyNumber.setVisibility(android.view.View.GONE);
			}
			else
				mButtonAfterHoursEmergencyNumber.setVisibility(android.view.View.GONE);
			
			if ( mEmail!= null && Boolean.parseBoolean(mEmail.getIsActive()))
			{
				mButtonEmailOffice.setText(mEmail.getTitle());
				System.out.println("address email:"+mEmail.getToAddress());
				mButtonEmailOffice.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View arg0) 
					{
						// The body is a single space rather than the item's content, and the
						// recipient list holds only the one address.
						Intent emailIntent = new Intent( android.content.Intent.ACTION_SEND_MULTIPLE);
						emailIntent.setType("plain/text");
						emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String [] {mEmail.getToAddress()});
						emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, mEmail.getSubject());
						emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, " ");
						
						PackageManager pm = getPackageManager();
						// Lists the apps that can handle this intent; the loop only prints each
						// one, and the chooser below is shown whatever the list holds.
						List<ResolveInfo> activityList = pm.queryIntentActivities(emailIntent, 0);
						for (int ii = 0; ii < activityList.size(); ii++) 
						{
							 ResolveInfo app = activityList.get(ii);
							 System.out.println(app.toString());
						}
						startActivity(Intent.createChooser(emailIntent, "Send mail..."));
						
					}
				});
			}
			else
				mButtonEmailOffice.setVisibility(android.view.View.GONE);
	}
	
	/**
	 * Fetches a URL's content on the calling thread and decodes it into a bitmap; any exception,
	 * including a failed decode, yields null.
	 */
	private Bitmap LoadImageFromWebOperations(String url) 
	{
		Bitmap bm;
	    try {
	         InputStream is = (InputStream) new URL(url).getContent();
	         bm = BitmapFactory.decodeStream(is);
	    } catch (Exception e) {
	         System.out.println("Exc="+e);
	         bm = null;
	    }
	    return  bm;
	}
	
	/**
	 * The back key switches to the first tab instead of closing the activity; a failure is only
	 * printed.
	 */
	@Override
	public void onBackPressed() 
	{
			try 
			{
				mTabHost.setCurrentTab(0);
			} 
			catch (Exception e) 
			{
				
				e.printStackTrace();
			}  // end of try catch
			
	} // end of onBackPressed
	
	protected void onResume(){
		super.onResume();
		// The event value comes from the MEMBER_ID string resource, which must parse as an int or
		// parseInt throws here on every resume.
		mGoogleAnalyticsTracker.trackEvent(
		    "View Screen",  // Category
		    "Android",       // Action
		    "Contact Us",           // Label
		    Integer.parseInt(getResources().getString(R.string.MEMBER_ID)));                      // Value
		// Sends the queued event now instead of waiting for a later dispatch.
		mGoogleAnalyticsTracker.dispatch();
		
	}
	
	/**
	 * Inner class so it can reach the photo view, progress bar and layout. onPreExecute and
	 * onPostExecute run on the UI thread, while doInBackground runs on a worker thread.
	 */
	class InitTaskContentPic extends AsyncTask<String, Void, Bitmap> {
		
		@Override
		protected void onPreExecute() {
			mOfficePic.setVisibility(android.view.View.INVISIBLE);
			mContactUsProgressOfficePhoto.setVisibility(android.view.View.VISIBLE);
		}
		
		@Override
		protected Bitmap doInBackground(String... params) {
			Bitmap bm = null;
			try {
		         // params[0] is the single photo URL passed in by showAddress.
		         InputStream is = (InputStream) new URL(params[0]).getContent();
		         bm = BitmapFactory.decodeStream(is);
		         is.close();
		    } 
			catch (MalformedURLException e) 
		    {
				// A malformed URL leaves bm at its initial null, which gives the same outcome as
				// the general catch below.
				e.printStackTrace();
			}
			catch (Exception e) 
		    {
		         e.printStackTrace();
		         bm = null;
		    }
		    return  bm;
		}
	
		
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// A null result means the download or decode failed: the spinner is removed, the photo
			// stays invisible and a toast reports the failure.
			if ( result == null )
			{
				mOfficePic.setVisibility(android.view.View.INVISIBLE);
				mContactUsProgressOfficePhoto.setVisibility(android.view.View.GONE);
				Toast.makeText(getApplicationContext(), "Unable to connect to internet", Toast.LENGTH_SHORT).show();
			}
			else
			{
				mOfficePic.setImageBitmap(result);
				mContactUsProgressOfficePhoto.setVisibility(android.view.View.GONE);
				mOfficePic.setVisibility(android.view.View.VISIBLE);
			}
			// Runs on both paths, so the background turns white once loading ends, whether it
			// succeeded or not.
			mContactUsRelativeLayout.setBackgroundColor(getResources().getColor(R.color.white));
		}
	}

} // end of class
