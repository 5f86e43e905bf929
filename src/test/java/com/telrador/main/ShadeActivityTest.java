/*
 * Drives ShadeActivity, the large-picture view. The first test taps a picture in the first page's
 * list, checks that the tap starts ShadeActivity, and builds that activity from the started
 * intent. It then checks the image's size and loading resource, waits for the picture and expects
 * a tap to finish the activity. The second test gives ShadeActivity an address that yields no
 * picture and waits for the fail resource.
 */
package com.telrador.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ImageView;

import com.telrador.TestFeed;
import com.telrador.bean.TuPian;
import com.telrador.init.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShadeActivityTest {

	@Before
	public void startFeed() throws Exception {
		TestFeed.start();
	}

	@Test
	public void tappedPictureOpensLargeAndATapCloses() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ListFragment pictures = TestFeed.page(main, 0);
		// The list's rows come from the feed, so the adapter is read only after this condition
		// holds.
		TestFeed.waitFor("pictures", () -> pictures.getListAdapter() != null);
		View row = pictures.getListAdapter().getView(1, null, pictures.getListView());
		// The row and the item come from the same adapter position, so the item's size is what the
		// large view should take.
		final TuPian item = (TuPian) pictures.getListAdapter().getItem(1);
		row.findViewById(R.id.ivTuPian).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ShadeActivity.class.getName(), intent.getComponent().getClassName());

		// Built from the very intent the tap started, so it carries the same extras.
		ShadeActivity shade = Robolectric.buildActivity(ShadeActivity.class, intent).create().get();
		final ImageView image = (ImageView) shade.findViewById(R.id.sivTuPian);
		assertEquals(item.getWidth(), image.getLayoutParams().width);
		assertEquals(item.getHeight(), image.getLayoutParams().height);
		// Until the download finishes, the view shows the loading resource.
		assertEquals(R.drawable.image_loading, shadowOf(image.getDrawable()).getCreatedFromResId());
		// The load counts as done once the shown bitmap is as wide as the item.
		TestFeed.waitFor("the picture", () -> ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == item.getWidth());
		image.performClick();
		assertTrue(shade.isFinishing());
	}

	@Test
	public void pictureThatCannotBeLoadedShowsFail() throws Exception {
		// The feed server has no context for this path, so the request fails and the view falls
		// back.
		Intent intent = new Intent().putExtra("tuPianUrl", "http://" + System.getProperty("feed.host") + "/none.png");
		ShadeActivity shade = Robolectric.buildActivity(ShadeActivity.class, intent).setup().get();
		final ImageView image = (ImageView) shade.findViewById(R.id.sivTuPian);
		assertEquals(480, image.getLayoutParams().width);
		TestFeed.waitFor("the fallback", () -> shadowOf(image.getDrawable()).getCreatedFromResId() == R.drawable.fail);
	}
}
