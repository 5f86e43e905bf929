/*
 * Intro slide fragment that shows only the secondslide layout.
 */
package com.activity.slide;

import com.telrador.init.R;

public class SecondSlide extends Slide {

	public SecondSlide() {
		super(R.layout.secondslide);
	}
}
