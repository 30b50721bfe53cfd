/*
 * A horizontal AdapterView that creates a view for every adapter item, lays them side by side from
 * a scroll offset, and moves them on drag and fling. Measuring builds and measures the children,
 * layout derives the largest scroll offset from their total width, and positionChildren places
 * them after clamping mScrollX. A GestureDetector fed from dispatchTouchEvent turns touches into
 * scroll offsets, Scroller flings and item clicks.
 */
package com.evdatix.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * 横向滚动的列表. 每项宽度由项自己的布局决定，左右拖动或快速滑动来滚动，点击一项时通知
 * OnItemClickListener；适配器 notifyDataSetChanged 后重新排列.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
	private ListAdapter mAdapter;
	private int mScrollX = 0;// 向左滚过的距离
	/**
	 * Largest allowed mScrollX: total child width minus view width, never below 0.
	 */
	private int mMaxX = 0;
	private Scroller mScroller;
	private GestureDetector mGesture;

	private DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// A data change keeps the scroll offset, which the next layout clamps to the new
			// range.
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			removeAllViewsInLayout();
			mScrollX = 0;
			requestLayout();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mGesture = new GestureDetector(context, mOnGesture);
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataObserver);
		}
		removeAllViewsInLayout();
		mScrollX = 0;
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	/**
	 * 按适配器取出每一项(旧的项作为 convertView 交还)，并量出它们的大小
	 */
	private void fillChildren(int heightMeasureSpec) {
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		for (int i = 0; i < count; i++) {
			// The child already at this position is offered to the adapter for reuse; a different
			// returned view replaces it at the same index.
			View old = i < getChildCount() ? getChildAt(i) : null;
			View child = mAdapter.getView(i, old, this);
			if (child != old) {
				if (old != null) {
					removeViewInLayout(old);
				}
				LayoutParams params = child.getLayoutParams();
				if (params == null) {
					// Views without layout params get wrap-content width and match-parent height.
					params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				}
				addViewInLayout(child, i, params, true);
			}
			// Children take the parent's exact height when it has one, otherwise their own; width
			// is always unconstrained.
			int childHeightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
					? heightMeasureSpec : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
		}
		// Children left over from a larger earlier item count are removed.
		if (getChildCount() > count) {
			removeViewsInLayout(count, getChildCount() - count);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		fillChildren(heightMeasureSpec);
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			height = Math.max(height, getChildAt(i).getMeasuredHeight());
		}
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int width = 0;
		for (int i = 0; i < getChildCount(); i++) {
			width += getChildAt(i).getMeasuredWidth();
		}
		// E.g. three children 200 px wide in a 500 px view give mMaxX 100.
		mMaxX = Math.max(0, width - getWidth());
		positionChildren();
	}

	private void positionChildren() {
		mScrollX = Math.max(0, Math.min(mScrollX, mMaxX));
		int x = -mScrollX;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		invalidate();
	}

	@Override
	public void computeScroll() {
		// Each animation frame copies the fling position, re-positions the children and asks for
		// another frame until the scroller finishes.
		if (mScroller.computeScrollOffset()) {
			mScrollX = mScroller.getCurrX();
			positionChildren();
			postInvalidateOnAnimation();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Children see the touch first; the event counts as handled if they or the gesture
		// detector consumed it.
		boolean handled = super.dispatchTouchEvent(ev);
		return mGesture.onTouchEvent(ev) || handled;
	}

	private GestureDetector.OnGestureListener mOnGesture = new GestureDetector.SimpleOnGestureListener() {

		@Override
		public boolean onDown(MotionEvent e) {
			// Touching down stops a running fling; returning true lets the detector receive the
			// rest of the gesture.
			mScroller.forceFinished(true);
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// distanceX is positive when the finger moves left, which increases the offset and
			// reveals later items.
			mScrollX += (int) distanceX;
			positionChildren();
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// Velocity is negated for the same reason; the fling range is 0 to mMaxX.
			mScroller.fling(mScrollX, 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
			postInvalidateOnAnimation();
			return true;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				// Only x is tested, since every child is laid out from the top.
				if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
					performItemClick(child, i, mAdapter.getItemId(i));
					break;
				}
			}
			return true;
		}
	};
}
