/*
 * Works like the text-list listener but for TuPian picture items. After a five-second delay it
 * calls ShenMaAsyncHttp.refreshQutu with a direction code, the picture list, the adapter field and
 * the fragment. The code is -1 for a pull-down refresh and 1 for a load-more. It travels as the
 * what of an empty message on a newly created Handler, so each gesture schedules its own
 * independent request.
 */
package com.jingchen.pulltorefresh;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ListFragment;

import com.telrador.baseadapter.TuPianAdapter;
import com.telrador.bean.TuPian;
import com.telrador.utils.ShenMaAsyncHttp;

import java.util.List;

public class QuTuListener implements PullToRefreshLayout.OnRefreshListener {

	private List<TuPian> mDatas;
	private TuPianAdapter tuPianAdapter;
	private ListFragment listFragment;
	private Context context;
	private int direction;
	
	public QuTuListener(Context context,List<TuPian> mDatas,ListFragment listFragment){
		this.context=context;
		this.mDatas=mDatas;
		this.listFragment=listFragment;
	}

	@Override
	public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
		// -1 signals a refresh from the top. The value is frozen into the message when it is sent,
		// so later writes to direction cannot alter it.
		direction=-1;
		// 下拉刷新操作
		new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// The message carries the direction it was sent with.
				ShenMaAsyncHttp.refreshQutu(msg.what,
						pullToRefreshLayout, context, mDatas, tuPianAdapter, listFragment);
			}
		}.sendEmptyMessageDelayed(direction, 5000);
	}

	@Override
	public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
		// 1 signals loading more items at the bottom, delivered through the same 5000 ms delayed
		// message as a refresh.
		direction=1;
		// 加载操作
		new Handler() {
			@Override
			public void handleMessage(Message msg) {
				ShenMaAsyncHttp.refreshQutu(msg.what,
						pullToRefreshLayout, context, mDatas, tuPianAdapter, listFragment);
			}
		}.sendEmptyMessageDelayed(direction, 5000);
	}
}
