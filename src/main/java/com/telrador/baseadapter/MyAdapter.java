/*
 * Binds each Wenzi item to an item_listview row, showing its title in tvTitle and its body text in
 * tvContent.
 */
package com.telrador.baseadapter;

import android.content.Context;

import com.telrador.bean.Wenzi;
import com.telrador.init.R;
import com.telrador.utils.CommonAdapter;
import com.telrador.utils.ViewHolder;

import java.util.List;

public class MyAdapter extends CommonAdapter<Wenzi> {

	public MyAdapter(List<Wenzi> mDatas, Context context) {
		super(mDatas, context, R.layout.item_listview);

	}

	@Override
	public void convert(ViewHolder viewHolder, Wenzi bean) {
		// Both setters chain on the holder and fill the same recycled row.
		viewHolder.setText(R.id.tvTitle, bean.getTitle()).setText(R.id.tvContent, bean.getContent());
	}

}
