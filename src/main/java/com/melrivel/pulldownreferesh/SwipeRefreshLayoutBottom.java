package com.melrivel.pulldownreferesh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/**
 * Wraps one scrolling child. Pulled up while the child is at its end, it lifts the child and shows
 * a spinner below it; released far enough, it keeps the spinner and calls onRefresh until
 * setRefreshing(false).
 */
public class SwipeRefreshLayoutBottom extends ViewGroup {
	public interface OnRefreshListener {
		public void onRefresh();
	}

	private OnRefreshListener listener;
	private ProgressBar spinner;
	private boolean refreshing, dragging;
	private float startY, pull;
	private final int touchSlop, trigger;

	public SwipeRefreshLayoutBottom(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		trigger = (int) (64 * context.getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Added after the inflated child, so it is drawn on top of it.
		spinner = new ProgressBar(getContext());
		spinner.setVisibility(View.GONE);
		addView(spinner);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
		move(refreshing ? trigger : 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int h = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		setMeasuredDimension(w, h);
		getChildAt(0).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
		spinner.measure(MeasureSpec.makeMeasureSpec(trigger, MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(trigger, MeasureSpec.AT_MOST));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int w = r - l, h = b - t, sw = spinner.getMeasuredWidth(), sh = spinner.getMeasuredHeight();
		getChildAt(0).layout(0, 0, w, h);
		// Centred in the strip of trigger height that the lifted child uncovers.
		spinner.layout((w - sw) / 2, h - (trigger + sh) / 2, (w + sw) / 2, h - (trigger - sh) / 2);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		track(ev);
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		track(ev);
		return true;
	}

	private void track(MotionEvent ev) {
		if (refreshing || !isEnabled())
			return;
		float y = ev.getY();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startY = y;
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Only an upward drag while the child cannot scroll further down starts a pull.
			if (!dragging && startY - y > touchSlop && !getChildAt(0).canScrollVertically(1)) {
				dragging = true;
				startY = y;
			}
			if (dragging)
				move(Math.max(0, Math.min((startY - y) / 2, trigger * 1.5f)));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging && pull >= trigger) {
				setRefreshing(true);
				if (listener != null)
					listener.onRefresh();
			} else
				move(0);
			dragging = false;
			break;
		}
	}

	private void move(float offset) {
		pull = offset;
		getChildAt(0).setTranslationY(-offset);
		spinner.setVisibility(offset > 0 ? View.VISIBLE : View.GONE);
	}
}
