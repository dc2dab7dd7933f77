package com.android.soap;

/**
 * The appointment request mail: the same fields as an Address. ContactActivity tests for this
 * type before Address, so it is told apart from the order-contacts mail.
 */
public class RequestAppointment extends Address {

	/**
	 * As a subclass, instanceof Address is also true for it.
	 */
	public RequestAppointment(String title, String toAddress, String subject, String content,
			String isActive) {
		super(title, toAddress, subject, content, isActive);
	}
}
