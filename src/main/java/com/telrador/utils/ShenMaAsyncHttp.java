/*
 * Fetches joke text and picture lists from a JSON feed and loads them into a ListFragment. Each
 * public refresh method sends a GET through one shared AsyncHttpClient and passes a handler that
 * holds the target list, the adapter and the fragment. On success the handler decodes each array
 * element into a bean, either prepends or appends it to the caller's list, and then installs a new
 * adapter over the whole list. A pull-to-refresh layout, when one was given, is finished in both
 * the success and failure callbacks.
 */
package com.telrador.utils;

import android.content.Context;
import android.support.v4.app.ListFragment;
import android.text.Html;
import android.widget.Toast;

import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.telrador.baseadapter.MyAdapter;
import com.telrador.baseadapter.TuPianAdapter;
import com.telrador.bean.TuPian;
import com.telrador.bean.Wenzi;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 此工具用来获取后台数据，并更新到ListView中。对获取到的数据，如文字等会进行一些处理（如HTML转码等）.
 * 
 */
public class ShenMaAsyncHttp {
	/**
	 * AsyncHttpClient是异步网络访问基础类。<br>
	 * JsonHttpResponseHandler是AsyncHttpResponseHandler的子类。
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();
	/**
	 * 上面client请求服务器的失败后再次请求的次数（1次）及超时时间（2000毫秒）
	 */
	static {
		// Every request in this class goes through this one static client, so this single retry
		// and 2000 ms timeout apply to all of them.
		client.setMaxRetriesAndTimeout(1, 2000);
	}
	/**
	 * 笑话想要用的URL
	 */
	private static final String wenziUrl = "http://" + System.getProperty("feed.host", "api.laifudao.com") + "/open/xiaohua.json";
	/*
	 * 趣图想要用的URL
	 */
	private static final String qutuUrl = "http://" + System.getProperty("feed.host", "api.laifudao.com") + "/open/tupian.json";

	/**
	 * 刷新笑话列表
	 */
	public static void refreshWenzi(int direction,
			PullToRefreshLayout pullToRefreshLayout, Context context,
			List<Wenzi> mDatas, MyAdapter myAdapter, ListFragment listFragment) {
		// The handler records the list size now, before the response arrives, so an append can
		// later scroll to the first new row.
		client.get(wenziUrl, new WenziJsonHttpResponseHandler(direction,
				pullToRefreshLayout, context, mDatas, myAdapter, listFragment));
	}

	/**
	 * 刷新笑话列表 (类似于重载)
	 */
	public static void refreshWenzi(Context context, List<Wenzi> mDatas,
			MyAdapter myAdapter, ListFragment listFragment) {
		// Used without a pull-to-refresh layout, so direction stays 0: rows are appended, no
		// scrolling happens and no layout is finished.
		client.get(wenziUrl, new WenziJsonHttpResponseHandler(context, mDatas,
				myAdapter, listFragment));
	}

	/**
	 * Turns a JSON array of objects with "title" and "content" fields into Wenzi rows in the
	 * shared list.
	 */
	private static class WenziJsonHttpResponseHandler extends
			JsonHttpResponseHandler {
		private PullToRefreshLayout pullToRefreshLayout;
		private Context context;
		private List<Wenzi> mDatas;
		private MyAdapter myAdapter;
		private ListFragment listFragment;
		private int position;
		private int direction;

		/**
		 * 此成员方法在刷新笑话列表时有用
		 * 
		 * @param direction
		 *            刷新动作的方向，只有1(底部刷新)和-1(顶部刷新)两个值。
		 * @param pullToRefreshLayout
		 * @param context
		 * @param mDatas
		 * @param myAdapter
		 * @param listFragment
		 */
		public WenziJsonHttpResponseHandler(int direction,
				PullToRefreshLayout pullToRefreshLayout, Context context,
				List<Wenzi> mDatas, MyAdapter myAdapter,
				ListFragment listFragment) {
			this.direction = direction;
			this.pullToRefreshLayout = pullToRefreshLayout;
			this.context = context;
			this.mDatas = mDatas;
			this.myAdapter = myAdapter;
			this.listFragment = listFragment;
			// The list size is read here, so mDatas must not be null. For example, with 20 rows
			// already loaded, appended rows start at index 20.
			this.position = mDatas.size();
		}

		/**
		 * 自动刷新时用此构造方法
		 * 
		 * @param context
		 * @param mDatas
		 * @param myAdapter
		 * @param listFragment
		 */
		public WenziJsonHttpResponseHandler(Context context,
				List<Wenzi> mDatas, MyAdapter myAdapter,
				ListFragment listFragment) {
			// direction and position stay 0 and pullToRefreshLayout stays null, which is why the
			// callbacks check the layout for null.
			this.context = context;
			this.mDatas = mDatas;
			this.myAdapter = myAdapter;
			this.listFragment = listFragment;
		}

		/**
		 * Called when the failure body is plain text rather than JSON, for example an HTML error
		 * page.
		 */
		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			if (pullToRefreshLayout != null)
				pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
			Toast.makeText(context, "请求服务器失败，稍后再试...", Toast.LENGTH_SHORT)
					.show();
		}

		/**
		 * The failure overload that receives a JSON object body, which shows different toast text
		 * from the plain-text failure.
		 */
		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject response) {
			if (pullToRefreshLayout != null)
				pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
			Toast.makeText(context, "网络连接已断开，请联网后再试...", Toast.LENGTH_SHORT)
					.show();
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONArray response) {
			// A success callback with any other status leaves the list untouched, but the layout
			// below is still finished with SUCCEED.
			if (statusCode == 200) {
				// An empty array adds nothing, but the adapter is still rebuilt and the layout is
				// still finished.
				for (int i = 0; i < response.length(); i++) {
					try {
						JSONObject obj = response.getJSONObject(i);
						// Html.fromHtml resolves entities and removes tags so the row holds plain
						// text.
						String content = Html.fromHtml(
								obj.getString("content")).toString();
						String title = Html.fromHtml(obj.getString("title"))
								.toString();
						Wenzi wenzi = new Wenzi(title, content);
						// Inserting at i keeps the server's order at the top of the list. For
						// example, with 3 new rows over [a,b] the list becomes [n0,n1,n2,a,b].
						if (direction == -1) {
							mDatas.add(i, wenzi);
						} else {
							mDatas.add(wenzi);
						}

					} catch (Exception e) {
						// An element with a missing field or a wrong type is skipped with a toast,
						// and the loop goes on with the next element.
						Toast.makeText(context, "请求服务器失败，稍后再试...",
								Toast.LENGTH_SHORT).show();
					}
				}
				// The adapter is rebuilt over the whole list each time. The caller's own adapter
				// reference is not updated, only this handler's field.
				myAdapter = new MyAdapter(mDatas, context);
				listFragment.setListAdapter(myAdapter);
				// Scrolls to the first appended row, the old size taken in the constructor. A top
				// refresh keeps the view at row 0.
				if (direction == 1) {
					listFragment.getListView().setSelection(position);
				}
			}
			if (pullToRefreshLayout != null)
				pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
		}
	}

	/**
	 * 刷新趣图列表
	 */
	public static void refreshQutu(int direction,
			PullToRefreshLayout pullToRefreshLayout, Context context,
			List<TuPian> mDatas, TuPianAdapter tuPianAdapter,
			ListFragment listFragment) {
		client.get(qutuUrl, new QutuJsonHttpResponseHandler(direction,
				pullToRefreshLayout, context, mDatas, tuPianAdapter,
				listFragment));
	}

	/**
	 * 刷新趣图列表 （类似于重载）
	 */
	public static RequestHandle refreshQutu(Context context, List<TuPian> mDatas,
			TuPianAdapter tuPianAdapter, ListFragment listFragment) {
		// Unlike the other overloads, this one returns the handle so the caller can cancel or
		// track the request.
		return client.get(qutuUrl, new QutuJsonHttpResponseHandler(context, mDatas,
				tuPianAdapter, listFragment));
	}

	/**
	 * Works the same way as the joke handler, but reads "sourceurl", "title", "height" and "width"
	 * into TuPian rows.
	 */
	private static class QutuJsonHttpResponseHandler extends
			JsonHttpResponseHandler {
		private PullToRefreshLayout pullToRefreshLayout;
		private Context context;
		private List<TuPian> mDatas;
		private TuPianAdapter tuPianAdapter;
		private ListFragment listFragment;
		private int position;
		private int direction;

		/**
		 * 此成员方法在刷新趣图列表时有用
		 * 
		 * @param direction
		 *            刷新动作的方向，只有1(底部刷新)和-1(顶部刷新)两个值。
		 * @param pullToRefreshLayout
		 * @param context
		 * @param mDatas
		 * @param tuPianAdapter
		 * @param listFragment
		 */
		public QutuJsonHttpResponseHandler(int direction,
				PullToRefreshLayout pullToRefreshLayout, Context context,
				List<TuPian> mDatas, TuPianAdapter tuPianAdapter,
				ListFragment listFragment) {
			this.direction = direction;
			this.pullToRefreshLayout = pullToRefreshLayout;
			this.context = context;
			this.mDatas = mDatas;
			this.tuPianAdapter = tuPianAdapter;
			this.listFragment = listFragment;
			// As in the joke handler, the list size is taken at construction and becomes the
			// scroll target after a bottom refresh.
			this.position = mDatas.size();
		}

		/**
		 * 自动刷新时用此构造方法
		 * 
		 * @param context
		 * @param mDatas
		 * @param tuPianAdapter
		 * @param listFragment
		 */
		public QutuJsonHttpResponseHandler(Context context,
				List<TuPian> mDatas, TuPianAdapter tuPianAdapter,
				ListFragment listFragment) {
			// Auto-refresh path: direction 0 means rows are appended, there is no scroll, and the
			// layout is null.
			this.context = context;
			this.mDatas = mDatas;
			this.tuPianAdapter = tuPianAdapter;
			this.listFragment = listFragment;
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			// The failure paths finish the layout with FAIL, while success uses SUCCEED.
			if (pullToRefreshLayout != null)
				pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
			Toast.makeText(context, "请求服务器失败，稍后再试...", Toast.LENGTH_SHORT)
					.show();
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject response) {
			if (pullToRefreshLayout != null)
				pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
			Toast.makeText(context, "网络连接已断开，请联网后再试...", Toast.LENGTH_SHORT)
					.show();
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONArray response) {
			if (statusCode == 200) {
				for (int i = 0; i < response.length(); i++) {
					try {
						JSONObject obj = response.getJSONObject(i);
						String sourceurl = Html
								.fromHtml(obj.getString("sourceurl"))
								.toString();
						String title = Html.fromHtml(obj.getString("title"))
								.toString();
						// getInt throws if the key is missing or its value is not a number, so
						// that picture is skipped by the catch below.
						int height = obj.getInt("height");
						int width = obj.getInt("width");
						TuPian qutu = new TuPian(title, sourceurl, height,
								width);
						if (direction == -1) {
							mDatas.add(i, qutu);
						} else {
							mDatas.add(qutu);
						}
					} catch (Exception e) {
						Toast.makeText(context, "请求服务器失败，稍后再试...",
								Toast.LENGTH_SHORT).show();
					}
				}
				// Rebuilding the adapter picks up both the prepended and the appended rows in one
				// call.
				tuPianAdapter = new TuPianAdapter(mDatas, context);
				listFragment.setListAdapter(tuPianAdapter);
				if (direction == 1) {
					listFragment.getListView().setSelection(position);
				}
			}
			if (pullToRefreshLayout != null)
				pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
		}
	}
}
