/*
 * Intro slide fragment that shows only the thirdslide layout.
 */
package com.activity.slide;

import com.telrador.init.R;

public class ThirdSlide extends Slide {

	public ThirdSlide() {
		super(R.layout.thirdslide);
	}
}
