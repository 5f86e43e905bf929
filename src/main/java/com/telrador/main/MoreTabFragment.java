/*
 * Builds the static "more" tab: a fixed list of three icon-and-text entries is handed to
 * MoreAdapter and set as the list adapter, with no network or refresh involved.
 */
package com.telrador.main;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telrador.baseadapter.MoreAdapter;
import com.telrador.bean.More;
import com.telrador.init.R;

import java.util.ArrayList;
import java.util.List;

public class MoreTabFragment extends ListFragment {
	private List<More> mDatas;
	private MoreAdapter moreAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The data and adapter are rebuilt from scratch on every view creation, before the layout
		// is inflated and returned.
		initDatas();
		return inflater.inflate(R.layout.tab03, container, false);
	}

	private void initDatas() {
		mDatas = new ArrayList<More>();
		More more01 = new More(R.drawable.man, "Sam");
		mDatas.add(more01);
		More more02 = new More(R.drawable.mail, "contact@mail.example");
		mDatas.add(more02);
		More more03 = new More(R.drawable.more, "神马笑话应用是业余时间做的，API接口用的是网上的，有时候刷新内容会一样，十分抱歉！");
		mDatas.add(more03);
		moreAdapter = new MoreAdapter(mDatas, getActivity());
		setListAdapter(moreAdapter);
	}

}
