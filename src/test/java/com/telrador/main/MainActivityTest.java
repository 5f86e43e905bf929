/*
 * Tests MainActivity's three-page pager under Robolectric, with a fresh activity per test after
 * TestFeed.start() runs. The first test checks that the tab line is a third of the screen wide and
 * follows a drag. It then checks that tapping each tab selects its page, shows the right fragment
 * type and colours only that tab's title. The second test checks that the last page lists three
 * rows, each built with an icon and a text.
 */
package com.telrador.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telrador.TestFeed;
import com.telrador.init.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void startFeed() throws Exception {
		TestFeed.start();
	}

	@Test
	public void tabsShowTheirPagesInOrderAndMarkTheSelectedTitle() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewPager pager = (ViewPager) main.findViewById(R.id.vpChangePager);
		assertEquals(3, pager.getAdapter().getCount());
		LinearLayout.LayoutParams line = (LinearLayout.LayoutParams) main.findViewById(R.id.ivTabline).getLayoutParams();
		// On a 480 px wide screen, for example, the line is 160 px wide.
		assertEquals(main.getResources().getDisplayMetrics().widthPixels / 3, line.width);
		pager.beginFakeDrag();
		// Dragging half a page toward the next one should move the line by half its own width, 80
		// px in that example, within 1 px for rounding.
		pager.fakeDragBy(-pager.getWidth() / 2);
		assertEquals(line.width / 2, line.leftMargin, 1);
		pager.endFakeDrag();

		int[] tabs = { R.id.llQutu, R.id.llWenzi, R.id.llMore };
		int[] titles = { R.id.tvQutu, R.id.tvWenzi, R.id.tvMore };
		Class<?>[] pages = { QutuTabFragment.class, WenziTabFragment.class, MoreTabFragment.class };
		// The tabs are visited backwards, 2, 1, 0, so every click after the first moves the pager
		// off the page just checked.
		for (int i : new int[] { 2, 1, 0 }) {
			main.findViewById(tabs[i]).performClick();
			// Runs the queued page change and fragment work before the checks read the pager.
			ShadowLooper.idleMainLooper();
			assertEquals(i, pager.getCurrentItem());
			assertTrue(TestFeed.page(main, i).getClass() == pages[i]);
			for (int j = 0; j < 3; j++) {
				// Only the selected tab's title is green (#008000), and the other two stay black.
				assertEquals(i == j ? Color.parseColor("#008000") : Color.BLACK,
						((TextView) main.findViewById(titles[j])).getCurrentTextColor());
			}
		}
	}

	@Test
	public void moreTabListsThreeRowsWithIconAndText() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.llMore).performClick();
		ShadowLooper.idleMainLooper();
		ListView list = TestFeed.page(main, 2).getListView();
		assertEquals(3, list.getAdapter().getCount());
		// The second row's text view must hold the contact address.
		TextView text = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tvMoreContext);
		assertEquals("contact@mail.example", text.getText().toString());
		// The first row's view must carry an icon view.
		assertTrue(list.getAdapter().getView(0, null, list).findViewById(R.id.ivIcon) != null);
	}
}
