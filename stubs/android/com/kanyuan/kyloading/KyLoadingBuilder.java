/*
 * Stand-in for KyLoadingBuilder, which no package registry serves: a modal loading dialog with a
 * text, handed on to Android's ProgressDialog. Only what the app calls.
 */
package com.kanyuan.kyloading;

import android.app.ProgressDialog;
import android.content.Context;

public class KyLoadingBuilder {
	private final ProgressDialog dialog;

	public KyLoadingBuilder(Context context) {
		dialog = new ProgressDialog(context);
	}

	public void setText(String text) {
		dialog.setMessage(text);
	}

	/** Whether a touch outside the dialog closes it. */
	public void setOutsideTouchable(boolean touchable) {
		dialog.setCanceledOnTouchOutside(touchable);
	}

	/** Whether the back key closes the dialog. */
	public void setBackTouchable(boolean touchable) {
		dialog.setCancelable(touchable);
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
