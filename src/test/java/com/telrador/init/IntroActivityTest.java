/*
 * Checks the intro screen's two launch paths through the firststart5 preference. A first launch
 * shows four slides, stores false and opens the main screen from the done button. A launch with
 * the flag already false opens the main screen and finishes at once.
 */
package com.telrador.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.activity.slide.FirstSlide;
import com.activity.slide.FourthSlide;
import com.telrador.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

	@Test
	public void firstLaunchShowsFourSlidesClearsFlagAndDoneOpensMain() {
		IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
		ViewPager pager = (ViewPager) intro.findViewById(com.github.paolorotolo.appintro.R.id.view_pager);
		assertEquals(4, pager.getAdapter().getCount());
		assertTrue(((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0) instanceof FirstSlide);
		assertTrue(((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(3) instanceof FourthSlide);
		// getBoolean defaults to true here, so false can only come from the activity writing it.
		assertFalse(intro.getSharedPreferences("firststart5", Context.MODE_PRIVATE).getBoolean("firststart5", true));

		// Goes to the last slide before pressing done.
		pager.setCurrentItem(3);
		intro.findViewById(com.github.paolorotolo.appintro.R.id.done).performClick();
		Intent next = shadowOf(intro).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(intro.isFinishing());
	}

	@Test
	public void laterLaunchOpensMainAtOnce() {
		// commit writes synchronously, so the activity built next already reads the flag as false.
		RuntimeEnvironment.getApplication().getSharedPreferences("firststart5", Context.MODE_PRIVATE).edit()
				.putBoolean("firststart5", false).commit();
		IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
		assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
		assertTrue(intro.isFinishing());
	}
}
