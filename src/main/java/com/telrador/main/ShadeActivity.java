/*
 * Shows a single picture in a dialog-style activity. It reads the image URL and the target size
 * from the launching intent, sizes a SmartImageView to that width and height with zero margins,
 * and loads the URL with failure and loading placeholders. Tapping the image closes the activity.
 */
package com.telrador.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.loopj.android.image.SmartImageView;
import com.telrador.init.R;

public class ShadeActivity extends Activity {
	private String tuPianUrl;
	/**
	 * The 480 by 541 defaults apply only when the intent carries no width or height extra.
	 */
	private int width = 480;
	private int height = 541;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView, or the framework throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog);
		Intent mIntent = getIntent();
		tuPianUrl = mIntent.getStringExtra("tuPianUrl");
		width = mIntent.getIntExtra("width", width);
		height = mIntent.getIntExtra("height", height);
		SmartImageView sivTuPian = (SmartImageView) findViewById(R.id.sivTuPian);
		// Copies the view's current size into margin params, then wraps them as LinearLayout
		// params, which suits a LinearLayout parent.
		ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(sivTuPian.getLayoutParams());
		margin.setMargins(0, 0, 0, 0);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(margin);
		layoutParams.height = height;
		layoutParams.width = width;
		sivTuPian.setLayoutParams(layoutParams);
		sivTuPian.setImageUrl(tuPianUrl, R.drawable.fail, R.drawable.image_loading);
		sivTuPian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
