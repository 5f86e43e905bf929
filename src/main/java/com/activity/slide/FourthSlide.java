/*
 * Intro slide fragment that shows only the fourthslide layout.
 */
package com.activity.slide;

import com.telrador.init.R;

public class FourthSlide extends Slide {

	public FourthSlide() {
		super(R.layout.fourthslide);
	}
}
