/*
 * Intro slide fragment that shows only the firstslide layout.
 */
package com.activity.slide;

import com.telrador.init.R;

public class FirstSlide extends Slide {

	public FirstSlide() {
		super(R.layout.firstslide);
	}
}
