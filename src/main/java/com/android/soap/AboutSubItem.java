package com.android.soap;

import java.util.ArrayList;

/**
 * One about-us page. The app type id tells how it is shown: 0 a list of its child pages, 1 a
 * text page, 9 a photo gallery.
 */
public class AboutSubItem {

	private String mPage_master_id;
	private String mApp_type_id;
	/**
	 * Comes from Integer.parseInt, so a missing or non-numeric Level fails the whole reply.
	 */
	private int mLevel;
	private String mContent;
	/**
	 * The list XMLHandler gathered for this page; a new list starts after each item, so pages
	 * never share one.
	 */
	private ArrayList<String> mPhotoUrl;
	private String mTitle;
	private String mChildOf;
	private boolean mIs_Active;

	public AboutSubItem(String page_master_id, String app_type_id, int level, String content,
			ArrayList<String> photoUrl, String title, String childOf, boolean is_Active) {
		mPage_master_id = page_master_id;
		mApp_type_id = app_type_id;
		mLevel = level;
		mContent = content;
		mPhotoUrl = photoUrl;
		mTitle = title;
		mChildOf = childOf;
		mIs_Active = is_Active;
	}

	public String getpage_master_id() {
		return mPage_master_id;
	}

	public String getApp_type_id() {
		return mApp_type_id;
	}

	public int getLevel() {
		return mLevel;
	}

	public String getContent() {
		return mContent;
	}

	public ArrayList<String> getPhotoUrl() {
		return mPhotoUrl;
	}

	public String getmTitle() {
		return mTitle;
	}

	public String getChildOf() {
		return mChildOf;
	}

	public boolean isIs_Active() {
		return mIs_Active;
	}
}
