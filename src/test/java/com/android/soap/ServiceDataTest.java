/*
 * Checks the data layer without any screen: SoapRequest against the service that AppHost starts
 * before each test, XMLHandler fed raw XML, DateList's coming days and ParseYouTubeXml's feed. A
 * reply fills shared singletons (HomeMenuItem, AboutMenuItem, ContactUs, LocateUs, TimeList), so
 * each test that reads them first sends its own request or parse. Sending the same request twice
 * and counting the items shows that a later reply replaces the lists rather than adding to them.
 */
package com.android.soap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.activities.lists.DateList;
import com.activities.lists.TimeList;
import com.android.locateus.LocateUs;
import com.cyvidex.sveyecare.host.AppHost;
import com.obdelin.activities.ReqDate;
import com.youtube.ParseYouTubeXml;

import org.junit.Before;
import org.junit.Test;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import javax.xml.parsers.SAXParserFactory;

/**
 * The rules the screens rest on: what a reply of the service gives, and the appointment days.
 */
public class ServiceDataTest {

	@Before
	public void startService() throws Exception {
		// This class does not extend AppHarness, so it starts the service itself before each test.
		AppHost.startService(0);
	}

	/**
	 * Runs XMLHandler over an XML string with no network in between and returns whether it read a
	 * result; the handler also fills the shared singletons, which the test for missing fields then
	 * reads.
	 */
	private static boolean parse(String xml) throws Exception {
		XMLHandler mHandler = new XMLHandler();
		SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(xml)), mHandler);
		return mHandler.isResultRead();
	}

	private static AboutSubItem page(String title) {
		for (AboutSubItem mPage : AboutMenuItem.getInstance().getArrayListSubMenu())
			if (mPage.getmTitle().equals(title))
				return mPage;
		// A missing page fails with its title rather than with a NullPointerException in the
		// caller.
		throw new AssertionError(title);
	}

	@Test
	public void onlyAWholeReplyForAKnownMemberCounts() throws Exception {
		assertTrue(new SoapRequest("1001").sendRequest());
		// A reply for an unknown member counts as no data.
		assertFalse(new SoapRequest("9999").sendRequest());
		// A well-formed envelope whose Body is empty still gives false.
		assertFalse(parse("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body/></soap:Envelope>"));
		// The live service URL is saved and put back in finally, so a failing assertion cannot
		// leave later tests pointed at the address below.
		String mLive = System.getProperty(SoapRequest.SERVICE_URL_PROPERTY);
		try {
			System.setProperty(SoapRequest.SERVICE_URL_PROPERTY, "http://127.0.0.1:1/Service.asmx");
			assertFalse(new SoapRequest("1001").sendRequest());
		} finally {
			System.setProperty(SoapRequest.SERVICE_URL_PROPERTY, mLive);
		}
	}

	@Test
	public void theReplyFillsTheItemsAndASecondOneReplacesThem() throws Exception {
		assertTrue(new SoapRequest("1001").sendRequest());
		// The second reply must replace the first, or the counts below would double, for example 4
		// ads instead of 2.
		assertTrue(new SoapRequest("1001").sendRequest());
		assertEquals(2, HomeMenuItem.getInstance().getAddList().size());
		assertEquals(6, AboutMenuItem.getInstance().getArrayListSubMenu().size());
		assertEquals(6, ContactUs.getInstance().getArrayList().size());
		assertEquals(1, LocateUs.getInstance().getAddress().size());

		// A page keeps its place in the list whatever its active flag is; the flag only carries
		// the reply's value.
		assertFalse(page("Spring Offer").isIs_Active());
		assertTrue(page("Gallery").isIs_Active());
		assertEquals(3, page("Gallery").getPhotoUrl().size());
		// A page without photos gets an empty list, not null.
		assertEquals(0, page("Our Practice").getPhotoUrl().size());
		assertEquals("9", page("Gallery").getApp_type_id());
		assertEquals(2, page("Our Doctors").getLevel());
		assertEquals("2", page("Our Doctors").getChildOf());
		assertTrue(ContactUs.getInstance().getArrayList().get(5) instanceof RequestAppointment);
		assertEquals("", LocateUs.getInstance().getAddress().get(0).getLine2());
		assertEquals("39.781721", LocateUs.getInstance().getAddress().get(0).getLonitude());
	}

	@Test
	public void missingFieldsAreEmptyAndDoNotCarryOverToTheNextItem() throws Exception {
		// The second Phone has no Title or IsActive. If the handler carried field text over from
		// the first Phone, its title would read "Office", so the empty strings show that each item
		// starts blank. ContactInformation has no Zip, which also reads empty.
		assertTrue(parse("<GetMemberDataResult><ContactInformation><IsActive>true</IsActive><Line1>1 A St</Line1>"
				+ "</ContactInformation><Phone><Title>Office</Title><PhoneNumber>1</PhoneNumber></Phone>"
				+ "<Phone><PhoneNumber>2</PhoneNumber></Phone></GetMemberDataResult>"));
		// Items sit in ContactUs in the reply's order: the contact information first, then each
		// Phone.
		ContactInformation mInformation = (ContactInformation) ContactUs.getInstance().getArrayList().get(0);
		assertEquals("1 A St", mInformation.getLine1());
		assertEquals("", mInformation.getZip());
		Phone mSecond = (Phone) ContactUs.getInstance().getArrayList().get(2);
		assertEquals("", mSecond.getTitle());
		assertEquals("", mSecond.getIsActive());
	}

	@Test
	public void daysWithoutSlotsHoldNotAvailable() throws Exception {
		assertTrue(new SoapRequest("1001").sendRequest());
		assertEquals("[09:00 AM, 10:30 AM]", TimeList.getInstance().getMon().toString());
		assertEquals("[11:00 AM, 03:30 PM]", TimeList.getInstance().getThr().toString());
		// A day without slots holds the single entry "N/A" rather than an empty list.
		assertEquals("[N/A]", TimeList.getInstance().getSun().toString());
		assertEquals("[N/A]", TimeList.getInstance().getWed().toString());
	}

	@Test
	public void datesAreTheComingDaysWithTheirWeekdays() throws Exception {
		ArrayList<ReqDate> mDates = DateList.getReqDateInstanceList();
		assertEquals(30, mDates.size());
		SimpleDateFormat mDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
		Calendar mDay = Calendar.getInstance();
		// The calendar moves one day before each comparison, so the first date is tomorrow and the
		// dates run on without gaps.
		for (ReqDate mDate : mDates) {
			mDay.add(Calendar.DAY_OF_MONTH, 1);
			assertEquals(mDateFormat.format(mDay.getTime()), mDate.getDate());
			// The weekday is worked out again from the date text in the US locale, so the stored
			// day must agree with the stored date.
			assertEquals(new SimpleDateFormat("EEE", Locale.US).format(mDateFormat.parse(mDate.getDate())), mDate.getDay());
		}
	}

	@Test
	public void theYouTubeFeedGivesEachVideoItsTitleAndLink() throws Exception {
		// The feed URL comes with the home data, so a reply must be read before the feed.
		assertTrue(new SoapRequest("1001").sendRequest());
		new ParseYouTubeXml().createYouTubeData();
		assertEquals(2, ParseYouTubeXml.getVideos().size());
		assertEquals("What happens in an eye exam", ParseYouTubeXml.getVideos().get(0).getTitle());
		assertEquals("http://www.youtube.com/watch?v=exam0000001", ParseYouTubeXml.getVideos().get(0).getId());
		// With an empty URL createYouTubeData clears the list and returns early, so no videos from
		// the read before are kept.
		HomeMenuItem.getInstance().setYouTubeUrl("");
		new ParseYouTubeXml().createYouTubeData();
		assertEquals(0, ParseYouTubeXml.getVideos().size());
	}
}
