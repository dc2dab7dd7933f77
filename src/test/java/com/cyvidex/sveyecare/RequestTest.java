/*
 * Drives the appointment request screen in Robolectric. The screen is opened from row 0 of the
 * home tab's menu, a date is picked and fields are filled, and then the test checks either the
 * mail chooser that a valid request starts or the toasts that a refused one shows. Opening the
 * screen and selecting a date each idle the main looper for a second, so work queued by those
 * steps runs before the test reads the spinners.
 */
package com.cyvidex.sveyecare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.obdelin.activities.ReqDate;
import com.obdelin.activities.RequestActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

public class RequestTest extends AppHarness {

	private RequestActivity openFromHome() {
		// The app must be started before tab(0) can be looked up.
		startApp();
		ListView mMenu = tab(0).findViewById(R.id.mListViewName);
		mMenu.performItemClick(null, 0, 0);
		RequestActivity mRequest = open(nextStarted());
		// Runs tasks queued or delayed on the main looper, so the new screen has filled its
		// spinners before callers read them.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return mRequest;
	}

	/**
	 * Picks the first offered date on the given weekday; returns its date text.
	 */
	private static String pickDay(RequestActivity request, String day) {
		Spinner mDates = request.findViewById(R.id.mRequestSpinnerDate);
		// Scans in spinner order, so on a 30-day list the earliest date with that weekday wins.
		for (int i = 0; i < mDates.getCount(); i++) {
			ReqDate mDate = (ReqDate) mDates.getItemAtPosition(i);
			if (mDate.getDay().equals(day)) {
				mDates.setSelection(i);
				// Idles after the selection so the time spinner reflects the chosen day when the
				// caller reads it.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
				return mDate.getDate();
			}
		}
		// No date has that weekday, so the test fails and the message names the day.
		throw new AssertionError(day);
	}

	private static void type(RequestActivity request, int id, String text) {
		EditText mField = request.findViewById(id);
		mField.requestFocus();
		// Inserts at the cursor instead of replacing the text, so repeated calls append, and the
		// field's input filters see only the new characters.
		mField.getText().insert(mField.getSelectionStart(), text);
	}

	@Test
	public void requestMailsTheComposedBodyToTheAppointmentAddress() {
		RequestActivity mRequest = openFromHome();
		Spinner mDates = mRequest.findViewById(R.id.mRequestSpinnerDate);
		Calendar mTomorrow = Calendar.getInstance();
		mTomorrow.add(Calendar.DAY_OF_MONTH, 1);
		// Expects 30 dates that start tomorrow, formatted like 03/07/2025 in US style.
		assertEquals(30, mDates.getCount());
		assertEquals(new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(mTomorrow.getTime()), ((ReqDate) mDates.getItemAtPosition(0)).getDate());

		String mDate = pickDay(mRequest, "Mon");
		Spinner mTimes = mRequest.findViewById(R.id.mRequestSpinnerTime);
		// A Monday is expected to offer two slots, the first at 09:00 AM.
		assertEquals(2, mTimes.getCount());
		assertEquals("09:00 AM", mTimes.getItemAtPosition(0));
		type(mRequest, R.id.mRequestFirstName, "Ann");
		type(mRequest, R.id.mRequestLastName, "Lee");
		type(mRequest, R.id.mRequestCellPhone, "5550123");
		type(mRequest, R.id.mRequestEmail, "ann@example.com");
		// The notes field is left empty, and the time spinner stays on its first slot.
		mRequest.findViewById(R.id.mRequestButtonRequest).performClick();

		// The mail intent is wrapped in a chooser under EXTRA_INTENT.
		Intent mChooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, mChooser.getAction());
		Intent mMail = mChooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("appointments@example.com", mMail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Appointment request", mMail.getStringExtra(Intent.EXTRA_SUBJECT));
		// The body joins the typed fields, an empty Notes line, and the picked date plus the first
		// slot, for example "Appointment Time:" followed by the date and " 09:00 AM".
		assertEquals("I would like to request an appointment.\n Name:Ann Lee\nCell No:5550123\nEmail:ann@example.com\nNotes:"
				+ "\nAppointment Time:" + mDate + " 09:00 AM", mMail.getStringExtra(Intent.EXTRA_TEXT));
		// Sending the request also finishes the screen.
		assertTrue(mRequest.isFinishing());
	}

	@Test
	public void mandatoryFieldsLettersOnlyNamesAndDaysWithoutSlotsAreRefused() {
		RequestActivity mRequest = openFromHome();
		type(mRequest, R.id.mRequestFirstName, "Ann1");
		// Typed into an empty first-name field, "Ann1" leaves nothing behind and raises the
		// letters-only toast.
		assertEquals("", ((EditText) mRequest.findViewById(R.id.mRequestFirstName)).getText().toString());
		assertEquals("Only alphabets are allowed", ShadowToast.getTextOfLatestToast());
		type(mRequest, R.id.mRequestLastName, "Lee");
		type(mRequest, R.id.mRequestLastName, "2");
		// The rejected "2" leaves the earlier "Lee" untouched.
		assertEquals("Lee", ((EditText) mRequest.findViewById(R.id.mRequestLastName)).getText().toString());
		// A pasted name loses only its bad character.
		type(mRequest, R.id.mRequestLastName, "Ki3m");
		assertEquals("LeeKim", ((EditText) mRequest.findViewById(R.id.mRequestLastName)).getText().toString());

		pickDay(mRequest, "Tue");
		// Only the last name is filled, so the toast lists each missing mandatory field on its own
		// line; the last name and the email are not among them.
		mRequest.findViewById(R.id.mRequestButtonRequest).performClick();
		assertEquals("First Name is mandatory\nCell No is mandatory\n", ShadowToast.getTextOfLatestToast());

		pickDay(mRequest, "Sun");
		Spinner mTimes = mRequest.findViewById(R.id.mRequestSpinnerTime);
		// A Sunday offers no slots, so the time spinner shows only "N/A".
		assertEquals("N/A", mTimes.getItemAtPosition(0));
		type(mRequest, R.id.mRequestFirstName, "Ann");
		type(mRequest, R.id.mRequestCellPhone, "5550123");
		mRequest.findViewById(R.id.mRequestButtonRequest).performClick();
		assertEquals("No appointment available on this day,\nplease select other day\n", ShadowToast.getTextOfLatestToast());
		// Even with the mandatory fields filled, the N/A day blocks the request and nothing is
		// started.
		assertEquals(null, nextStarted());
	}
}
