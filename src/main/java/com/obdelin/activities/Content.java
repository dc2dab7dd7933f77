/*
 * Shows the about-us section inside a tab: a root list of active pages whose parent is "1", and
 * below it pages chosen by id from the shared AboutMenuItem list, drawn as a child list (type 0),
 * a text page with one picture (type 1) or a photo gallery (type 9). Each screen is built by
 * replacing the content view, so view references are looked up again on every rebuild, and back
 * navigation rebuilds the parent page from the current page's parent id. A countdown timer swaps
 * in a random ad image every 15 seconds through InitTask, caching each download on the shared ad
 * list. Gallery photos are fetched in order by one background loader per gallery into a list and a
 * volatile counter that outlive each visit, while a foreground task started on every visit polls
 * them and adds them to the current screen.
 */
package com.obdelin.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.soap.AboutMenuItem;
import com.android.soap.AboutSubItem;
import com.android.soap.Adds;
import com.android.soap.HomeMenuItem;
import com.cyvidex.sveyecare.EyeDoc;
import com.cyvidex.sveyecare.R;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

/**
 * Implements View.OnClickListener so one handler serves both gallery thumbnails, matched by
 * content description, and the gallery Retry button.
 */
public class Content extends Activity implements View.OnClickListener {

	/**
	 * Read when this activity is created, so it is the tab host that runs it.
	 */
	private TabHost mTabHost = EyeDoc.tabHost;
	private static TextView mTextViewName = null;
	private static ImageView mImageView = null;
	private static ArrayList<Store> mTitles = null;

	/**
	 * The page fields below are copied by getIdInfo from the matching AboutMenuItem entry and read
	 * by the screen builders and the gallery tasks.
	 */
	private int 			mLevel;
	private String 			mMaster_Id=null;
	private String 			mContent;
	private String 			mTitle  ;
	private int 			mApp_type_id ;
	/**
	 * Photo URLs of the current page; the text page shows only element 0 and the gallery downloads
	 * them in index order.
	 */
	private ArrayList<String>mPhoto=new ArrayList<String>();

	private ListView mListView = null;
	private Button mBack=null;
	private Content mContentClass=null;

	/**
	 * Becomes true on a timer tick, and only then does ShowAdd cancel the previous timer before
	 * starting a new one.
	 */
	private Boolean mAddFlag = false;
	/**
	 * Index into the ad list picked on the latest tick; the ad click opens that entry's
	 * destination, so it follows whichever image was chosen last.
	 */
	int mAddNo = 0;
	private CountDownTimer mCountDownTimer = null;
	private Random mRandom = new Random();

	/**
	 * Downloaded gallery photos, appended in mPhoto order starting from the current count, so
	 * while it belongs to one gallery entry i holds photo i. It is replaced with an empty list
	 * when a different gallery opens.
	 */
	private ArrayList<GalPic> mBitmapArrayList=new ArrayList<GalPic>(); 

	private ProgressBar mTextProgressBar=null;
	private ProgressBar mAboutUsProgressBar=null;

	private Bitmap bm;
	/**
	 * Ad views of the screen that called ShowAdd last; InitTask writes its spinner and result into
	 * these.
	 */
	private ImageView mImageAddToChange=null;
	private ProgressBar mProgressaddToChange=null;

	private final Handler mHandlerForServiceCheckOperation = new Handler();

	private InitTaskContentPic mInitTaskContentPic=null;
	private InitTask 		   mInitTask=null;
	private LocateActivity.InitAdd mInitAdd=null; 

	/**
	 * True only on the root list: set by doParent_Id_1 and cleared by getIdInfo, it makes
	 * onBackPressed switch to tab 0 instead of walking up.
	 */
	private boolean mIsAboutUsMainPage = false;

	private ProgressDialog mProgressDialog;
	/**
	 * Number of photos of the current gallery held in mBitmapArrayList, written by the background
	 * loader's thread and read by the foreground task's thread and the UI thread, hence volatile.
	 * It is also the index where the next download starts.
	 */
	private volatile int mTotalPituresDownloaded=0;
	private ProgressBar mGalProgresBarDownloaded=null;
	private Button mGalButtonRetry=null;
	private TableLayout mGalTableLayoutPictureHolher=null;
	/**
	 * Id of the gallery whose photos are in mBitmapArrayList; doApp_Id_9 compares against it to
	 * decide whether to reset the download state.
	 */
	private String mGalId=null;
	private ScrollView mGalScrollView=null;
	private RelativeLayout mGalRelativeLayoutDownload=null;
	private InitGalPhotoLoad mInitGalPhotoLoad=null;
	private InitGalPicLoadForground mInitGalPicLoadForground=null;
	private InitGalPicLoadBackground mInitGalPicLoadBackground=null;
	/**
	 * Page id onBackPressed uses to find the parent page; each detail screen builder sets it,
	 * doParent_Id_1 does not.
	 */
	private String mIdForBackButton=null;
	private boolean mGalButtonRetryFlag=false;

	private TextView mAboutUsTitleName=null;
	private TextView  mAboutUsTextViewAbout=null;
	private boolean checkdownloadedornot;
	
	private GoogleAnalyticsTracker mGoogleAnalyticsTracker=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mGoogleAnalyticsTracker =  GoogleAnalyticsTracker.getInstance();

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The tasks use this reference as their Context and as the click listener for thumbnails.
		mContentClass=this;
		// The root list is built first even when an id follows, which also starts the ad timer and
		// sets mIsAboutUsMainPage until getIdInfo clears it.
		doParent_Id_1();
		// AboutActivity opens a page by its id; the about tab passes none and keeps the root list.
		if(getIntent().getStringExtra("id")!=null)getIdInfo(getIntent().getStringExtra("id"));



	}

	/**
	 * Looks up the page with this page_master_id, copies its type, level, text, photo URLs and
	 * title into the fields, then builds the screen for its type. When several entries match, the
	 * last one wins; when none matches, the fields keep the previous page's values and that type
	 * decides the screen. Integer.parseInt throws if the app type id is not a decimal number.
	 */
	public void getIdInfo(String id) {
		for(int i=0;i<AboutMenuItem.getInstance().getArrayListSubMenu().size();i++){
			if((AboutMenuItem.getInstance().getArrayListSubMenu().get(i)).getpage_master_id().equals(id)){
				mApp_type_id=Integer.parseInt((AboutMenuItem.getInstance().getArrayListSubMenu().get(i)).getApp_type_id());
				mMaster_Id=id;
				mLevel=(AboutMenuItem.getInstance().getArrayListSubMenu().get(i)).getLevel();
				mContent=(AboutMenuItem.getInstance().getArrayListSubMenu().get(i)).getContent();
				mPhoto=(AboutMenuItem.getInstance().getArrayListSubMenu().get(i)).getPhotoUrl();
				mTitle=(AboutMenuItem.getInstance().getArrayListSubMenu().get(i)).getmTitle();

				for(int j=0;j<mPhoto.size();j++)
				{String str=mPhoto.get(j);
				System.out.println("photooooo str:"+str);
				}
				System.out.println("appid"+mApp_type_id);
				System.out.println("id"+mMaster_Id);
				System.out.println("level"+mLevel);
				System.out.println("content"+mContent);
				System.out.println("photo"+mPhoto);
				System.out.println("title"+mTitle);
			}
		}
		mIsAboutUsMainPage=false;
		// Type 1 is a text page, 0 a list of child pages and 9 a gallery; any other type leaves
		// the current screen in place, though mIsAboutUsMainPage is already false.
		switch(mApp_type_id){
		case 1:doApp_Id_1(id);
		break;
		case 0:
			doApp_Id_0(id);
			break;
		case 9:doApp_Id_9(id);
		break;
		default:
		}



	}


	/**
	 * Builds a text page: title in headline and title bar, an ad, the content text and, when there
	 * are photo URLs, the first one downloaded by InitTaskContentPic. The back button returns to
	 * the parent of id.
	 */
	public void doApp_Id_1(final String id) {
		setContentView(R.layout.text);
		((TextView)findViewById(R.id.mTextHeadLine)).setText(mTitle);
		((TextView)findViewById(R.id.mTextTitleName)).setText(mTitle);



		ShowAdd((ImageView) findViewById(R.id.mTextAdd),(ProgressBar) findViewById(R.id.mTextAddProgressBar));


		// With no photos the image and its spinner are hidden here, since no task will do it.
		if(!mPhoto.isEmpty()){
			String[] params={mPhoto.get(0)};
			mInitTaskContentPic=new InitTaskContentPic();
			mInitTaskContentPic.execute(params);
		}
		else{
			((ImageView)findViewById(R.id.mTextImageView)).setVisibility(View.INVISIBLE);
			((ProgressBar)findViewById(R.id.mTextProgressBar)).setVisibility(View.GONE);

		}
		((TextView)findViewById(R.id.mTextTextView)).setText(mContent);
		mBack=(Button)findViewById(R.id.mTextBackButton);
		this.mIdForBackButton=id;
		goBack(mBack, id);


	}

	/**
	 * Builds a list of the active pages whose parent is id, with the same ad, version line and
	 * back wiring as the other detail screens.
	 */
	public void doApp_Id_0(final String id) {
		setContentView(R.layout.aboutus);

		((TextView)findViewById(R.id.mAboutUsTitleName)).setText(mTitle);
		mListView =(ListView)findViewById(R.id.mAboutUsListViewShow);
		ShowAdd((ImageView) findViewById(R.id.mAboutUsAdd),(ProgressBar) findViewById(R.id.AboutUsAddProgressBar));
		mTitles = new ArrayList<Store>();

		// Walking the list from its end puts children in reverse of their stored order: stored A,
		// B, C show as C, B, A.
		for(int i=(AboutMenuItem.getInstance().getArrayListSubMenu().size()-1);i>=0;i--){
			if((AboutMenuItem.getInstance().getArrayListSubMenu().get(i)).getChildOf().equals(id) && (AboutMenuItem.getInstance().getArrayListSubMenu().get(i)).isIs_Active()){
				mTitles.add(new Store((AboutMenuItem.getInstance().getArrayListSubMenu().get(i)).getpage_master_id(), (AboutMenuItem.getInstance().getArrayListSubMenu().get(i)).getmTitle()));
				System.out.println((AboutMenuItem.getInstance().getArrayListSubMenu().get(i)).getmTitle());
			}
		}

		mListView.setAdapter(new EfficiantAdapter(this,mTitles));
		mListView.setCacheColorHint(Color.TRANSPARENT);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long id) {
				// The id comes from EfficiantAdapter.getItemId, so it reaches getIdInfo as the
				// decimal text of the parsed long and matches page ids written in that form.
				getIdInfo(String.valueOf(id));
			}
		});
		
		mBack=(Button)findViewById(R.id.mAboutUsBack);

		this.mIdForBackButton=id;
		goBack(mBack, id);

		mAboutUsTextViewAbout = (TextView)findViewById(R.id.mAboutUsTextViewAbout);
		mAboutUsTextViewAbout.setVisibility(View.VISIBLE);
			mAboutUsTextViewAbout.setText("Ver 1.0 rev ("+getResources().getString(R.string.REV_NUMBER)+")");

	}
	/**
	 * Builds the gallery screen for page id. Thumbnails reach the new table through the foreground
	 * task, all at once in its onPreExecute when every photo is downloaded, or one by one as the
	 * background loader adds them. Returning from the full picture or pressing Retry calls this
	 * again with the same id, which keeps the photos already downloaded.
	 */
	public void doApp_Id_9(final String id) {
		setContentView(R.layout.gal);

		mBack = (Button) findViewById(R.id.mGalBackButton);
		mGalProgresBarDownloaded=(ProgressBar)findViewById(R.id.mGalProgressBarDownload);
		mGalButtonRetry=(Button)findViewById(R.id.mGalButtonRetry);
		mGalTableLayoutPictureHolher=(TableLayout)findViewById(R.id.mGalTableLayoutPictureHolher);
		mGalScrollView=(ScrollView)findViewById(R.id.mGalScrollView);
		mGalRelativeLayoutDownload=(RelativeLayout)findViewById(R.id.mGalRelativeLayoutDownload);

		// Another gallery starts from its own first photo: the previous one's loader, photos and
		// Retry are dropped.
		if(!id.equals(mGalId)){
			// On the first gallery mGalId is null, so this reset also runs then.
			if(mInitGalPicLoadBackground!=null)mInitGalPicLoadBackground.cancel(true);
			mInitGalPicLoadBackground=null;
			mBitmapArrayList=new ArrayList<GalPic>();
			mTotalPituresDownloaded=0;
			mGalButtonRetryFlag=false;
		}
		mGalId=id;

		System.out.println("+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++"+mGalScrollView.getChildCount());
		System.out.println("+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++"+mGalTableLayoutPictureHolher.getChildCount());
		// The background loader is created once per gallery and keeps downloading across its
		// visits and back presses, which never cancel it. Each visit starts a fresh foreground
		// task that only mirrors its results into the newly inflated views.
		if(mInitGalPicLoadBackground==null){
			mInitGalPicLoadBackground=new InitGalPicLoadBackground();
			mInitGalPicLoadBackground.execute();

		}
		
		// AsyncTask instances run only once, so each visit needs its own foreground task.
		mInitGalPicLoadForground=new InitGalPicLoadForground();
		mInitGalPicLoadForground.execute();
		
		
		// Set when a gallery load failed and Retry has not been pressed since; shows Retry on the
		// rebuilt screen.
		if(mGalButtonRetryFlag){ 
			mGalButtonRetry.setVisibility(View.VISIBLE);
			mGalButtonRetry.setOnClickListener(this);}


		((TextView)findViewById(R.id.mGalTitleName)).setText(mTitle);
		((TextView)findViewById(R.id.mGalHeadline)).setText(mTitle);
		((TextView) findViewById(R.id.mGalContent)).setText(mContent);
		ShowAdd((ImageView) findViewById(R.id.mGalAdd),(ProgressBar) findViewById(R.id.mGalProgressBar));
		this.mIdForBackButton=id;
		goBack(mBack, id);


	}


	/**
	 * Builds the root list from active pages whose parent is "1", reusing the about-us layout. Its
	 * back button switches the tab host to tab 0 rather than walking up, and mIsAboutUsMainPage
	 * makes the hardware back key do the same.
	 */
	public void doParent_Id_1() {

		setContentView(R.layout.aboutus);

		ShowAdd((ImageView) findViewById(R.id.mAboutUsAdd),(ProgressBar) findViewById(R.id.AboutUsAddProgressBar));

		System.out.println("about activity"+AboutMenuItem.getInstance());
		mListView =(ListView)findViewById(R.id.mAboutUsListViewShow);
		mAboutUsTitleName=(TextView) findViewById(R.id.mAboutUsTitleName);
		// The title is element 1 of the hometablistvalues string array.
		mAboutUsTitleName.setText(getResources().getStringArray(R.array.hometablistvalues)[1]);
		mBack=(Button)findViewById(R.id.mAboutUsBack);
		mIsAboutUsMainPage=true;

		mAboutUsTextViewAbout = (TextView)findViewById(R.id.mAboutUsTextViewAbout);
		mAboutUsTextViewAbout.setVisibility(View.VISIBLE);
		mAboutUsTextViewAbout.setText("Ver 1.0 rev ("+getResources().getString(R.string.REV_NUMBER)+")");

		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mTabHost.setCurrentTab(0);
			}
		});

		mTitles = new ArrayList<Store>();
		for(int i=(AboutMenuItem.getInstance().getArrayListSubMenu().size()-1);i>=0;i--){
			
			
			if((AboutMenuItem.getInstance().getArrayListSubMenu().get(i)).getChildOf().equals("1") && (AboutMenuItem.getInstance().getArrayListSubMenu().get(i)).isIs_Active()){
				mTitles.add(new Store((AboutMenuItem.getInstance().getArrayListSubMenu().get(i)).getpage_master_id(), (AboutMenuItem.getInstance().getArrayListSubMenu().get(i)).getmTitle()));
			}
		}
		
		mListView.setAdapter(new EfficiantAdapter(this,mTitles));
		mListView.setCacheColorHint(Color.TRANSPARENT);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long id) {
				getIdInfo(String.valueOf(id));
			}
		});

	}

	/**
	 * Adapts a list of Store entries to rows of title text and an arrow image. Row views are
	 * reused through the ViewHolder set as each row's tag, so inflation happens only when the
	 * ListView passes no view to reuse.
	 */
	private static class EfficiantAdapter extends BaseAdapter{

		private LayoutInflater mInflater;

		private  ArrayList<Store> mTitles=null;


		public EfficiantAdapter(Context context,ArrayList titles){
			mInflater = LayoutInflater.from(context);
			mTitles=titles;
		}


		@Override
		public int getCount() {
			return mTitles.size();
		}

		@Override
		public Object getItem(int arg0) {
			return mTitles.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			// Row ids are the page ids parsed as longs, which the click listeners turn back into
			// text; a page id that is not a decimal number throws NumberFormatException here.
			return Long.parseLong(mTitles.get(arg0).getId());
		}

		ViewHolder holder;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.row, null);

				holder = new ViewHolder();


				holder.mText = (TextView) convertView.findViewById(R.id.mRowTextView);
				holder.mImage=(ImageView) convertView.findViewById(R.id.mRowImageArrow);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			System.out.println();
			System.out.println();
			holder.mText.setText(mTitles.get(position).getTitle());
			holder.mImage.setImageResource(R.drawable.arr);
			

			return convertView;
		}

		class ViewHolder {
			TextView mText;
			ImageView mImage;
		}

	}


	/**
	 * Wires a back button to leave page Id for its parent: parent "1" rebuilds the root list, any
	 * other parent is opened through getIdInfo. The ad task, the text picture task and the gallery
	 * foreground task are cancelled first; the gallery background loader is left running, so a
	 * return to the same gallery resumes its download.
	 */
	public void goBack(Button mBack, final String Id) {

		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				if(mInitTask!=null)mInitTask.cancel(true);
				if(mInitTaskContentPic!=null)mInitTaskContentPic.cancel(true);
				if(mInitGalPicLoadForground!=null)mInitGalPicLoadForground.cancel(true);

				System.out.println("BBBBBBBBAAAAAAAAACCCCCCCCKKKKKKKK ID:"+ Id);
				// If several entries carry Id, each match navigates in turn and the last screen
				// built stays.
				for(int i=0;i<AboutMenuItem.getInstance().getArrayListSubMenu().size();i++){
					if((AboutMenuItem.getInstance().getArrayListSubMenu().get(i)).getpage_master_id().equals(Id)){
						if((AboutMenuItem.getInstance().getArrayListSubMenu().get(i)).getChildOf().equals("1"))
							doParent_Id_1();
						else getIdInfo((AboutMenuItem.getInstance().getArrayListSubMenu().get(i)).getChildOf());
					}
				}

			}
		});
	}

	/**
	 * Starts a timer that picks a random ad from HomeMenuItem every 15000 ms and loads its image
	 * with InitTask into the given views. It runs for 300000 ms per ad, so three ads give 900000
	 * ms, about sixty ticks. With no ads the duration is 0, and CountDownTimer then calls onFinish
	 * without any tick.
	 */
	private void ShowAdd(final ImageView mImageView, final ProgressBar mProgressBar){
		this.mImageAddToChange=mImageView;
		this.mProgressaddToChange=mProgressBar;
		int CountDown =  (HomeMenuItem.getInstance().getAddList()).size();
		if (mAddFlag)
			mCountDownTimer.cancel();
		mCountDownTimer = new CountDownTimer(300000*CountDown, 15000) {
			public void onTick(long millisUntilFinished) {
				mAddFlag = true;
				

				System.out.println("maddno"+mAddNo);
				System.out.println("home add size:"+(HomeMenuItem.getInstance().getAddList()).size());
				System.out.println("image view:"+mImageView);
				// An ad list that has emptied after the timer started leaves the about-us ad views
				// showing a spinner instead of an image.
				if((HomeMenuItem.getInstance().getAddList()).size()>0){
					mAddNo = mRandom.nextInt((HomeMenuItem.getInstance().getAddList()).size());

					//<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<Changing image>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
					System.out.println(mAddNo);
					for(int i=0;i<(HomeMenuItem.getInstance().getAddList()).size();i++)
					{System.out.println((HomeMenuItem.getInstance().getAddList()).get(i).getDestinationUrl());
					}
					System.out.println((HomeMenuItem.getInstance().getAddList()).get(mAddNo).getImageUrl());
					String[] params={(HomeMenuItem.getInstance().getAddList()).get(mAddNo).getImageUrl()};
					mInitTask = new InitTask();
					mInitTask.execute(params);
				}
				else{
					((ImageView) findViewById(R.id.mAboutUsAdd)).setVisibility(View.GONE);
					((ProgressBar) findViewById(R.id.AboutUsAddProgressBar)).setVisibility(View.VISIBLE);
				}
				System.out.println(bm);
				//****************************************************Changing image ends here*************************************************************************
				System.out.println("about to change");

				// The listener is set again on every tick and reads mAddNo only when clicked; any
				// exception from reading the ad or starting the view intent ends in a short toast.
				mImageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						try {
							Intent mIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse((HomeMenuItem.getInstance().getAddList()).get(mAddNo).getDestinationUrl()));
							startActivity(mIntent);
						}catch(Exception e) {
							Toast m=Toast.makeText(getApplicationContext(), "please try latter", Toast.LENGTH_SHORT);
							m.show();
						}
					}
				});

			}
			@Override
			public void onFinish() {

			}
		}.start();

	}


	/**
	 * A thumbnail click finds the GalPic whose URL equals the view's content description and shows
	 * it full size, with a back button that rebuilds the gallery under the same id. Retry restarts
	 * the background loader from the first photo not yet downloaded.
	 */
	@Override
	public void onClick(View view) {
		if(view instanceof ImageView )
		{
			for(int i=0;i<mBitmapArrayList.size();i++)
			{
				GalPic mGalPic=mBitmapArrayList.get(i);
				if(((ImageView) view).getContentDescription().equals(mGalPic.getBitmapDetails()))
				{
					// Switching to the picture layout drops the gallery views, so the foreground
					// task that fills them is cancelled; the background loader keeps going.
					setContentView(R.layout.pic);
					if(mInitGalPicLoadForground!=null)mInitGalPicLoadForground.cancel(true);
					((ImageView)findViewById(R.id.mPicImage)).setImageBitmap(mGalPic.getBitmap());
					((Button)findViewById(R.id.mPicBackButton)).setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							//from here we get back to our previous view in the list of images
											
							doApp_Id_9(mGalId);
						}
					});
				}
			}

		}
		else if(view==mGalButtonRetry)
		{System.out.println("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXSSTTAT" + mInitGalPicLoadBackground.getStatus());
			// The flag is cleared and the new loader started before doApp_Id_9, so the rebuilt
			// screen neither shows Retry again nor starts a second loader, since mGalId is
			// unchanged and the loader field is no longer null.
			mGalButtonRetryFlag=false;
			mInitGalPicLoadBackground=new InitGalPicLoadBackground();
			mInitGalPicLoadBackground.execute();
			// The gallery is rebuilt, so a new foreground task shows the photos as they come.
			if(mInitGalPicLoadForground!=null)mInitGalPicLoadForground.cancel(true);
			doApp_Id_9(mGalId);
			// mGalButtonRetry now refers to the Retry button of the rebuilt layout.
			mGalButtonRetry.setVisibility(View.INVISIBLE);


		}

	}
	/**
	 * Hardware back mirrors goBack, using the id stored by the last detail screen. On a full
	 * picture that id is still the gallery's, so back leaves for the gallery's parent rather than
	 * the gallery.
	 */
	@Override
	public void onBackPressed() {

		if(mInitTask!=null)mInitTask.cancel(true);
		if(mInitTaskContentPic!=null)mInitTaskContentPic.cancel(true);
		if(mInitGalPicLoadForground!=null)mInitGalPicLoadForground.cancel(true);
		String Id=mIdForBackButton;
		System.out.println("BBBBBBBBAAAAAAAAACCCCCCCCKKKKKKKK ID:"+ Id);
		System.out.println("BBBBBBBBAAAAAAAAACCCCCCCCKKKKKKKK ID:"+ mLevel);
		if(this.mIsAboutUsMainPage){
		mTabHost.setCurrentTab(0);
		}
		else{
		
		for(int i=0;i<AboutMenuItem.getInstance().getArrayListSubMenu().size();i++){
			if((AboutMenuItem.getInstance().getArrayListSubMenu().get(i)).getpage_master_id().equals(Id)){
				if((AboutMenuItem.getInstance().getArrayListSubMenu().get(i)).getChildOf().equals("1"))
				{
					doParent_Id_1();
				}
				else getIdInfo((AboutMenuItem.getInstance().getArrayListSubMenu().get(i)).getChildOf());
			}
		}
		}
	}
	/**
	 * Downloads the text page's picture from one URL. Any failure returns null, which hides the
	 * image and spinner and shows a toast; the container is grey while loading and white again
	 * afterwards in both cases.
	 */
	protected class InitTaskContentPic extends AsyncTask<String, Integer, Bitmap>{
		@Override
		protected Bitmap doInBackground(String... params) {
			Bitmap bm = null;
			InputStream is;
			try {
				is = (InputStream) new URL(params[0]).getContent();
				bm = BitmapFactory.decodeStream(is);
				is.close();
			} catch (MalformedURLException e) {
				e.printStackTrace();
				bm = null;
			} catch (Exception e) {
				e.printStackTrace();
				bm = null;
			}
			return bm;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);

		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			((RelativeLayout)findViewById(R.id.mTextRelativeLayout)).setBackgroundColor(Color.rgb(224,224,224));
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			if(result==null){
				((ImageView)findViewById(R.id.mTextImageView)).setVisibility(View.INVISIBLE);
				((ProgressBar)findViewById(R.id.mTextProgressBar)).setVisibility(View.GONE);
				Toast.makeText(getApplicationContext(), "Unable to connect to internet", Toast.LENGTH_SHORT).show();
			}
			else{
				((ImageView)findViewById(R.id.mTextImageView)).setImageBitmap(result);
				((ProgressBar)findViewById(R.id.mTextProgressBar)).setVisibility(View.GONE);
				((ImageView)findViewById(R.id.mTextImageView)).setVisibility(View.VISIBLE);
			}
			((RelativeLayout)findViewById(R.id.mTextRelativeLayout)).setBackgroundColor(Color.WHITE);

		}
	}
	/**
	 * Loads one ad image, found in the shared ad list by image URL. A bitmap already stored on the
	 * Adds entry is reused; otherwise it is downloaded and stored there. No match or any failure
	 * yields null, an invisible image and a toast.
	 */
	protected class InitTask extends AsyncTask<String, Integer, Bitmap>{
		@Override
		protected Bitmap doInBackground(String... params) {
			Bitmap bm = null;
			try {
				InputStream is;
				// Runs onProgressUpdate on the UI thread, which hides the current ad image and
				// shows its spinner while the lookup or download runs.
				publishProgress(1);

				for(int i=0;i<(HomeMenuItem.getInstance().getAddList()).size();i++){
					Adds mAdds=(HomeMenuItem.getInstance().getAddList()).get(i);
					if(mAdds.getImageUrl().equals(params[0])){
						if(mAdds.getImageBitmap()!=null){
							bm=mAdds.getImageBitmap();
							break;
						}
						else
						{is = (InputStream) new URL(params[0]).getContent();
						bm = BitmapFactory.decodeStream(is);
						is.close();
						// Storing the bitmap on the entry and setting it back at index i lets
						// later ticks take the cached branch.
						mAdds.setImageBitmap(bm);
						((HomeMenuItem.getInstance().getAddList())).set(i, mAdds);
						}
					}						
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
				bm = null;
			} catch (Exception e) {
				e.printStackTrace();
				bm = null;
			}
			return bm;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			mImageAddToChange.setVisibility(View.GONE);
			mProgressaddToChange.setVisibility(View.VISIBLE);

		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			if(result==null){
				mImageAddToChange.setVisibility(View.INVISIBLE);
				mProgressaddToChange.setVisibility(View.GONE);
				Toast.makeText(Content.this, "Unable to connect to internet", Toast.LENGTH_SHORT).show();
			}
			else{
				mImageAddToChange.setImageBitmap(result);
				mProgressaddToChange.setVisibility(View.GONE);
				mImageAddToChange.setVisibility(View.VISIBLE);
			}
		}
	}

	class InitGalPhotoLoad extends AsyncTask<Void, Bitmap ,Boolean>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			int mTotalGalPicss = mPhoto.size();
			
			System.out.println("*******************************************************"+mPhoto.size());
			if(mTotalPituresDownloaded<mTotalGalPicss)
			{mGalProgresBarDownloaded.setVisibility(View.VISIBLE);
			if(mBitmapArrayList.size()!=0 && mBitmapArrayList.size()<mTotalGalPicss){
			mGalProgresBarDownloaded.setProgress(0);

				for(GalPic mGalPic:mBitmapArrayList){
					ImageView mImageView= new ImageView(mContentClass);
					TableLayout.LayoutParams mLayoutParams;
					mLayoutParams = new TableLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 150) ;
					mLayoutParams.setMargins(0, 10, 0, 10);
					mImageView.setLayoutParams(mLayoutParams);
					mImageView.setImageBitmap(mGalPic.getBitmap());
					mImageView.setContentDescription(mGalPic.getBitmapDetails());
					mImageView.setOnClickListener(mContentClass);
					if(mGalProgresBarDownloaded!=null){
					mGalTableLayoutPictureHolher.addView(mImageView);
					System.out.println("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&"+(mTotalPituresDownloaded/mPhoto.size()*100));
					mGalProgresBarDownloaded.setProgress((int) (((float)mTotalPituresDownloaded/(float) mPhoto.size())*100));
					}

				}
			}}
			
			else{mGalProgresBarDownloaded.setVisibility(View.GONE);
			}

		}

		@Override
		protected Boolean doInBackground(Void... params) {

			Boolean b = null ;
			try {

				int mTotalGalPicss = mPhoto.size();
				if(mTotalPituresDownloaded<mTotalGalPicss)
				{for (int i = mTotalPituresDownloaded; i < mPhoto.size() && !isCancelled(); i++) {
					InputStream is;

					is = (InputStream) new URL(mPhoto.get(i)).getContent();
					Bitmap mBitmap = BitmapFactory.decodeStream(is);
					mBitmapArrayList.add(new GalPic(mPhoto.get(i), mBitmap));
					
					mTotalPituresDownloaded++;
					System.out.println("^^^^^^^^^^^^^^^^^^^^^^^mTotalPituresDownloaded"+mTotalPituresDownloaded+"^^^bitmap arr size"+mBitmapArrayList.size());
					
					
					
					Bitmap mArrayBitmaps[] = {mBitmap,};
					
					publishProgress(mArrayBitmaps);

				}}
				b = true;
			} catch (Exception e) {
				b = false;
			}

			return b;
		}

		@Override
		protected void onProgressUpdate(Bitmap... values) {

			super.onProgressUpdate(values);

			ImageView mImageView= new ImageView(mContentClass);
			TableLayout.LayoutParams mLayoutParams;
			mLayoutParams = new TableLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 150) ;
			mLayoutParams.setMargins(0, 10, 0, 10);
			mImageView.setLayoutParams(mLayoutParams);
			mImageView.setImageBitmap(values[0]);
			
			for(GalPic mGalPic:mBitmapArrayList){
				if(mGalPic.getBitmap()==values[0])mImageView.setContentDescription(mGalPic.getBitmapDetails());
			}
			mImageView.setOnClickListener(mContentClass);
			if(mGalProgresBarDownloaded!=null){
			mGalTableLayoutPictureHolher.addView(mImageView);
			System.out.println("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&"+(mTotalPituresDownloaded/mPhoto.size()*100));
			mGalProgresBarDownloaded.setProgress((int) (((float)mTotalPituresDownloaded/(float) mPhoto.size())*100));
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if(mGalProgresBarDownloaded!=null && mGalButtonRetry!=null){}
			else {mGalButtonRetryFlag=true;
			return;}
			if (result == true) {
				mGalRelativeLayoutDownload.setVisibility(View.GONE);
				mGalButtonRetry.setVisibility(View.INVISIBLE);
			} else {
				
				mGalButtonRetry.setVisibility(View.VISIBLE);
				mGalButtonRetry.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						((new InitGalPhotoLoad())).execute();
						mGalButtonRetry.setVisibility(View.INVISIBLE);	

					}
				});
			}

		}

	}
	
	/**
	 * Downloads the gallery's photos one by one from index mTotalPituresDownloaded to the end,
	 * appending each to mBitmapArrayList and raising the counter. It returns false on a null
	 * stream, an undecodable image, cancellation noticed right after a decode, or any exception,
	 * leaving the counter at the first missing photo so a new loader resumes there.
	 */
	class InitGalPicLoadBackground extends AsyncTask<Void, Void, Boolean> 
	{

		@Override
		protected Boolean doInBackground(Void... params) {

			try {
				int mTotalGalPicss = mPhoto.size();
				if(mTotalPituresDownloaded<mTotalGalPicss)
				{for (int i = mTotalPituresDownloaded; i < mPhoto.size() && !isCancelled(); i++) {
					InputStream is;
					is = (InputStream) new URL(mPhoto.get(i)).getContent();
					if(is==null)return false;
					Bitmap mBitmap = BitmapFactory.decodeStream(is);
					is.close();
					// A loader cancelled for another gallery adds nothing more.
					if(mBitmap==null || isCancelled())return false;
					// The add comes before the volatile increment, so a thread that reads the new
					// count also finds the element at that index.
					mBitmapArrayList.add(new GalPic(mPhoto.get(i), mBitmap));
					mTotalPituresDownloaded++;
					System.out.println("^^^^^^^^^^^^^^^^^^^^^^^mTotalPituresDownloaded"+mTotalPituresDownloaded+"^^^bitmap arr size"+mBitmapArrayList.size());
					publishProgress();


				}}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}

			return true;
		}

		protected void onProgressUpdate(Void... values) {

			super.onProgressUpdate(values);
			if(mGalProgresBarDownloaded!=null){
				// Percent of photos done, computed in float and truncated by the cast: 3 of 8
				// gives 37.5 and shows 37.
				mGalProgresBarDownloaded.setProgress((int) ((((float)mTotalPituresDownloaded)/((float) mPhoto.size()))*100));

			}

		}

		/**
		 * The view fields checked here belong to the last gallery screen built, which may no
		 * longer be on display.
		 */
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
		// A failure also shows Retry on the gallery when it is rebuilt, until Retry is pressed.
		if(!result)mGalButtonRetryFlag=true;
		if(mGalProgresBarDownloaded!=null && mGalButtonRetry!=null){}
		else return;

			if (result) {
				mGalRelativeLayoutDownload.setVisibility(View.GONE);
				mGalButtonRetry.setVisibility(View.INVISIBLE);
			} else {

				mGalButtonRetry.setVisibility(View.VISIBLE);
				mGalButtonRetry.setOnClickListener(Content.this);
			}
		}

	}
	/**
	 * Shows the current gallery's photos in the freshly inflated table. When every photo is
	 * already downloaded it adds them all in onPreExecute and does nothing in the background;
	 * otherwise its loop republishes the stored bitmaps from index 0, so thumbnails downloaded
	 * before this visit appear too, followed by new ones as they arrive.
	 */
	class InitGalPicLoadForground extends AsyncTask<Void, Bitmap, Void>
	{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Each thumbnail added here sets progress to n of n, so the bar ends at 100. With no
			// photos, 0 equals 0 as well: nothing is added and the download panel is hidden.
			if(mTotalPituresDownloaded==mPhoto.size()){
				if(mGalProgresBarDownloaded!=null) mGalProgresBarDownloaded.setProgress(0);
				for (GalPic mGalPic : mBitmapArrayList) {
					ImageView mImageView = new ImageView(mContentClass);
					TableLayout.LayoutParams mLayoutParams;
					mLayoutParams = new TableLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 150);
					mLayoutParams.setMargins(0, 10, 0, 10);
					mImageView.setLayoutParams(mLayoutParams);
					mImageView.setImageBitmap(mGalPic.getBitmap());
					mImageView.setContentDescription(mGalPic.getBitmapDetails());
					mImageView.setOnClickListener(mContentClass);
					if(mGalTableLayoutPictureHolher!=null){
					mGalTableLayoutPictureHolher.addView(mImageView);
					System.out.println("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&"+(mTotalPituresDownloaded/mPhoto.size()*100));
					mGalProgresBarDownloaded.setProgress((int) (((float)mTotalPituresDownloaded/(float) mPhoto.size())*100));
					}
				}
				mGalRelativeLayoutDownload.setVisibility(View.GONE);


			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			int mTrackImageLoadProgress=0;
			if(mTotalPituresDownloaded!=mPhoto.size()){
				System.out.println("********if(mTotalPituresDownloaded!=mPhoto.size())***********mTotalPituresDownloaded"+mTotalPituresDownloaded);
				// This loop only polls: it publishes each bitmap the background loader has already
				// added, in index order, until every photo has been shown, the loader has stopped
				// and all it fetched is shown, or the task is cancelled. goBack, onBackPressed and
				// opening a full picture cancel it.
				while( mTrackImageLoadProgress<mPhoto.size()  ){
					System.out.println("****************while( mTrackImageLoadProgress<mPhoto.size()  )**************************mTotalPituresDownloaded"+mTotalPituresDownloaded);
					// && binds tighter than ||, so the task stops when cancelled, or when the
					// loader has finished and every photo it counted is published. A loader that
					// failed after 3 of 8 ends this loop once 3 thumbnails are out.
					if(isCancelled() || mInitGalPicLoadBackground.getStatus()==AsyncTask.Status.FINISHED && mTrackImageLoadProgress==mTotalPituresDownloaded)return null;
					while(mTrackImageLoadProgress<mTotalPituresDownloaded && !isCancelled())
					{System.out.println("****while(mTrackImageLoadProgress<mTotalPituresDownloaded )***************1111111*********************mTrackImageLoadProgress"+mTrackImageLoadProgress);
					System.out.println("**********************22222222******************mTotalPituresDownloaded "+mTotalPituresDownloaded);
					System.out.println("**********************22222222******************Asynctask "+this);
					// The index is below the counter read in the loop condition, so the element is
					// already in the list.
					Bitmap[] mArrayBitmaps={mBitmapArrayList.get(mTrackImageLoadProgress).getBitmap()};
					publishProgress(mArrayBitmaps);
					mTrackImageLoadProgress++;
					System.out.println("***********************33333333*****************mTrackImageLoadProgress"+mTrackImageLoadProgress);
					}

				}
				return null;
			}

			return null;
		}
		@Override
		protected void onProgressUpdate(Bitmap... values) {
			super.onProgressUpdate(values);
			ImageView mImageView = new ImageView(mContentClass);
			TableLayout.LayoutParams mLayoutParams;
			mLayoutParams = new TableLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 150);
			mLayoutParams.setMargins(0, 10, 0, 10);
			mImageView.setLayoutParams(mLayoutParams);
			mImageView.setImageBitmap(values[0]);
				
			// The content description is found by comparing bitmap references, so the thumbnail
			// carries the URL of the GalPic holding this exact bitmap, which onClick later
			// matches.
			for(GalPic mGalPic:mBitmapArrayList){
				if(mGalPic.getBitmap()==values[0])mImageView.setContentDescription(mGalPic.getBitmapDetails());
			}
			mImageView.setOnClickListener(mContentClass);
			if(mGalProgresBarDownloaded!=null){
			mGalTableLayoutPictureHolher.addView(mImageView);
			System.out.println("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&"+(mTotalPituresDownloaded/mPhoto.size()*100));
			mGalProgresBarDownloaded.setProgress((int) (((float)mTotalPituresDownloaded/(float) mPhoto.size())*100));
			}
			
		}
		

	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the ad timer, whose ticks would otherwise keep starting InitTask for this
		// activity's views.
		mCountDownTimer.cancel();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each time the screen comes to the foreground it records a "View Screen" event labelled
		// "About Us" with the member id as its value, then dispatch() sends the queued events.
		// MEMBER_ID must parse as an int, or this throws.
		mGoogleAnalyticsTracker.trackEvent("View Screen", 
				"Android", 
				"About Us", 
				Integer.parseInt(getResources().getString(R.string.MEMBER_ID))); 
		mGoogleAnalyticsTracker.dispatch();
	}
}
