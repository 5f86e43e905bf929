/*
 * Hosts three list tabs in a ViewPager under a header row of three clickable labels and an
 * underline image one third of the screen wide. onCreate sizes the underline first, then builds
 * the pager. Scroll callbacks slide the underline's left margin along with the swipe. Page
 * selection recolours the labels and records mCurrentIndex, which the scroll math reads to tell
 * which way the swipe started.
 */
package com.telrador.main;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrador.init.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面
 */
public class MainActivity extends FragmentActivity {
	private ViewPager viewPager;
	private List<ListFragment> mDatas;
	private FragmentPagerAdapter fragmentPagerAdapter;
	private ImageView mTabLine;
	/**
	 * One third of the display width in pixels, used both as the underline width and as the step
	 * between tab positions; for example, a 1080 px wide screen gives 360.
	 */
	private int mSize1_3;
	private LinearLayout llQutu, llWenzi, llMore;
	private TextView tvQutu, tvWenzi, tvMore;
	/**
	 * The last selected page; it stays 0 until the first page selection, which matches the pager
	 * starting on page 0.
	 */
	private int mCurrentIndex;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initTabLine();
		initView();

	}

	private void initTabLine() {
		mTabLine = (ImageView) findViewById(R.id.ivTabline);
		Display display = this.getWindow().getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		// Integer division drops any remainder, so on a width not divisible by three the last few
		// pixels are never covered by the underline.
		mSize1_3 = outMetrics.widthPixels / 3;
		ViewGroup.LayoutParams lp = mTabLine.getLayoutParams();
		lp.width = mSize1_3;
		mTabLine.setLayoutParams(lp);
	}

	public void initView() {
		llQutu = (LinearLayout) findViewById(R.id.llQutu);
		llWenzi = (LinearLayout) findViewById(R.id.llWenzi);
		llMore = (LinearLayout) findViewById(R.id.llMore);
		tvQutu = (TextView) findViewById(R.id.tvQutu);
		tvWenzi = (TextView) findViewById(R.id.tvWenzi);
		tvMore = (TextView) findViewById(R.id.tvMore);
		viewPager = (ViewPager) findViewById(R.id.vpChangePager);
		// getCount and getItem read mDatas only when the pager asks, so mDatas has to be filled
		// before setAdapter is called below.
		fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public int getCount() {
				return mDatas.size();
			}

			@Override
			public Fragment getItem(int position) {
				return mDatas.get(position);
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// The header click listeners are set again each time any page is instantiated;
				// each call replaces the previous listener with one that does the same thing.
				llQutu.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						viewPager.setCurrentItem(0);
					}
				});
				llWenzi.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						viewPager.setCurrentItem(1);
					}
				});
				llMore.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						viewPager.setCurrentItem(2);
					}
				});
				return super.instantiateItem(container, position);
			}
		};
		// The insertion order fixes the page indices (0, 1, 2), which must match the indices used
		// by the header clicks and by the colour switch in onPageSelected.
		mDatas = new ArrayList<ListFragment>();
		QutuTabFragment qutu = new QutuTabFragment();
		WenziTabFragment wenzi = new WenziTabFragment();
		MoreTabFragment more = new MoreTabFragment();
		mDatas.add(qutu);
		mDatas.add(wenzi);
		mDatas.add(more);
		viewPager.setAdapter(fragmentPagerAdapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			/**
			 * position 当前页面，及你点击滑动的页面 offset 当前页面偏移的百分比 offsetPixels 当前页面偏移的像素位置
			 */
			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {
				// The cast assumes the underline's parent is a LinearLayout; the params object is
				// edited in place and then set again so the view lays out at the new margin.
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine.getLayoutParams();

				// Swiping from 0 to 1 reports position 0 with offset rising from 0 to 1; with
				// mSize1_3 = 360 and offset 0.5 the margin is 180. Going back from 1 to 0 also
				// reports position 0, so 360 + (0.5 − 1) × 360 = 180. Pairs not listed here, such
				// as index 2 with position 2, leave the margin unchanged.
				if (mCurrentIndex == 0 && position == 0) {// 0 -> 1
					lp.leftMargin = (int) (offset * mSize1_3 + mCurrentIndex * mSize1_3);

				} else if (mCurrentIndex == 1 && position == 0) {// 1 -> 0
					lp.leftMargin = (int) (mCurrentIndex * mSize1_3 + (offset - 1) * mSize1_3);
				} else if (mCurrentIndex == 1 && position == 1) {// 1 -> 2
					lp.leftMargin = (int) (mCurrentIndex * mSize1_3 + mSize1_3 * offset);
				} else if (mCurrentIndex == 2 && position == 1) {// 2 -> 1
					lp.leftMargin = (int) (mCurrentIndex * mSize1_3 + (offset - 1) * mSize1_3);
				}
				mTabLine.setLayoutParams(lp);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageSelected(int position) {
				// Resetting all three labels to black first leaves only the newly selected label
				// green.
				resetText();
				switch (position) {
				case 0:
					tvQutu.setTextColor(Color.parseColor("#008000"));
					break;
				case 1:
					tvWenzi.setTextColor(Color.parseColor("#008000"));
					break;
				case 2:
					tvMore.setTextColor(Color.parseColor("#008000"));
					break;
				}
				// Updated last, after the recolouring, so that later scroll callbacks measure from
				// the page that is now selected.
				mCurrentIndex = position;
			}
		});
	}

	protected void resetText() {
		tvQutu.setTextColor(Color.BLACK);
		tvWenzi.setTextColor(Color.BLACK);
		tvMore.setTextColor(Color.BLACK);
	}

}
