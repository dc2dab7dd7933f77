package com.cyvidex.sveyecare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.android.soap.AboutMenuItem;
import com.android.soap.AboutSubItem;
import com.obdelin.activities.Content;

import org.junit.Test;

import java.util.ArrayList;

public class AboutTest extends AppHarness {

	private static String text(Content about, int id) {
		return ((TextView) about.findViewById(id)).getText().toString();
	}

	/**
	 * The titles of the list on screen, top first.
	 */
	private static String rows(Content about) {
		ListView mList = about.findViewById(R.id.mAboutUsListViewShow);
		ArrayList<String> mTitles = new ArrayList<String>();
		for (int i = 0; i < mList.getAdapter().getCount(); i++)
			mTitles.add(mList.getAdapter().getView(i, null, mList).<TextView>findViewById(R.id.mRowTextView).getText().toString());
		return mTitles.toString();
	}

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
		assertEquals("[Gallery, Eye Exams, Our Practice]", rows(mAbout));
		assertEquals("Ver 1.0 rev (1)", text(mAbout, R.id.mAboutUsTextViewAbout));

		tap(mAbout, "Our Practice");
		assertEquals("Our Practice", text(mAbout, R.id.mAboutUsTitleName));
		assertEquals("[Office Hours, Our Doctors]", rows(mAbout));

		tap(mAbout, "Our Doctors");
		assertEquals("Our Doctors", text(mAbout, R.id.mTextTitleName));
		assertEquals("Our optometrists have cared for the town's eyes for twenty years.", text(mAbout, R.id.mTextTextView));
		ImageView mPhoto = mAbout.findViewById(R.id.mTextImageView);
		idle(() -> mPhoto.getVisibility() == View.VISIBLE && mPhoto.getDrawable() != null);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("page photo on screen", mPhoto.getWidth() > 0 && mPhoto.getHeight() > 0);

		mAbout.findViewById(R.id.mTextBackButton).performClick();
		assertEquals("[Office Hours, Our Doctors]", rows(mAbout));
		mAbout.onBackPressed();
		assertEquals("[Gallery, Eye Exams, Our Practice]", rows(mAbout));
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
		mPhotos.set(1, mSecond.replace("gal2", "missing"));

		tap(mAbout, "Gallery");
		assertEquals("Our office and our frames.", text(mAbout, R.id.mGalContent));
		View mRetry = mAbout.findViewById(R.id.mGalButtonRetry);
		idle(() -> mRetry.getVisibility() == View.VISIBLE);
		TableLayout mPictures = mAbout.findViewById(R.id.mGalTableLayoutPictureHolher);
		idle(() -> mPictures.getChildCount() == 1);

		mPhotos.set(1, mSecond);
		mRetry.performClick();
		View mDownload = mAbout.findViewById(R.id.mGalRelativeLayoutDownload);
		idle(() -> mDownload.getVisibility() == View.GONE && mPictures.getChildCount() == 3);

		ImageView mThumbnail = (ImageView) mPictures.getChildAt(2);
		mThumbnail.performClick();
		assertSame(((BitmapDrawable) mThumbnail.getDrawable()).getBitmap(),
				((BitmapDrawable) ((ImageView) mAbout.findViewById(R.id.mPicImage)).getDrawable()).getBitmap());
		mAbout.findViewById(R.id.mPicBackButton).performClick();
		assertEquals(3, ((TableLayout) mAbout.findViewById(R.id.mGalTableLayoutPictureHolher)).getChildCount());
	}
}
