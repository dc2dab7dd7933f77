/*
 * Checks the More tab: it lists the videos that ParseYouTubeXml read from the feed, a tap on one
 * opens its link in a viewer, and Back returns to the first tab.
 */
package com.cyvidex.sveyecare;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.activities.more.MoreActivity;

import org.junit.Test;

public class MoreTest extends AppHarness {

	@Test
	public void moreListsThePracticeVideosAndATapOpensOne() {
		startApp();
		MoreActivity mMore = tab(4);
		ListView mVideos = mMore.findViewById(R.id.mAboutUsListViewShow);
		assertEquals(2, mVideos.getAdapter().getCount());
		// The adapter item is the video's title, while the intent below carries its link.
		assertEquals("Caring for your contact lenses", mVideos.getAdapter().getItem(1));
		mVideos.performItemClick(null, 1, 1);
		Intent mIntent = nextStarted();
		assertEquals(Intent.ACTION_VIEW, mIntent.getAction());
		// The link is the video's id, from the feed entry's alternate link.
		assertEquals("http://www.youtube.com/watch?v=lenses00002", mIntent.getDataString());
		mMore.findViewById(R.id.mAboutUsBack).performClick();
		assertEquals(0, EyeDoc.tabHost.getCurrentTab());
	}
}
