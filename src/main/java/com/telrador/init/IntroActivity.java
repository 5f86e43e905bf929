/*
 * Decides on each launch whether to show the four-slide intro or go straight to MainActivity,
 * using a boolean flag in a private preferences file that reads as true when absent. On the first
 * run the slides are added and the flag is written false at once, so later launches skip the
 * intro. Both exits start MainActivity and finish this activity, so Back does not return to the
 * intro.
 */
package com.telrador.init;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.activity.slide.FirstSlide;
import com.activity.slide.FourthSlide;
import com.activity.slide.SecondSlide;
import com.activity.slide.ThirdSlide;
import com.github.paolorotolo.appintro.AppIntro2;
import com.telrador.main.MainActivity;

public class IntroActivity extends AppIntro2 {
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	@Override
	public void init(Bundle savedInstanceState) {
		// SharedPreferences获取
		preferences = getSharedPreferences("firststart5", MODE_PRIVATE);// firststart5为文件名
		// 验证获取preferences值，最后一个参数是默认参数
		if (preferences.getBoolean("firststart5", true)) {
			// 将新的layout添加到引导页，下面是四个layout，可自己定义不同的
			addSlide(new FirstSlide(), getApplicationContext());
			addSlide(new SecondSlide(), getApplicationContext());
			addSlide(new ThirdSlide(), getApplicationContext());
			addSlide(new FourthSlide(), getApplicationContext());
			// 修改preferences的值
			editor = preferences.edit();
			// The flag is cleared while the slides are being set up, not when Done is pressed, so
			// leaving partway through still counts as having seen the intro.
			editor.putBoolean("firststart5", false);// firststart5为数据名
			// 将更改提交
			editor.commit();
		} else {
			Intent intent = new Intent(this, MainActivity.class);// MainActivity为APP的主页面
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void onDonePressed() {
		// 跳到主交互页面
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
	}
}
