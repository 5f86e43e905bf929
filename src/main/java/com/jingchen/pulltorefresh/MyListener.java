package com.jingchen.pulltorefresh;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ListFragment;

import com.telrador.baseadapter.MyAdapter;
import com.telrador.bean.Wenzi;
import com.telrador.utils.ShenMaAsyncHttp;

import java.util.List;

/**
 * Schedules a reload of the Wenzi list. Direction -1 refreshes from the top and 1 loads more.
 */
public class MyListener implements PullToRefreshLayout.OnRefreshListener{
	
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
		direction=-1;
		// 下拉刷新操作
		new Handler() {
			@Override
			public void handleMessage(Message msg) {
			    // Direction is read when the message arrives, not when it is sent. A refresh and a
			    // load-more within 5 s both pass the later value.
			    ShenMaAsyncHttp  .refreshWenzi(direction,pullToRefreshLayout,context,mDatas,myAdapter,listFragment);  
			}
		}.sendEmptyMessageDelayed(0, 5000);
	}

	@Override
	public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
		direction=1;
		// 加载操作
		new Handler() {
			@Override
			public void handleMessage(Message msg) {
			    ShenMaAsyncHttp.refreshWenzi(direction,pullToRefreshLayout,context,mDatas,myAdapter,listFragment);
			}
		}.sendEmptyMessageDelayed(0, 5000);
	}

}
