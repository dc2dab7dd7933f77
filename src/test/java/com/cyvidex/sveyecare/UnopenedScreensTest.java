/*
 * Opens screens directly by explicit intent and checks what each shows: the home list of tab
 * names, the about list whose rows open Content pages, the three-row base list, and the picture
 * screen with its back button. The row helper builds an adapter row without a view to recycle and
 * reads one TextView from it. Tests that need practice data, the about list and the photo URL,
 * call startApp first.
 */
package com.cyvidex.sveyecare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.soap.HomeMenuItem;
import com.obdelin.activities.AboutActivity;
import com.obdelin.activities.Content;
import com.obdelin.activities.HomeActivity;
import com.obdelin.activities.ShowPic;
import com.obdelin.activities.base;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Screens that nothing in the app opens yet, each opened by an intent.
 */
public class UnopenedScreensTest extends AppHarness {

	private static Intent intentFor(Class<?> screen) {
		// Builds an explicit intent against the Robolectric application context.
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	private static String row(ListView list, int position, int textId) {
		// Passing null as the recycled view makes the adapter inflate a fresh row.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(textId)).getText().toString();
	}

	@Test
	public void homeActivityListsTheTabNames() {
		HomeActivity mHome = open(intentFor(HomeActivity.class));
		ListView mList = mHome.findViewById(R.id.ListView01);
		assertEquals(5, mList.getAdapter().getCount());
		// Position 3 is the fourth tab, matching the label order the start test checks.
		assertEquals("Locate Us", row(mList, 3, R.id.tabText));
	}

	@Test
	public void aboutActivityOpensContentOnTheTappedPage() {
		startApp();
		AboutActivity mAbout = open(intentFor(AboutActivity.class));
		ListView mList = mAbout.findViewById(R.id.mAboutUsListViewShow);
		assertEquals("Eye Exams", row(mList, 2, R.id.mRowTextView));
		// Clicks position 2 with its row view and its adapter id, as a tap would.
		mList.performItemClick(mList.getAdapter().getView(2, null, mList), 2, mList.getAdapter().getItemId(2));
		Intent mIntent = nextStarted();
		// The page id given to Content is one more than the position: position 2 sends "3".
		assertEquals("3", mIntent.getStringExtra("id"));
		// The opened page's title matches the tapped row's text.
		Content mPage = open(mIntent);
		assertEquals("Eye Exams", ((TextView) mPage.findViewById(R.id.mTextTitleName)).getText().toString());
	}

	@Test
	public void baseListsItsThreeRows() {
		base mBase = open(intentFor(base.class));
		ListView mList = mBase.getListView();
		assertEquals(3, mList.getAdapter().getCount());
		assertEquals("Locate us", row(mList, 2, R.id.mTextViewReq));
		// A recycled row takes its new label.
		View mFirst = mList.getAdapter().getView(0, null, mList);
		mList.getAdapter().getView(1, null, mList);
		mList.getAdapter().getView(2, mFirst, mList);
		assertEquals("Locate us", ((TextView) mFirst.findViewById(R.id.mTextViewReq)).getText().toString());
	}

	@Test
	public void showPicLoadsTheNamedImageAndBackCloses() {
		startApp();
		// The image name is the photo URL held by HomeMenuItem once startApp has run.
		ShowPic mPic = open(intentFor(ShowPic.class).putExtra("name", HomeMenuItem.getInstance().getPhotoUrl()));
		// A non-null bitmap shows that the named image was loaded and decoded.
		assertNotNull(((BitmapDrawable) ((ImageView) mPic.findViewById(R.id.mPicImage)).getDrawable()).getBitmap());
		mPic.findViewById(R.id.mPicBackButton).performClick();
		assertTrue(mPic.isFinishing());
	}
}
