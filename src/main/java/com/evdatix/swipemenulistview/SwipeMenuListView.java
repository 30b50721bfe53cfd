/*
 * A ListView whose rows can be dragged left to uncover a strip of menu buttons. setAdapter wraps
 * the caller's adapter in MenuAdapter, which places each content view in a SwipeRow on top of a
 * right-aligned button strip built once per row by the SwipeMenuCreator. A gesture first passes
 * dispatchTouchEvent, which records the down point and row and may swallow the whole gesture just
 * to close an open menu. It then passes onInterceptTouchEvent and onTouchEvent, which use
 * startSwipe to choose between a horizontal swipe and normal scrolling. mOpenRow holds the single
 * row left open. Rows bound while no creator is set get no menu and cannot be swiped.
 */
package com.evdatix.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.List;

/**
 * 可侧滑出菜单的ListView：一行向左滑开，露出由 SwipeMenuCreator 建的菜单按钮，点按钮时
 * 通知 OnMenuItemClickListener(行号, 菜单, 按钮序号). 行号与调用方适配器的位置一致.
 */
public class SwipeMenuListView extends ListView {

	/**
	 * Each gesture starts at NONE. X means a horizontal swipe handled here. Y means a vertical
	 * drag left to ListView for the rest of the gesture, because startSwipe only decides while the
	 * state is NONE.
	 */
	private static final int TOUCH_STATE_NONE = 0;
	private static final int TOUCH_STATE_X = 1;
	private static final int TOUCH_STATE_Y = 2;

	private SwipeMenuCreator mMenuCreator;
	private OnMenuItemClickListener mOnMenuItemClickListener;
	/**
	 * Distance in px a finger must move before the gesture counts as a drag.
	 */
	private int mTouchSlop;
	private float mDownX;
	private float mDownY;
	private int mTouchState = TOUCH_STATE_NONE;
	/**
	 * Set on ACTION_DOWN and cleared on UP or CANCEL, so every event of that gesture returns true
	 * without reaching ListView.
	 */
	private boolean mSwallow;// 本次触摸只用来收起已打开的菜单
	private SwipeRow mTouchRow;
	/**
	 * At most one row is open. The next touch closes it, and a drag on it starts from the open
	 * offset.
	 */
	private SwipeRow mOpenRow;

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public interface OnMenuItemClickListener {
		void onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		mMenuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
		mOnMenuItemClickListener = onMenuItemClickListener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// ListView only ever holds the MenuAdapter; the caller's adapter stays reachable through
		// getWrappedAdapter. Positions are unchanged because the count is passed through.
		super.setAdapter(new MenuAdapter(adapter));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
			mDownY = ev.getY();
			mTouchState = TOUCH_STATE_NONE;
			// pointToPosition returns INVALID_POSITION (-1) off any row, which gives a negative
			// child index. getChildAt then returns null, so mTouchRow becomes null.
			View child = getChildAt(pointToPosition((int) mDownX, (int) mDownY) - getFirstVisiblePosition());
			mTouchRow = child instanceof SwipeRow ? (SwipeRow) child : null;
			// 有打开的菜单时，点菜单按钮以外的地方只收起它
			if (mOpenRow != null && (mOpenRow != mTouchRow
					|| mDownX < mOpenRow.getWidth() - mOpenRow.menuView.getWidth())) {
				// Example: a 1080 px row with a 360 px menu closes on any x below 720. A touch at
				// x >= 720 on the open row falls through, so the button gets its click.
				mOpenRow.smoothClose();
				mOpenRow = null;
				mSwallow = true;
			}
		}
		if (mSwallow) {
			if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
				mSwallow = false;
			}
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 手指横向移动超过 touchSlop 时开始侧滑
	 */
	private boolean startSwipe(MotionEvent ev) {
		// Decides once per gesture and only for rows that have a menu; after Y it keeps returning
		// false.
		if (mTouchState == TOUCH_STATE_NONE && mTouchRow != null && mTouchRow.menu != null) {
			float dx = Math.abs(ev.getX() - mDownX);
			float dy = Math.abs(ev.getY() - mDownY);
			// With slop 16: dx 20, dy 5 gives X; dx 20, dy 25 gives Y. With slop 24, dx 20, dy 10
			// stays NONE.
			if (dx > mTouchSlop && dx > dy) {
				mTouchState = TOUCH_STATE_X;
			} else if (dy > mTouchSlop) {
				mTouchState = TOUCH_STATE_Y;
			}
		}
		return mTouchState == TOUCH_STATE_X;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Takes the gesture away from a child view once a horizontal drag is seen, so later events
		// arrive at onTouchEvent.
		if (ev.getAction() == MotionEvent.ACTION_MOVE && startSwipe(ev)) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// When the drag began on the list itself, a synthetic CANCEL makes ListView drop its
		// pressed state and pending click or long press.
		if (mTouchState != TOUCH_STATE_X && ev.getAction() == MotionEvent.ACTION_MOVE && startSwipe(ev)) {
			// 取消列表自己的按下和点击
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
		}
		if (mTouchState != TOUCH_STATE_X) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Moves relative to the row's resting place. With an open row and a 360 px menu, a 100
			// px move right gives -360 + 100 = -260.
			float start = mTouchRow == mOpenRow ? -mTouchRow.menuView.getWidth() : 0;
			mTouchRow.swipe(start + ev.getX() - mDownX);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mTouchState = TOUCH_STATE_NONE;
			// 滑过菜单宽度的一半就打开，否则收回
			if (-mTouchRow.content.getTranslationX() > mTouchRow.menuView.getWidth() / 2) {
				mTouchRow.smoothOpen();
				mOpenRow = mTouchRow;
			} else {
				mTouchRow.smoothClose();
				mOpenRow = null;
			}
			break;
		}
		return true;
	}

	/**
	 * 一行：底下是菜单，上面是调用方适配器给的内容
	 */
	private class SwipeRow extends FrameLayout {
		/**
		 * The caller's view; it is added after menuView, so it draws on top.
		 */
		private View content;
		private SwipeMenu menu;
		private LinearLayout menuView;
		/**
		 * Set on every bind and passed to the click listener.
		 */
		private int position;

		SwipeRow(Context context) {
			super(context);
			// Stays INVISIBLE while closed; swipe and the open and close methods switch it.
			menuView = new LinearLayout(context);
			menuView.setVisibility(View.INVISIBLE);
			addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.MATCH_PARENT, Gravity.RIGHT));
		}

		void setContent(View view) {
			// Keeps the row at exactly menuView plus one content view.
			if (content != null) {
				removeView(content);
			}
			content = view;
			addView(content);
		}

		/**
		 * 按 SwipeMenuCreator 建菜单按钮，按钮序号即加入菜单的顺序
		 */
		void createMenu() {
			menu = new SwipeMenu();
			// Requires a non-null mMenuCreator, which getView checks. It runs once per row, and
			// the menu stays with the row through recycling.
			mMenuCreator.create(menu);
			List<SwipeMenuItem> items = menu.getMenuItems();
			for (int i = 0; i < items.size(); i++) {
				SwipeMenuItem item = items.get(i);
				TextView button = new TextView(getContext());
				button.setGravity(Gravity.CENTER);
				button.setText(item.getTitle());
				button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
				button.setTextColor(item.getTitleColor());
				button.setBackground(item.getBackground());
				// The index is the item's order in getMenuItems.
				final int index = i;
				button.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Closes the row and clears mOpenRow before notifying, using the position
						// from the last bind.
						smoothClose();
						mOpenRow = null;
						if (mOnMenuItemClickListener != null) {
							mOnMenuItemClickListener.onMenuItemClick(position, menu, index);
						}
					}
				});
				// The strip is WRAP_CONTENT, so its width is the sum of item widths.
				menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(),
						LinearLayout.LayoutParams.MATCH_PARENT));
			}
		}

		void swipe(float x) {
			// Clamps to [-menu width, 0]. With 360: -500 becomes -360 and 40 becomes 0.
			x = Math.max(-menuView.getWidth(), Math.min(0, x));
			menuView.setVisibility(x < 0 ? View.VISIBLE : View.INVISIBLE);
			content.setTranslationX(x);
		}

		void smoothOpen() {
			menuView.setVisibility(View.VISIBLE);
			content.animate().translationX(-menuView.getWidth()).setDuration(200);
		}

		void smoothClose() {
			// The end action does not run if the animation is cancelled, which is why getView also
			// resets the row with swipe(0).
			content.animate().translationX(0).setDuration(200).withEndAction(new Runnable() {
				@Override
				public void run() {
					menuView.setVisibility(View.INVISIBLE);
				}
			});
		}
	}

	/**
	 * 包住调用方的适配器，把每行放进 SwipeRow；数据变化的通知直接挂在原适配器上
	 */
	private class MenuAdapter implements WrapperListAdapter {
		private ListAdapter mAdapter;

		MenuAdapter(ListAdapter adapter) {
			mAdapter = adapter;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SwipeRow row = convertView instanceof SwipeRow ? (SwipeRow) convertView : null;
			// The previous content is handed back as convertView, so the caller can rebind it
			// instead of inflating.
			View content = mAdapter.getView(position, row == null ? null : row.content, parent);
			if (row == null) {
				row = new SwipeRow(getContext());
			}
			// setContent runs only when the caller returned a different view.
			if (row.content != content) {
				row.setContent(content);
			}
			if (row.menu == null && mMenuCreator != null) {
				row.createMenu();
			}
			// A rebound row shows another item, so it must no longer count as open.
			if (row == mOpenRow) {
				mOpenRow = null;
			}
			// Cancelling first stops a running animation from moving the recycled content after
			// swipe(0) resets it.
			content.animate().cancel();
			row.swipe(0);
			row.position = position;
			return row;
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return mAdapter;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return mAdapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return mAdapter.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			// Observers go straight to the caller's adapter, so its notifyDataSetChanged reaches
			// ListView.
			mAdapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			mAdapter.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			return mAdapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return mAdapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return mAdapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return mAdapter.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			// View types pass through, so ListView only recycles a row into the same type.
			return mAdapter.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return mAdapter.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return mAdapter.isEmpty();
		}
	}
}
