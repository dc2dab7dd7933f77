package com.obdelin.activities;

/**
 * A row of a list: the id of what it opens and its title.
 */
public class Store {

	private String mId;
	private String mTitle;

	/**
	 * The id is whatever the row opens; for a YouTube video it is the video's link.
	 */
	public Store(String id, String title) {
		mId = id;
		mTitle = title;
	}

	public String getId() {
		return mId;
	}

	public String getTitle() {
		return mTitle;
	}
}
