/*
 * Checks how the main screen's two tabs load from the feed server that TestFeed runs: jokes with
 * decoded text, and pictures behind a progress dialog with bitmaps at their recorded width. It
 * also covers the failure, offline and bad-record paths. Tests that change the data under
 * target/feed restore it in finally, so later tests read the shipped files.
 */
package com.telrador.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.telrador.TestFeed;
import com.telrador.bean.TuPian;
import com.telrador.init.R;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedTabsTest {

	@Before
	public void startFeed() throws Exception {
		TestFeed.start();
	}

	@Test
	public void jokesTabListsTheFeedsJokesDecoded() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Tab 1 holds jokes; the first load gives five rows.
		final ListFragment jokes = TestFeed.page(main, 1);
		TestFeed.waitFor("jokes", () -> jokes.getListAdapter() != null);
		ListAdapter adapter = jokes.getListAdapter();
		assertEquals(5, adapter.getCount());
		List<String> titles = TestFeed.titles("xiaohua");
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, jokes.getListView());
			assertTrue(titles.contains(((TextView) row.findViewById(R.id.tvTitle)).getText().toString()));
			String content = ((TextView) row.findViewById(R.id.tvContent)).getText().toString();
			// Content must keep its line breaks and hold no angle bracket or entity such as &amp;;
			// the (?s) flag lets the dot cross lines.
			assertTrue(content, content.contains("\n") && !content.matches("(?s).*(<|&\\w+;).*"));
		}
	}

	@Test
	public void picturesTabShowsTheDialogThenThePictures() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The dialog is shown during setup, before any data arrives.
		final ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(ShadowDialog.getShownDialogs().contains(dialog));
		assertEquals("正在加载中...", shadowOf(dialog).getMessage().toString());
		final ListFragment pictures = TestFeed.page(main, 0);
		TestFeed.waitFor("pictures and the dialog closing", () -> pictures.getListAdapter() != null && !dialog.isShowing());
		View row = pictures.getListAdapter().getView(0, null, pictures.getListView());
		final TuPian item = (TuPian) pictures.getListAdapter().getItem(0);
		assertTrue(TestFeed.titles("tupian").contains(item.getTitle()));
		assertEquals(item.getTitle(), ((TextView) row.findViewById(R.id.tvTPTitle)).getText().toString());
		final ImageView image = (ImageView) row.findViewById(R.id.ivTuPian);
		// The picture loads asynchronously; the cast assumes a BitmapDrawable, and its width must
		// match the record's width.
		TestFeed.waitFor("the picture", () -> ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == item.getWidth());
	}

	@Test
	public void failedPictureLoadClosesTheDialog() throws Exception {
		// A missing picture file makes the request fail; the dialog must still close and a toast
		// appear.
		Files.delete(TestFeed.DATA.resolve("tupian.jsonl"));
		try {
			Robolectric.buildActivity(MainActivity.class).setup();
			final Dialog dialog = ShadowDialog.getLatestDialog();
			TestFeed.waitFor("the dialog closing", () -> !dialog.isShowing());
			assertEquals("请求服务器失败，稍后再试...", ShadowToast.getTextOfLatestToast());
		} finally {
			TestFeed.restore("tupian");
		}
	}

	@Test
	public void offlineTabsRequestNothing() throws Exception {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network makes NetworkAvailable report false.
		shadowOf(manager).setActiveNetworkInfo(null);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("网络连接已断开，请联网后再试...", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// A real second plus an idle gives any stray request time to fill an adapter; both
		// adapters must stay null.
		Thread.sleep(1000);
		ShadowLooper.idleMainLooper();
		assertNull(TestFeed.page(main, 0).getListAdapter());
		assertNull(TestFeed.page(main, 1).getListAdapter());
	}

	@Test
	public void pictureWithoutHeightIsSkippedWithAToast() throws Exception {
		// Rewrites the file to its first three records, with the first one's height field removed
		// by text replacement; two rows and an error toast are expected.
		List<String> lines = Files.readAllLines(TestFeed.DATA.resolve("tupian.jsonl"), StandardCharsets.UTF_8);
		Files.write(TestFeed.DATA.resolve("tupian.jsonl"), List.of(lines.get(0).replace("\"height\":541,", ""),
				lines.get(1), lines.get(2)), StandardCharsets.UTF_8);
		try {
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			final ListFragment pictures = TestFeed.page(main, 0);
			TestFeed.waitFor("pictures", () -> pictures.getListAdapter() != null);
			assertEquals(2, pictures.getListAdapter().getCount());
			assertEquals("请求服务器失败，稍后再试...", ShadowToast.getTextOfLatestToast());
		} finally {
			TestFeed.restore("tupian");
		}
	}
}
