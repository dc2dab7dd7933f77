package com.android.soap;

/**
 * A mail the app composes for the user (ordering contacts): where it goes, its subject and the
 * text it starts with.
 */
public class Address {

	private String mTitle;
	private String mToAddress;
	private String mSubject;
	private String mContent;
	private String mIsActive;

	/**
	 * Values come as read from the reply: a missing one is "", and isActive stays an unparsed
	 * string.
	 */
	public Address(String title, String toAddress, String subject, String content, String isActive) {
		mTitle = title;
		mToAddress = toAddress;
		mSubject = subject;
		mContent = content;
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

	public String getContent() {
		return mContent;
	}

	public String getIsActive() {
		return mIsActive;
	}
}
