/*
 * Drives the pull layouts of the main screen's two tabs with synthetic drags: jokes in tab 1 and
 * pictures in tab 0, against the feed server that TestFeed runs. A refresh must put five new items
 * before the old ones and a load-more five after them, each new run consecutive in the feed file.
 * The state texts and the head's final position are checked too.
 */
package com.jingchen.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telrador.TestFeed;
import com.telrador.bean.TuPian;
import com.telrador.bean.Wenzi;
import com.telrador.init.R;
import com.telrador.main.MainActivity;

import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshLayoutTest {
	private MainActivity main;

	@Before
	public void openMain() throws Exception {
		TestFeed.start();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void jokesPullDown() throws Exception {
		List<String> before = loaded(1);
		PullToRefreshLayout layout = (PullToRefreshLayout) main.findViewById(R.id.refresh_view);
		TextView state = (TextView) layout.findViewById(R.id.state_tv);
		// A 60 px drag moves the layout 30 px, short of arming, so the initial text stays; 400 px
		// moves it 200 px and starts a refresh.
		TestFeed.drag(layout, 60);
		assertEquals("下拉刷新", state.getText().toString());
		TestFeed.drag(layout, 400);
		assertEquals("正在刷新...", state.getText().toString());
		List<String> after = afterListener(1, before.size() + 5);
		assertEquals(before, after.subList(5, after.size()));
		assertFeedOrder("xiaohua", after.subList(0, 5));
		assertEquals("刷新成功", state.getText().toString());
		// Two seconds cover the one-second result delay and the 200 ms collapse, after which the
		// head ends at or above the top.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(layout.findViewById(R.id.head_view).getBottom() <= 0);
	}

	@Test
	public void jokesPullUp() throws Exception {
		List<String> before = loaded(1);
		PullToRefreshLayout layout = (PullToRefreshLayout) main.findViewById(R.id.refresh_view);
		// canPullUp needs the last row flush with the list's bottom before the upward drag.
		showLastRow(1);
		TestFeed.drag(layout, -400);
		assertEquals("正在加载...", ((TextView) layout.findViewById(R.id.loadstate_tv)).getText().toString());
		List<String> after = afterListener(1, before.size() + 5);
		assertEquals(before, after.subList(0, before.size()));
		assertFeedOrder("xiaohua", after.subList(before.size(), after.size()));
		// The list is expected to select the first appended row.
		assertEquals(before.size(), page(1).getListView().getSelectedItemPosition());
	}

	@Test
	public void picturesPullDownThenUp() throws Exception {
		List<String> before = loaded(0);
		PullToRefreshLayout layout = (PullToRefreshLayout) main.findViewById(R.id.quturefresh_view);
		TestFeed.drag(layout, 400);
		List<String> refreshed = afterListener(0, before.size() + 5);
		assertEquals(before, refreshed.subList(5, refreshed.size()));
		assertFeedOrder("tupian", refreshed.subList(0, 5));

		// Lets DONE return to INIT first, since a pull arms only from INIT.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		showLastRow(0);
		TestFeed.drag(layout, -400);
		List<String> more = afterListener(0, refreshed.size() + 5);
		assertEquals(refreshed, more.subList(0, refreshed.size()));
		assertFeedOrder("tupian", more.subList(refreshed.size(), more.size()));
	}

	/** A listener's refresh and load-more both pending at once each keep their own direction. */
	@Test
	public void refreshThenLoadMoreWithinTheDelayKeepTheirDirections() throws Exception {
		// Calls each listener directly, refresh then load-more, before either request answers, on
		// a one-item list. Both tabs must end with 11 rows: five refreshed before the seeded item
		// and five loaded after it.
		loaded(0);
		loaded(1);
		List<Wenzi> jokes = new ArrayList<Wenzi>(List.of(new Wenzi("shown", "")));
		PullToRefreshLayout layout = (PullToRefreshLayout) main.findViewById(R.id.refresh_view);
		MyListener jokesListener = new MyListener(main, jokes, page(1));
		jokesListener.onRefresh(layout);
		jokesListener.onLoadMore(layout);
		List<TuPian> pictures = new ArrayList<TuPian>(List.of(new TuPian("shown", "", 1, 1)));
		layout = (PullToRefreshLayout) main.findViewById(R.id.quturefresh_view);
		QuTuListener picturesListener = new QuTuListener(main, pictures, page(0));
		picturesListener.onRefresh(layout);
		picturesListener.onLoadMore(layout);
		for (int position = 0; position < 2; position++) {
			assertEquals(5, afterListener(position, 11).indexOf("shown"));
		}
	}

	@Test
	public void failedRefreshShowsTheFailState() throws Exception {
		loaded(1);
		// Without the jokes file the request fails; finally restores it so later tests see the
		// data.
		Files.delete(TestFeed.DATA.resolve("xiaohua.jsonl"));
		try {
			PullToRefreshLayout layout = (PullToRefreshLayout) main.findViewById(R.id.refresh_view);
			TextView state = (TextView) layout.findViewById(R.id.state_tv);
			TestFeed.drag(layout, 400);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
			TestFeed.waitFor("the failure", () -> state.getText().toString().equals("刷新失败"));
			assertEquals("请求服务器失败，稍后再试...", ShadowToast.getTextOfLatestToast());
		} finally {
			TestFeed.restore("xiaohua");
		}
	}

	private ListFragment page(int position) {
		return TestFeed.page(main, position);
	}

	/** The titles the tab lists once its first load has arrived. */
	private List<String> loaded(int position) throws InterruptedException {
		// Waits for the first adapter, then idles a second so pending posts settle.
		TestFeed.waitFor("the first load", () -> page(position).getListAdapter() != null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return titles(position);
	}

	/**
	 * Scrolls the tab's list until its last row ends at the list's bottom, as a finger would before
	 * pulling it up; a row grows when its picture arrives.
	 */
	private void showLastRow(int position) throws InterruptedException {
		final ListView list = page(position).getListView();
		// Positions the last row so its bottom meets the list's bottom, and retries until
		// canPullUp's exact conditions hold.
		TestFeed.waitFor("the list's end", () -> {
			View last = list.getChildAt(list.getChildCount() - 1);
			list.setSelectionFromTop(list.getCount() - 1, list.getHeight() - last.getHeight());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			last = list.getChildAt(list.getChildCount() - 1);
			return list.getLastVisiblePosition() == list.getCount() - 1 && last.getBottom() == list.getHeight();
		});
	}

	/** The titles the tab lists once the listener's delayed request has brought them. */
	private List<String> afterListener(int position, int count) throws InterruptedException {
		// Idles five seconds of looper time to run the delayed request, then waits in real time
		// for the count.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		TestFeed.waitFor("the feed", () -> page(position).getListAdapter().getCount() == count);
		return titles(position);
	}

	private List<String> titles(int position) {
		ListAdapter adapter = page(position).getListAdapter();
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			// Joke rows are Wenzi; picture rows are TuPian.
			titles.add(item instanceof Wenzi ? ((Wenzi) item).getTitle() : ((TuPian) item).getTitle());
		}
		return titles;
	}

	/** Titles that follow one another in the feed's data, going round it. */
	private static void assertFeedOrder(String feed, List<String> titles) throws Exception {
		List<String> data = TestFeed.titles(feed);
		int start = data.indexOf(titles.get(0));
		for (int i = 0; i < titles.size(); i++) {
			// Wraps with modulo: with 7 titles and start 5, it expects indexes 5, 6, 0, 1, 2.
			assertEquals(data.get((start + i) % data.size()), titles.get(i));
		}
	}
}
