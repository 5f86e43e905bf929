/*
 * Base fragment for the intro slides: a subclass passes one layout id, and onCreateView inflates
 * it without attaching, since the fragment manager adds the view itself.
 */
package com.activity.slide;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 引导页的一页：只显示给定的layout
 */
abstract class Slide extends Fragment {
	private final int layoutId;

	Slide(int layoutId) {
		this.layoutId = layoutId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(layoutId, container, false);
	}
}
