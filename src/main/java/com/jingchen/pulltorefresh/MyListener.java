/*
 * Handles pull-to-refresh gestures on a list of Wenzi items by waiting five seconds and then
 * calling ShenMaAsyncHttp.refreshWenzi with a direction code, the shared list and the fragment.
 * Each callback stores its code, -1 for pull-down refresh and 1 for load-more, and sends it as the
 * what of an empty message. The message goes to a new Handler, so the request runs later on the
 * looper thread that created that Handler.
 */
package com.jingchen.pulltorefresh;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ListFragment;

import com.telrador.baseadapter.MyAdapter;
import com.telrador.bean.Wenzi;
import com.telrador.utils.ShenMaAsyncHttp;

import java.util.List;

public class MyListener implements PullToRefreshLayout.OnRefreshListener{
	
	/**
	 * This list is passed unchanged to the HTTP helper on each callback, and this class never
	 * edits it itself.
	 */
	private List<Wenzi> mDatas;
	private MyAdapter myAdapter;
	private ListFragment listFragment;
	private Context context;
	private int direction;
	
	public MyListener(Context context,List<Wenzi> mDatas,ListFragment listFragment){
		this.context=context;
		this.mDatas=mDatas;
		this.listFragment=listFragment;
	}

	@Override
	public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
		// -1 marks a pull-down refresh. The handler reads msg.what rather than this field, so a
		// later onLoadMore that overwrites direction does not change a message already queued.
		direction=-1;
		// 下拉刷新操作
		new Handler() {
			@Override
			public void handleMessage(Message msg) {
			    // The message carries the direction it was sent with.
			    ShenMaAsyncHttp.refreshWenzi(msg.what,pullToRefreshLayout,context,mDatas,myAdapter,listFragment);
			}
		}.sendEmptyMessageDelayed(direction, 5000);
	}

	@Override
	public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
		// 1 marks loading more at the bottom. Each gesture posts its own delayed message, so
		// pulling both ways quickly queues two separate requests.
		direction=1;
		// 加载操作
		new Handler() {
			@Override
			public void handleMessage(Message msg) {
			    ShenMaAsyncHttp.refreshWenzi(msg.what,pullToRefreshLayout,context,mDatas,myAdapter,listFragment);
			}
		}.sendEmptyMessageDelayed(direction, 5000);
	}

}
