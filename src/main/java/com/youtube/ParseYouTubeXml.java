package com.youtube;

import com.android.soap.HomeMenuItem;
import com.obdelin.activities.Store;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads the practice's YouTube feed (an Atom feed whose URL comes with the home data) and keeps
 * each video's link and title for the More tab.
 */
public class ParseYouTubeXml {

	/**
	 * One list shared by every instance. Each read clears and refills it, and getVideos hands out
	 * this same list.
	 */
	private static ArrayList<Store> mVideos = new ArrayList<Store>();

	/**
	 * The videos of the last feed read: each Store holds the video's link as id and its title.
	 */
	public static ArrayList<Store> getVideos() {
		return mVideos;
	}

	/**
	 * Without a feed URL there are no videos; a feed that can't be read throws.
	 */
	public void createYouTubeData() throws Exception {
		// Cleared before the URL check, so a missing URL leaves no videos from an earlier feed.
		mVideos.clear();
		String mUrl = HomeMenuItem.getInstance().getYouTubeUrl();
		if (mUrl == null || mUrl.length() == 0)
			return;
		InputStream mInputStream = new URL(mUrl).openStream();
		NodeList mEntries = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(mInputStream)
				.getElementsByTagName("entry");
		mInputStream.close();
		for (int i = 0; i < mEntries.getLength(); i++) {
			Element mEntry = (Element) mEntries.item(i);
			String mLink = "";
			NodeList mLinks = mEntry.getElementsByTagName("link");
			for (int j = 0; j < mLinks.getLength(); j++) {
				Element mLinkElement = (Element) mLinks.item(j);
				// The first link is taken whatever its rel. Each later link with rel="alternate"
				// replaces it, so the last alternate link wins.
				if (mLink.length() == 0 || mLinkElement.getAttribute("rel").equals("alternate"))
					mLink = mLinkElement.getAttribute("href");
			}
			// Only the entry's first title counts, trimmed of surrounding whitespace.
			mVideos.add(new Store(mLink, mEntry.getElementsByTagName("title").item(0).getTextContent().trim()));
		}
	}
}
