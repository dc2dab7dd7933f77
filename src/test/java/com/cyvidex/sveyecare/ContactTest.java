/*
 * Checks the Contact tab: the address from ContactUs, the office photo, the call buttons that dial
 * only after a confirm dialog, the mail buttons sent through a chooser, and the buttons that start
 * other screens. A second test puts inactive items into ContactUs before the tab is first shown
 * and expects their controls to be hidden.
 */
package com.cyvidex.sveyecare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.soap.ContactInformation;
import com.android.soap.ContactUs;
import com.android.soap.Phone;
import com.android.soap.RequestAppointment;
import com.obdelin.activities.ContactActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;

public class ContactTest extends AppHarness {

	/**
	 * Mail intents arrive inside an ACTION_CHOOSER; the intent the mail app receives is its
	 * EXTRA_INTENT.
	 */
	private static Intent mailIn(Intent chooser) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	/**
	 * Clicks the button, confirms the dialog and runs the main looper so the call is started, then
	 * returns the dialog's message and the dialed URI, for example "555-0100 tel:555-0100".
	 */
	private static String dialedAfterCall(Button button) {
		button.performClick();
		AlertDialog mDialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		mDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent mCall = nextStarted();
		assertEquals(Intent.ACTION_CALL, mCall.getAction());
		return shadowOf(mDialog).getMessage() + " " + mCall.getDataString();
	}

	@Test
	public void contactShowsTheOfficeAndEachButtonStartsItsIntent() {
		startApp();
		ContactActivity mContact = tab(2);
		assertEquals("100 Main Street", ((TextView) mContact.findViewById(R.id.mContactUsTextViewAddressLine1)).getText().toString());
		// An empty second address line is hidden rather than shown blank.
		assertEquals(View.GONE, mContact.findViewById(R.id.mContactUsTextViewAddressLine2).getVisibility());
		assertEquals("62701", ((TextView) mContact.findViewById(R.id.mContactUsTextViewAddressZip)).getText().toString());
		View mPhoto = mContact.findViewById(R.id.mContactUsmImageViewOfficePhoto);
		// The photo becomes visible only once loaded; running the looper afterwards lets layout
		// size it.
		idle(() -> mPhoto.getVisibility() == View.VISIBLE);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("office photo on screen", mPhoto.getWidth() > 0 && mPhoto.getHeight() > 0);

		assertEquals("555-0100 tel:555-0100", dialedAfterCall(mContact.findViewById(R.id.mContactUsButtonCallOffice)));
		assertEquals("555-0199 tel:555-0199", dialedAfterCall(mContact.findViewById(R.id.mContactUsButtonHourEmergency)));

		// Order Contacts sends one mail with a fixed recipient and body.
		mContact.findViewById(R.id.mContactUsButtonOrderContact).performClick();
		Intent mOrder = mailIn(nextStarted());
		assertEquals(Intent.ACTION_SEND, mOrder.getAction());
		assertEquals("[orders@example.com]", Arrays.toString(mOrder.getStringArrayExtra(Intent.EXTRA_EMAIL)));
		assertEquals("Please send me a new supply of my contact lenses.", mOrder.getStringExtra(Intent.EXTRA_TEXT));

		// Email Office uses ACTION_SEND_MULTIPLE with its own subject.
		mContact.findViewById(R.id.mContactUsButtonEmailOffice).performClick();
		Intent mEmail = mailIn(nextStarted());
		assertEquals(Intent.ACTION_SEND_MULTIPLE, mEmail.getAction());
		assertEquals("A question for the office", mEmail.getStringExtra(Intent.EXTRA_SUBJECT));

		// These two buttons start other screens, checked by class name.
		mContact.findViewById(R.id.mContactUsButtonRequestAppointment).performClick();
		assertEquals("com.obdelin.activities.RequestActivity", nextStarted().getComponent().getClassName());
		mContact.findViewById(R.id.mContactUsGetDirections).performClick();
		assertEquals("com.android.locateus.GetDirections", nextStarted().getComponent().getClassName());

		mContact.findViewById(R.id.mContactUsBackButton).performClick();
		// Back from Contact always returns to the first tab.
		assertEquals(0, EyeDoc.tabHost.getCurrentTab());
	}

	@Test
	public void inactiveItemsAreHidden() {
		startApp();
		// The shared list is replaced before tab 2 is first opened, so the Contact screen is built
		// from these four items only.
		ArrayList<Object> mItems = ContactUs.getInstance().getArrayList();
		mItems.clear();
		mItems.add(new ContactInformation("false", "", "100 Main Street", "", "", "", ""));
		mItems.add(new Phone("Call Office", "555-0100", "false"));
		// The inactive values are written differently, among them "false", "FALSE" and "no", and
		// each still hides its control.
		mItems.add(new Phone("After Hours Emergency", "555-0199", "FALSE"));
		mItems.add(new RequestAppointment("Request Appointment", "a@example.com", "", "", "no"));
		ContactActivity mContact = tab(2);
		for (int mId : new int[] { R.id.mContactusDispPPicture, R.id.mContactUsButtonCallOffice,
				R.id.mContactUsButtonHourEmergency, R.id.mContactUsButtonRequestAppointment,
				R.id.mContactUsButtonOrderContact, R.id.mContactUsButtonEmailOffice })
			assertEquals(View.GONE, mContact.findViewById(mId).getVisibility());
		// Get Directions stays visible even with every item inactive.
		assertEquals(View.VISIBLE, mContact.findViewById(R.id.mContactUsGetDirections).getVisibility());
	}
}
