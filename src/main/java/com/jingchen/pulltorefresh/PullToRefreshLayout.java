/*
 * Wraps the list declared as its first child with a head above and a load-more foot below, and
 * shifts all three by one offset, pullDownY plus pullUpY, in onLayout. dispatchTouchEvent turns
 * finger motion into that offset at half speed while the list sits at its top or bottom, first
 * arming and then starting a refresh or load. springBack animates the offset to the open head, the
 * open foot or zero. The caller ends a run with refreshFinish, which shows the result and
 * collapses after a second.
 */
package com.jingchen.pulltorefresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrador.init.R;

/**
 * 包住一个列表的布局：列表上方加上refresh_head，下方加上load_more。列表显示第一行时下拉、显示最后一行时上拉，
 * 拉过头部（尾部）的高度后松手即刷新（加载更多），由refreshFinish(int)结束；不够高度松手则弹回。
 */
public class PullToRefreshLayout extends RelativeLayout {
	/**
	 * Codes for refreshFinish; any value but SUCCEED is shown as a failure.
	 */
	public static final int SUCCEED = 0;
	public static final int FAIL = 1;

	/**
	 * A refresh or load is armed only from INIT; DONE blocks arming until the collapse ends.
	 */
	private static final int INIT = 0;
	private static final int RELEASE_TO_REFRESH = 1;
	private static final int REFRESHING = 2;
	private static final int RELEASE_TO_LOAD = 3;
	private static final int LOADING = 4;
	private static final int DONE = 5;
	/**
	 * 手指移动的距离与布局移动的距离之比
	 */
	private static final float RATIO = 2;

	private int state = INIT;
	/**
	 * May stay null; a release still enters REFRESHING or LOADING, and only refreshFinish leaves
	 * it.
	 */
	private OnRefreshListener mListener;
	private float lastY;
	/**
	 * 下拉的距离（不小于0）和上拉的距离（不大于0），两者至多一个不为0
	 */
	private float pullDownY, pullUpY;
	/**
	 * Kept so the next ACTION_DOWN can cancel a running collapse and take over the offset.
	 */
	private ValueAnimator backAnimator;
	private Animation rotateAnimation, refreshingAnimation;

	/**
	 * Child 0 from XML; the cast needs an AbsListView.
	 */
	private AbsListView pullableView;
	private View refreshView, loadmoreView;
	private ImageView pullView, refreshingView, refreshStateImageView;
	private ImageView pullUpView, loadingView, loadStateImageView;
	private TextView refreshStateTextView, loadStateTextView;

	public interface OnRefreshListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.reverse_anim);
		refreshingAnimation = AnimationUtils.loadAnimation(context, R.anim.rotating);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The XML children exist by now, so index 0 is the list; head and foot are added after it.
		pullableView = (AbsListView) getChildAt(0);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		refreshView = inflater.inflate(R.layout.refresh_head, this, false);
		loadmoreView = inflater.inflate(R.layout.load_more, this, false);
		addView(refreshView);
		addView(loadmoreView);
		pullView = (ImageView) refreshView.findViewById(R.id.pull_icon);
		refreshingView = (ImageView) refreshView.findViewById(R.id.refreshing_icon);
		refreshStateTextView = (TextView) refreshView.findViewById(R.id.state_tv);
		refreshStateImageView = (ImageView) refreshView.findViewById(R.id.state_iv);
		pullUpView = (ImageView) loadmoreView.findViewById(R.id.pullup_icon);
		loadingView = (ImageView) loadmoreView.findViewById(R.id.loading_icon);
		loadStateTextView = (TextView) loadmoreView.findViewById(R.id.loadstate_tv);
		loadStateImageView = (ImageView) loadmoreView.findViewById(R.id.loadstate_iv);
	}

	/**
	 * Stacks head, list and foot by the offset: with a 100 px head and pullDownY 40, the head
	 * spans -60 to 40 and the list starts at 40; pullUpY -50 lifts the list and shows 50 px of the
	 * foot.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int offset = (int) (pullDownY + pullUpY);
		int listHeight = pullableView.getMeasuredHeight();
		refreshView.layout(0, offset - refreshView.getMeasuredHeight(), r - l, offset);
		pullableView.layout(0, offset, r - l, offset + listHeight);
		loadmoreView.layout(0, offset + listHeight, r - l, offset + listHeight + loadmoreView.getMeasuredHeight());
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		// Stops the animator from overwriting the offset while the finger holds it.
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			if (backAnimator != null) {
				backAnimator.cancel();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Positive is downward; with RATIO 2, a 60 px finger move shifts the layout 30 px.
			float dy = (ev.getY() - lastY) / RATIO;
			lastY = ev.getY();
			// Once pulled down, every move goes to the head, even an upward one. A new pull also
			// needs no pull-up, downward motion, no load running and the list at its top.
			if (pullDownY > 0 || (pullUpY == 0 && dy > 0 && state != LOADING && canPullDown())) {
				// Clamped at 0, so moving up past the start ends the pull.
				pullDownY = Math.max(0, pullDownY + dy);
				// With a 100 px head, 100 arms and 99 disarms; in REFRESHING the distance changes
				// nothing.
				if (state == INIT && pullDownY >= refreshView.getMeasuredHeight()) {
					changeState(RELEASE_TO_REFRESH);
				} else if (state == RELEASE_TO_REFRESH && pullDownY < refreshView.getMeasuredHeight()) {
					changeState(INIT);
				}
			} else if (pullUpY < 0 || (dy < 0 && state != REFRESHING && canPullUp())) {
				pullUpY = Math.min(0, pullUpY + dy);
				if (state == INIT && -pullUpY >= loadmoreView.getMeasuredHeight()) {
					changeState(RELEASE_TO_LOAD);
				} else if (state == RELEASE_TO_LOAD && -pullUpY < loadmoreView.getMeasuredHeight()) {
					changeState(INIT);
				}
			} else {
				// No pull: no relayout or cancel, so the list gets the event unchanged.
				break;
			}
			requestLayout();
			// 布局被拉动时，列表自己不滚动，也不响应点击
			ev.setAction(MotionEvent.ACTION_CANCEL);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The state changes before the listener runs, so an immediate refreshFinish sees
			// REFRESHING or LOADING; springBack then reads whatever state is left.
			if (state == RELEASE_TO_REFRESH) {
				changeState(REFRESHING);
				if (mListener != null) {
					mListener.onRefresh(this);
				}
			} else if (state == RELEASE_TO_LOAD) {
				changeState(LOADING);
				if (mListener != null) {
					mListener.onLoadMore(this);
				}
			}
			// Runs on every release; without a pull it animates from 0 to 0.
			springBack();
			break;
		}
		// Returning true keeps the whole gesture here, whatever the child does with it.
		super.dispatchTouchEvent(ev);
		return true;
	}

	/**
	 * 结束正在进行的刷新或加载更多，并显示结果
	 * 
	 * @param refreshResult
	 *            SUCCEED(0)成功，FAIL(1)失败
	 */
	public void refreshFinish(int refreshResult) {
		// LOADING updates the foot; any other state updates the head.
		boolean succeed = refreshResult == SUCCEED;
		if (state == LOADING) {
			showResult(loadingView, loadStateImageView, succeed ? R.drawable.load_succeed : R.drawable.load_failed,
					loadStateTextView, succeed ? R.string.load_succeed : R.string.load_fail);
		} else {
			showResult(refreshingView, refreshStateImageView, succeed ? R.drawable.refresh_succeed : R.drawable.refresh_failed,
					refreshStateTextView, succeed ? R.string.refresh_succeed : R.string.refresh_fail);
		}
		changeState(DONE);
		// 结果显示一秒后收起
		postDelayed(new Runnable() {
			@Override
			public void run() {
				springBack();
			}
		}, 1000);
	}

	private void showResult(ImageView progressView, ImageView stateImageView, int drawableId, TextView stateTextView,
			int textId) {
		progressView.clearAnimation();
		progressView.setVisibility(View.GONE);
		stateImageView.setImageResource(drawableId);
		stateImageView.setVisibility(View.VISIBLE);
		stateTextView.setText(textId);
	}

	private void showProgress(ImageView arrowView, ImageView progressView, TextView stateTextView, int textId) {
		arrowView.clearAnimation();
		arrowView.setVisibility(View.GONE);
		progressView.setVisibility(View.VISIBLE);
		progressView.startAnimation(refreshingAnimation);
		stateTextView.setText(textId);
	}

	/**
	 * INIT resets head and foot together; DONE has no case because showResult has already drawn
	 * it.
	 */
	private void changeState(int to) {
		state = to;
		switch (state) {
		case INIT:
			refreshStateImageView.setVisibility(View.GONE);
			refreshStateTextView.setText(R.string.pull_to_refresh);
			pullView.clearAnimation();
			pullView.setVisibility(View.VISIBLE);
			loadStateImageView.setVisibility(View.GONE);
			loadStateTextView.setText(R.string.pullup_to_load);
			pullUpView.clearAnimation();
			pullUpView.setVisibility(View.VISIBLE);
			break;
		case RELEASE_TO_REFRESH:
			refreshStateTextView.setText(R.string.release_to_refresh);
			pullView.startAnimation(rotateAnimation);
			break;
		case REFRESHING:
			showProgress(pullView, refreshingView, refreshStateTextView, R.string.refreshing);
			break;
		case RELEASE_TO_LOAD:
			loadStateTextView.setText(R.string.release_to_load);
			pullUpView.startAnimation(rotateAnimation);
			break;
		case LOADING:
			showProgress(pullUpView, loadingView, loadStateTextView, R.string.loading);
			break;
		}
	}

	/**
	 * 松手后回到应停的位置：刷新或加载时露出头部或尾部，否则收起
	 */
	private void springBack() {
		// REFRESHING aims at the head height, e.g. 100; LOADING aims at minus the foot height.
		final float target = state == REFRESHING ? refreshView.getMeasuredHeight()
				: state == LOADING ? -loadmoreView.getMeasuredHeight() : 0;
		backAnimator = ValueAnimator.ofFloat(pullDownY + pullUpY, target);
		backAnimator.setDuration(200);
		backAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float offset = (Float) animation.getAnimatedValue();
				// Splits the offset so at most one field is nonzero: -30 gives pullDownY 0 and
				// pullUpY -30.
				pullDownY = Math.max(0, offset);
				pullUpY = Math.min(0, offset);
				requestLayout();
			}
		});
		backAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// cancel() also ends the animator, so a touch that interrupts the collapse still
				// resets DONE to INIT.
				if (state == DONE) {
					changeState(INIT);
				}
			}
		});
		backAnimator.start();
	}

	private boolean canPullDown() {
		// && binds tighter than ||: an empty list counts as at the top; otherwise the first item's
		// top must not be above the top padding.
		return pullableView.getChildCount() == 0 || pullableView.getFirstVisiblePosition() == 0
				&& pullableView.getChildAt(0).getTop() >= pullableView.getPaddingTop();
	}

	private boolean canPullUp() {
		int childCount = pullableView.getChildCount();
		// The same test at the bottom, against the bottom padding.
		return childCount == 0 || pullableView.getLastVisiblePosition() == pullableView.getCount() - 1
				&& pullableView.getChildAt(childCount - 1).getBottom() <= pullableView.getHeight()
						- pullableView.getPaddingBottom();
	}
}
