/*
 * Stand-in for SmartImageView, which no package registry serves: an ImageView that shows the
 * loading resource, fetches the picture at a URL off the main thread (through android-async-http)
 * and then shows it, or the fallback resource when it cannot be loaded. Only what the app calls.
 */
package com.loopj.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public class SmartImageView extends ImageView {
	private static final AsyncHttpClient client = new AsyncHttpClient();
	private String url;

	public SmartImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageUrl(final String url, final Integer fallbackResource, Integer loadingResource) {
		this.url = url;
		if (loadingResource != null) {
			setImageResource(loadingResource);
		}
		client.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] body) {
				Bitmap bitmap = body == null ? null : BitmapFactory.decodeByteArray(body, 0, body.length);
				if (bitmap == null) {
					onFailure(statusCode, headers, body, null);
				} else if (url.equals(SmartImageView.this.url)) {
					setImageBitmap(bitmap);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
				// A row that was recycled for another picture meanwhile keeps that one.
				if (fallbackResource != null && url.equals(SmartImageView.this.url)) {
					setImageResource(fallbackResource);
				}
			}
		});
	}
}
