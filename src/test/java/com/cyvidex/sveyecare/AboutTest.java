/*
 * Drives the About tab of the app that AppHarness starts: the top list of pages, pages opening as
 * a sub-list, a text page or a gallery, and Back at each level. Rows are read by building each
 * adapter view, so no layout or scrolling is needed. The gallery test changes the shared
 * AboutMenuItem lists in place and expects the screens to show the change, so within a test the
 * order of these edits and the taps matters.
 */
package com.cyvidex.sveyecare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.android.soap.AboutMenuItem;
import com.android.soap.AboutSubItem;
import com.obdelin.activities.AboutActivity;
import com.obdelin.activities.Content;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ThreadPoolExecutor;

public class AboutTest extends AppHarness {

	private static String text(Content about, int id) {
		return ((TextView) about.findViewById(id)).getText().toString();
	}

	/**
	 * The titles of the list on screen, top first.
	 */
	private static String rows(Content about) {
		// Gives the titles as one string, for example "[Gallery, Eye Exams, Our Practice]", which
		// lets a whole screen be compared at once.
		ListView mList = about.findViewById(R.id.mAboutUsListViewShow);
		ArrayList<String> mTitles = new ArrayList<String>();
		for (int i = 0; i < mList.getAdapter().getCount(); i++)
			mTitles.add(mList.getAdapter().getView(i, null, mList).<TextView>findViewById(R.id.mRowTextView).getText().toString());
		return mTitles.toString();
	}

	/**
	 * Matches the exact title and clicks by position and adapter id; if there is no match it fails
	 * and lists the rows shown.
	 */
	private static void tap(Content about, String title) {
		ListView mList = about.findViewById(R.id.mAboutUsListViewShow);
		for (int i = 0; i < mList.getAdapter().getCount(); i++)
			if (mList.getAdapter().getView(i, null, mList).<TextView>findViewById(R.id.mRowTextView).getText().toString().equals(title)) {
				mList.performItemClick(null, i, mList.getAdapter().getItemId(i));
				return;
			}
		throw new AssertionError(title + " not in " + rows(about));
	}

	@Test
	public void pagesOpenByTheirTypeAndBackGoesToTheParent() {
		startApp();
		Content mAbout = tab(1);
		assertEquals("About Us", text(mAbout, R.id.mAboutUsTitleName));
		// The reply has six pages but only three are on the top level: Spring Offer, inactive in
		// the reply, is absent, and Office Hours and Our Doctors sit under Our Practice.
		assertEquals("[Gallery, Eye Exams, Our Practice]", rows(mAbout));
		assertEquals("Ver 1.0 rev (1)", text(mAbout, R.id.mAboutUsTextViewAbout));

		// A page with children opens as another list in the same Content screen, under its own
		// title.
		tap(mAbout, "Our Practice");
		assertEquals("Our Practice", text(mAbout, R.id.mAboutUsTitleName));
		assertEquals("[Office Hours, Our Doctors]", rows(mAbout));

		// A page without children opens the text layout, whose views use their own ids.
		tap(mAbout, "Our Doctors");
		assertEquals("Our Doctors", text(mAbout, R.id.mTextTitleName));
		assertEquals("Our optometrists have cared for the town's eyes for twenty years.", text(mAbout, R.id.mTextTextView));
		ImageView mPhoto = mAbout.findViewById(R.id.mTextImageView);
		// The photo arrives in the background; after it is set, the main looper is run once more
		// so layout gives the view a size.
		idle(() -> mPhoto.getVisibility() == View.VISIBLE && mPhoto.getDrawable() != null);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("page photo on screen", mPhoto.getWidth() > 0 && mPhoto.getHeight() > 0);

		// The text page's back button returns to the parent list, and Back from that list returns
		// to the top level.
		mAbout.findViewById(R.id.mTextBackButton).performClick();
		assertEquals("[Office Hours, Our Doctors]", rows(mAbout));
		mAbout.onBackPressed();
		assertEquals("[Gallery, Eye Exams, Our Practice]", rows(mAbout));
		// The tab is set to 1 first, so a move to tab 0 on Back at the top level can be seen.
		EyeDoc.tabHost.setCurrentTab(1);
		mAbout.onBackPressed();
		assertEquals(0, EyeDoc.tabHost.getCurrentTab());
	}

	@Test
	public void galleryDownloadsRetriesAndShowsAFullPicture() {
		startApp();
		Content mAbout = tab(1);
		// The second photo is missing on the server until the user retries.
		ArrayList<String> mPhotos = null;
		for (AboutSubItem mPage : AboutMenuItem.getInstance().getArrayListSubMenu())
			if (mPage.getmTitle().equals("Gallery"))
				mPhotos = mPage.getPhotoUrl();
		String mSecond = mPhotos.get(1);
		// The shared URL list is edited so that the second download fails; the good URL is kept to
		// restore it later.
		mPhotos.set(1, mSecond.replace("gal2", "missing"));

		tap(mAbout, "Gallery");
		assertEquals("Our office and our frames.", text(mAbout, R.id.mGalContent));
		View mRetry = mAbout.findViewById(R.id.mGalButtonRetry);
		idle(() -> mRetry.getVisibility() == View.VISIBLE);
		// One picture only: the first photo loaded and the download stopped at the failing second
		// one, so the third was not tried.
		idle(() -> pictures(mAbout).getChildCount() == 1);
		// Once the download has stopped, no task is left polling for photos.
		idle(() -> ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
		// Back on the gallery before retrying, Retry is still offered.
		mAbout.onBackPressed();
		tap(mAbout, "Gallery");
		idle(() -> pictures(mAbout).getChildCount() == 1);
		assertEquals(View.VISIBLE, mAbout.findViewById(R.id.mGalButtonRetry).getVisibility());

		// The URL is restored before Retry, so this time all three photos load and the download
		// overlay goes away.
		mPhotos.set(1, mSecond);
		mAbout.findViewById(R.id.mGalButtonRetry).performClick();
		idle(() -> mAbout.findViewById(R.id.mGalRelativeLayoutDownload).getVisibility() == View.GONE && pictures(mAbout).getChildCount() == 3);

		ImageView mThumbnail = (ImageView) pictures(mAbout).getChildAt(2);
		mThumbnail.performClick();
		// assertSame shows that the full picture shows the thumbnail's own Bitmap and is not
		// loaded again.
		assertSame(((BitmapDrawable) mThumbnail.getDrawable()).getBitmap(),
				((BitmapDrawable) ((ImageView) mAbout.findViewById(R.id.mPicImage)).getDrawable()).getBitmap());
		mAbout.findViewById(R.id.mPicBackButton).performClick();
		// Back from the full picture keeps the three photos already shown.
		assertEquals(3, pictures(mAbout).getChildCount());

		// Another gallery shows its own photos.
		AboutMenuItem.getInstance().getArrayListSubMenu().add(new AboutSubItem("8", "9", 1, "Our frames.",
				new ArrayList<String>(Arrays.asList(mPhotos.get(2))), "Frames", "1", true));
		mAbout.onBackPressed();
		tap(mAbout, "Frames");
		idle(() -> mAbout.findViewById(R.id.mGalRelativeLayoutDownload).getVisibility() == View.GONE && pictures(mAbout).getChildCount() == 1);
		// The content description holds the photo URL, which shows that this picture comes from
		// the new gallery's own list.
		assertEquals(mPhotos.get(2), pictures(mAbout).getChildAt(0).getContentDescription());
	}

	/**
	 * The table holding the gallery pictures, one child per photo shown.
	 */
	private static TableLayout pictures(Content about) {
		return about.findViewById(R.id.mGalTableLayoutPictureHolher);
	}

	@Test
	public void backGoesToTheFirstTabOfTheHostThatRunsTheScreen() {
		startApp();
		// Tabs and a separate AboutActivity are opened under the first host, then a new start
		// replaces EyeDoc.tabHost; every Back below must act on the new host.
		tab(1);
		tab(2);
		open(new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class));
		// The app starts again, with a new tab host.
		startApp();
		((Content) tab(1)).onBackPressed();
		assertEquals(0, EyeDoc.tabHost.getCurrentTab());
		tab(2).findViewById(R.id.mContactUsBackButton).performClick();
		assertEquals(0, EyeDoc.tabHost.getCurrentTab());
		EyeDoc.tabHost.setCurrentTab(1);
		AboutActivity mAbout = open(new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class));
		mAbout.findViewById(R.id.mAboutUsBack).performClick();
		assertEquals(0, EyeDoc.tabHost.getCurrentTab());
	}
}
