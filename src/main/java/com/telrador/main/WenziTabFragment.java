/*
 * Builds the text tab. Each view creation makes a new empty list and gives it to MyListener for
 * pull-to-refresh. When the network is up, it asks ShenMaAsyncHttp to fill the list; otherwise it
 * shows only a short toast. Unlike the picture tab there is no loading dialog and no once-only
 * guard, so every view recreation fetches again.
 */
package com.telrador.main;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.jingchen.pulltorefresh.MyListener;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.telrador.baseadapter.MyAdapter;
import com.telrador.bean.Wenzi;
import com.telrador.init.R;
import com.telrador.utils.NetworkAvailable;
import com.telrador.utils.ShenMaAsyncHttp;

import java.util.ArrayList;
import java.util.List;

public class WenziTabFragment extends ListFragment {
	private List<Wenzi> mDatas;
	private MyAdapter myAdapter;
	private PullToRefreshLayout ptrl;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.tab02, container, false);
		// The list is created before the listener and the request, so both work on the same
		// instance.
		mDatas = new ArrayList<Wenzi>();
		ptrl = (PullToRefreshLayout) rootView.findViewById(R.id.refresh_view);
		ptrl.setOnRefreshListener(new MyListener(getActivity(), mDatas, this));
		initListView();
		return rootView;
	}

	private void initListView() {
		// When offline, no request is made and the list stays empty.
		if (!NetworkAvailable.isNetworkAvailable(getActivity())) {
			Toast.makeText(getActivity(), "网络连接已断开，请联网后再试...", Toast.LENGTH_SHORT).show();
		} else {
			ShenMaAsyncHttp.refreshWenzi(getActivity(), mDatas, myAdapter, this);
		}
	}

}
