/*
 * Renders each TuPian row with its title and an image loaded from its source URL. Tapping the
 * image opens ShadeActivity for that picture, passing along its URL and size.
 */
package com.telrador.baseadapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.telrador.bean.TuPian;
import com.telrador.init.R;
import com.telrador.main.ShadeActivity;
import com.telrador.utils.CommonAdapter;
import com.telrador.utils.ViewHolder;

import java.util.List;

public class TuPianAdapter extends CommonAdapter<TuPian> {
	

	public TuPianAdapter(List<TuPian> mDatas, Context context) {
		super(mDatas, context, R.layout.tpitem_listview);
	}

	@Override
	public void convert(ViewHolder viewHolder, final TuPian bean) {
		viewHolder.setText(R.id.tvTPTitle, bean.getTitle()).setImageURL(R.id.ivTuPian, bean.getSourceUrl());
		// The click listener is replaced on every bind. A recycled row therefore always opens the
		// picture it currently shows, which is captured through the final bean.
		viewHolder.getView(R.id.ivTuPian).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,ShadeActivity.class);
				// ShadeActivity reads the URL, width and height back under these extra keys, so
				// the key names must match on both sides.
				intent.putExtra("tuPianUrl", bean.getSourceUrl());
				intent.putExtra("width", bean.getWidth());
				intent.putExtra("height", bean.getHeight());
				context.startActivity(intent);
			}
		});
	}
}
