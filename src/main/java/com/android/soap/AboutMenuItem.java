package com.android.soap;

import java.util.ArrayList;

/**
 * All about-us pages of the practice, in the order of the reply; pages point to their parent
 * through getChildOf().
 */
public class AboutMenuItem {

	private static AboutMenuItem mAboutMenuItem = null;

	/**
	 * Cleared at the start of each reply, then filled in document order.
	 */
	private ArrayList<AboutSubItem> mArrayListSubMenu = new ArrayList<AboutSubItem>();

	public static AboutMenuItem getInstance() {
		if (mAboutMenuItem == null)
			mAboutMenuItem = new AboutMenuItem();
		return mAboutMenuItem;
	}

	public ArrayList<AboutSubItem> getArrayListSubMenu() {
		return mArrayListSubMenu;
	}
}
