/*
 * Holds the Title, ToAddress, Subject and IsActive fields that XMLHandler reads from an Email
 * element; unlike Address it has no content text.
 */
package com.android.soap;

/**
 * The office's mail address, for the "email office" button.
 */
public class Email {

	private String mTitle;
	private String mToAddress;
	private String mSubject;
	private String mIsActive;

	/**
	 * All four parameters are strings, so their order is not checked by the compiler.
	 */
	public Email(String title, String toAddress, String subject, String isActive) {
		mTitle = title;
		mToAddress = toAddress;
		mSubject = subject;
		mIsActive = isActive;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getToAddress() {
		return mToAddress;
	}

	public String getSubject() {
		return mSubject;
	}

	public String getIsActive() {
		return mIsActive;
	}
}
