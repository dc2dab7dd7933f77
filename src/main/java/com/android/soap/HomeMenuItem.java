package com.android.soap;

import java.util.ArrayList;

/**
 * The home page of the practice: its text, its photo, the YouTube feed and the ads that every
 * screen rotates. XMLHandler fills it from the service's reply.
 */
public class HomeMenuItem {

	private static HomeMenuItem mHomeMenuItem = null;

	/**
	 * Null until the first Home element. startDocument doesn't reset these three, so a reply
	 * without Home keeps the previous values.
	 */
	private String mContent = null;
	private String mPhotoUrl = null;
	private String mYouTubeUrl = null;
	/**
	 * Cleared at the start of each reply.
	 */
	private ArrayList<Adds> mAddList = new ArrayList<Adds>();

	public static HomeMenuItem getInstance() {
		if (mHomeMenuItem == null)
			mHomeMenuItem = new HomeMenuItem();
		return mHomeMenuItem;
	}

	public String getContent() {
		return mContent;
	}

	public void setContent(String content) {
		mContent = content;
	}

	public String getPhotoUrl() {
		return mPhotoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		mPhotoUrl = photoUrl;
	}

	public String getYouTubeUrl() {
		return mYouTubeUrl;
	}

	public void setYouTubeUrl(String youTubeUrl) {
		mYouTubeUrl = youTubeUrl;
	}

	public ArrayList<Adds> getAddList() {
		return mAddList;
	}
}
