/*
 * Binds each More entry to a more_item_listview row, with its text in tvMoreContext and its
 * drawable resource ID shown in ivIcon.
 */
package com.telrador.baseadapter;

import android.content.Context;

import com.telrador.bean.More;
import com.telrador.init.R;
import com.telrador.utils.CommonAdapter;
import com.telrador.utils.ViewHolder;

import java.util.List;

public class MoreAdapter extends CommonAdapter<More> {

	public MoreAdapter(List<More> mDatas, Context context) {
		super(mDatas, context, R.layout.more_item_listview);
	}

	@Override
	public void convert(ViewHolder viewHolder, More bean) {
		// setText returns the holder, so the image call chains onto the same row.
		viewHolder.setText(R.id.tvMoreContext, bean.getContent()).setImageResource(R.id.ivIcon, bean.getResId());
	}

}
