/*
 * Builds the picture tab. On the first view creation it shows a loading dialog that cannot be
 * dismissed by touch or Back and, if the network is up, starts a request through ShenMaAsyncHttp
 * that fills mDatas. A background thread checks once a second until the list has items or the
 * request reports finished, then sends message 1 to myHandler, which closes the dialog. The same
 * mDatas list is given to QuTuListener, so pull-to-refresh works on the list the first load
 * filled.
 */
package com.telrador.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.QuTuListener;
import com.kanyuan.kyloading.KyLoadingBuilder;
import com.loopj.android.http.RequestHandle;
import com.telrador.baseadapter.TuPianAdapter;
import com.telrador.bean.TuPian;
import com.telrador.init.R;
import com.telrador.utils.NetworkAvailable;
import com.telrador.utils.ShenMaAsyncHttp;

import java.util.ArrayList;
import java.util.List;

public class QutuTabFragment extends ListFragment {
	private List<TuPian> mDatas = new ArrayList<TuPian>();
	private TuPianAdapter tuPianAdapter;
	private PullToRefreshLayout ptrl;
	private KyLoadingBuilder builder;
	private RequestHandle request;
	/**
	 * Kept on the fragment object, so a view recreated for the same instance reuses the list
	 * without showing the dialog or requesting again.
	 */
	private boolean isLoaded = false;
	/**
	 * 检查到有数据后关闭加载框
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				builder.dismiss();
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.tab01, container, false);
		ptrl = (PullToRefreshLayout) rootView.findViewById(R.id.quturefresh_view);
		ptrl.setOnRefreshListener(new QuTuListener(getActivity(), mDatas, this));
		if (!isLoaded) {
			initQutuListView();
			isLoaded =true;
		}
		return rootView;
	}

	private void initQutuListView() {
		builder = new KyLoadingBuilder(getActivity());
		builder.setText("正在加载中...");
		builder.setOutsideTouchable(false);
		builder.setBackTouchable(false);
		builder.show();
		// With no network the dialog closes straight away and no poller starts, so request stays
		// null.
		if (!NetworkAvailable.isNetworkAvailable(getActivity())) {
			builder.dismiss();
		} else {
			request = ShenMaAsyncHttp.refreshQutu(getActivity(), mDatas, tuPianAdapter, this);
			new Thread(new RunCheckIsData()).start();
		}
	}

	/**
	 * 循环检查是否有数据进来，或请求已结束（失败或没有数据）
	 */
	private class RunCheckIsData implements Runnable {
		private boolean isDatas = false;

		@Override
		public void run() {
			try {
				while (!isDatas) {
					// isFinished also ends the loop when the request fails or returns nothing, so
					// the dialog still closes with an empty list; the check runs before the first
					// sleep, so data already present is caught at once.
					if (mDatas.size() > 0 || request.isFinished()) {
						isDatas = true;
						Message msgMessage = new Message();
						msgMessage.what = 1;
						myHandler.sendMessage(msgMessage);
					}
					// The thread also sleeps once after sending, so it exits up to a second after
					// the dialog is told to close.
					Thread.sleep(1000);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
