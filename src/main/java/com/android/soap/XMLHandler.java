package com.android.soap;

import com.activities.lists.TimeList;
import com.android.locateus.LocateAddress;
import com.android.locateus.LocateUs;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads the service's reply into HomeMenuItem, AboutMenuItem, ContactUs, LocateUs and TimeList.
 * Each item element (Home, Add, Page, ContactInformation, Phone, Email, Address,
 * RequestAppointment, Location) holds its fields as child elements; a field that is missing or
 * empty is read as "". A page lists its photos as repeated Photo elements. AppointmentTime
 * elements give one slot each for the weekday in their Day attribute.
 */
public class XMLHandler extends DefaultHandler {

	/**
	 * Text of the element being read; reset at each tag so a parent never collects its children's
	 * text.
	 */
	private StringBuilder mText = new StringBuilder();
	/**
	 * Fields of the current item by element name; a repeated name keeps its last value.
	 */
	private HashMap<String, String> mFields = new HashMap<String, String>();
	private ArrayList<String> mPhotos = new ArrayList<String>();
	private String mDay = null;
	private boolean mResultRead = false;

	/**
	 * True once the whole result element of the reply has been read.
	 */
	public boolean isResultRead() {
		return mResultRead;
	}

	@Override
	public void startDocument() {
		// Every reply replaces the data of the one before.
		HomeMenuItem.getInstance().getAddList().clear();
		AboutMenuItem.getInstance().getArrayListSubMenu().clear();
		ContactUs.getInstance().getArrayList().clear();
		LocateUs.getInstance().getAddress().clear();
		TimeList.getInstance().clear();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// Clearing here means a field's text is only what lies directly inside that element.
		mText.setLength(0);
		if (qName.equals("AppointmentTime"))
			mDay = attributes.getValue("Day");
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		// SAX may hand one text over in several chunks, so they are appended.
		mText.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		// Trimmed, so indentation around a value is dropped: " 9:00 " becomes "9:00".
		String mValue = mText.toString().trim();
		mText.setLength(0);
		if (qName.equals("Home")) {
			HomeMenuItem.getInstance().setContent(field("Content"));
			HomeMenuItem.getInstance().setPhotoUrl(field("PhotoUrl"));
			HomeMenuItem.getInstance().setYouTubeUrl(field("YouTubeUrl"));
		} else if (qName.equals("Add")) {
			HomeMenuItem.getInstance().getAddList().add(new Adds(field("ImageUrl"), field("DestinationUrl")));
		} else if (qName.equals("Page")) {
			// An absent Level gives parseInt(""), which throws, ends the parse and makes
			// sendRequest return false. Only "true", in any case, counts as active.
			AboutMenuItem.getInstance().getArrayListSubMenu().add(new AboutSubItem(field("PageMasterId"),
					field("AppTypeId"), Integer.parseInt(field("Level")), field("Content"), mPhotos,
					field("Title"), field("ChildOf"), Boolean.parseBoolean(field("IsActive"))));
		} else if (qName.equals("ContactInformation")) {
			ContactUs.getInstance().getArrayList().add(new ContactInformation(field("IsActive"),
					field("Photo"), field("Line1"), field("Line2"), field("City"), field("State"), field("Zip")));
		} else if (qName.equals("Phone")) {
			ContactUs.getInstance().getArrayList().add(new Phone(field("Title"), field("PhoneNumber"), field("IsActive")));
		} else if (qName.equals("Email")) {
			ContactUs.getInstance().getArrayList().add(new Email(field("Title"), field("ToAddress"),
					field("Subject"), field("IsActive")));
		} else if (qName.equals("Address")) {
			ContactUs.getInstance().getArrayList().add(new Address(field("Title"), field("ToAddress"),
					field("Subject"), field("Content"), field("IsActive")));
		} else if (qName.equals("RequestAppointment")) {
			ContactUs.getInstance().getArrayList().add(new RequestAppointment(field("Title"),
					field("ToAddress"), field("Subject"), field("Content"), field("IsActive")));
		} else if (qName.equals("Location")) {
			LocateUs.getInstance().getAddress().add(new LocateAddress(field("Lonitude"), field("Latitude"),
					field("Line1"), field("Line2"), field("City"), field("State"), field("Zip")));
		} else if (qName.equals("AppointmentTime")) {
			// The slot is the element's own text; the reset below still runs after it.
			TimeList.getInstance().addTime(mDay, mValue);
		} else if (qName.equals("GetMemberDataResult")) {
			// Set only when the result element closes, so a reply cut off earlier reads as
			// unfinished.
			mResultRead = true;
		} else {
			// A field of the item being read.
			if (qName.equals("Photo"))
				mPhotos.add(mValue);
			mFields.put(qName, mValue);
			// Returning keeps the fields for the enclosing item.
			return;
		}
		// The item is done: the next one starts without fields or photos.
		mFields.clear();
		// A new list rather than clear(), since the finished Page holds the old one.
		mPhotos = new ArrayList<String>();
	}

	private String field(String name) {
		String mValue = mFields.get(name);
		// Absent fields read as "", so no item gets null from here.
		return mValue == null ? "" : mValue;
	}
}
