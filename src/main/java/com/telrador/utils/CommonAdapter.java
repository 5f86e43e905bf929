/*
 * Backs a ListView with a List: count and items come from the list and ids are positions. getView
 * gets a row through ViewHolder and lets the subclass's convert fill it.
 */
package com.telrador.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用的ListView适配器：子类只需在convert中把一条数据绑定到ViewHolder上。
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
	/**
	 * Held by reference; changes show once the adapter is told the data changed.
	 */
	protected List<T> mDatas;
	protected Context context;
	private int layoutId;

	public CommonAdapter(List<T> mDatas, Context context, int layoutId) {
		this.mDatas = mDatas;
		this.context = context;
		this.layoutId = layoutId;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = ViewHolder.get(context, convertView, parent, layoutId);
		convert(viewHolder, getItem(position));
		return viewHolder.getConvertView();
	}

	public abstract void convert(ViewHolder viewHolder, T t);
}
