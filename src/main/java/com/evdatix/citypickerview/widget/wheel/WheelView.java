/*
 * Draws a vertical picker whose middle row is the current item, rendering rows from a
 * WheelViewAdapter through one reused item view. A drag feeds doScroll, which accumulates
 * scrollingOffset and steps currentItem each time the offset passes one item height. On release,
 * either a Scroller fling drives doScroll once per animation frame through flingRunnable, or
 * justify snaps to the nearest row. A tap without a drag maps the touch Y to a row and selects it.
 * The row height is cached from item 0 and cleared by dataObserver, which setViewAdapter also
 * runs.
 */
package com.evdatix.citypickerview.widget.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.evdatix.citypickerview.widget.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ClassName:WheelView
 * Function: 滚轮控件. 中间一行是当前项；上下拖动或快速滑动换项，松手后对齐到最近的一项；
 * 点击其他行会滚到该行. 当前项变化时通知 OnWheelChangedListener，拖动开始和停稳时通知
 * OnWheelScrollListener，点击时通知 OnWheelClickedListener.
 */
public class WheelView extends View {

    private WheelViewAdapter viewAdapter;
    /**
     * Index of the middle row. setCurrentItem keeps it within 0..count-1.
     */
    private int currentItem = 0;
    /**
     * Sets the view height in onMeasure as itemHeight times this count.
     */
    private int visibleItems = 5;
    private boolean isCyclic = false;

    /** 每项的高度，由第一项量出 */
    private int itemHeight = 0;
    /** 当前项相对中间位置向下的偏移(px) */
    private int scrollingOffset = 0;
    /**
     * Turns true once a drag passes touchSlop and stays true until finishScrolling, which lets
     * ACTION_UP tell a drag from a tap.
     */
    private boolean isScrollingPerformed;

    private Scroller scroller;
    /**
     * Scroller Y seen on the previous fling frame, so each frame scrolls by the difference. It is
     * reset to 0 before each fling because the fling starts at 0.
     */
    private int lastScrollY;
    private VelocityTracker velocityTracker;
    /**
     * ACTION_DOWN position, used for the slop test; lastTouchedY is the previous move position,
     * used for per-event deltas.
     */
    private float downY;
    private float lastTouchedY;
    private int touchSlop;
    private int minFlingVelocity;

    /**
     * Single view shared by every row. getItemView hands it back to the adapter as convertView, so
     * onDraw rebinds, remeasures and redraws this same view once per row.
     */
    private View itemView;
    private Paint linePaint;

    private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
    private List<OnWheelClickedListener> clickingListeners = new ArrayList<OnWheelClickedListener>();

    /**
     * Clears the cached row height so the next getItemHeight measures item 0 again, then asks for
     * a new layout and a redraw.
     */
    private DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            itemHeight = 0;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        // Touch slop and minimum fling velocity come scaled to the device. The separator stroke
        // width equals the density, which is 1dp.
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#C9C9CE"));
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        // The old adapter's observer is removed so that adapter no longer calls into this view.
        // itemView is dropped because it came from the old adapter.
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        itemView = null;
        dataObserver.onChanged();
    }

    /**
     * @param count 可见的行数，取奇数时当前项正好在中间
     */
    public void setVisibleItems(int count) {
        // Only a layout is requested, because the row count affects height alone. An odd count
        // keeps the middle row centred.
        visibleItems = count;
        requestLayout();
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 设置当前项，越界时循环滚轮取模，否则忽略. 变化时通知 OnWheelChangedListener.
     */
    public void setCurrentItem(int index) {
        // With no items nothing changes. For a cyclic wheel, -1 with count 5 wraps to (-1 % 5 + 5)
        // % 5 = 4, and 7 wraps to 2.
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            index = (index % count + count) % count;
        }
        // The offset is zeroed even when the index is unchanged. Listeners are told only when the
        // index actually differs.
        scrollingOffset = 0;
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private int getItemHeight() {
        // All rows are taken to be as tall as item 0, measured without constraints. With an
        // adapter of 0 items, getItemView measures the empty item instead. With no adapter this
        // returns 0.
        if (itemHeight == 0 && viewAdapter != null) {
            View view = getItemView(0);
            view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = view.getMeasuredHeight();
        }
        return itemHeight;
    }

    /**
     * 取第index项的视图，不存在的项(非循环滚轮的两端之外)用空项
     */
    private View getItemView(int index) {
        int count = getItemsCount();
        // On a cyclic wheel any index wraps into range. On a non-cyclic wheel, indexes outside
        // 0..count-1 get the empty item, which draws the blank rows above the first item and below
        // the last.
        if (isCyclic && count > 0) {
            index = (index % count + count) % count;
        }
        if (index >= 0 && index < count) {
            itemView = viewAdapter.getItem(index, itemView, null);
        } else {
            itemView = viewAdapter.getEmptyItem(itemView, null);
        }
        return itemView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // When the width is not exact, every item is measured and the widest one is resolved
        // against the spec. The height is row height times visibleItems, e.g. 40 px × 5 = 200 px.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY && viewAdapter != null) {
            int max = 0;
            for (int i = 0; i < getItemsCount(); i++) {
                View view = getItemView(i);
                view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                max = Math.max(max, view.getMeasuredWidth());
            }
            width = resolveSize(max, widthMeasureSpec);
        }
        int height = resolveSize(getItemHeight() * visibleItems, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = getItemHeight();
        // A height of 0 means there is no adapter, so nothing is drawn.
        if (h == 0) {
            return;
        }
        // Top of the middle row. With height 200 and h 40 it is 80, and half = 200/40/2 + 1 = 3,
        // so rows -3..3 are drawn. The extra row on each side covers rows sliding in while
        // scrollingOffset is non-zero.
        int centerTop = (getHeight() - h) / 2;
        int half = getHeight() / h / 2 + 1;
        canvas.clipRect(0, 0, getWidth(), getHeight());
        for (int i = -half; i <= half; i++) {
            View view = getItemView(currentItem + i);
            // Each row is measured and laid out at full width and row height again, because the
            // shared view was just rebound to different content.
            view.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            view.layout(0, 0, getWidth(), h);
            canvas.save();
            // Row i is drawn at centerTop + i*h + offset. For example, i = -1 with offset 10 lands
            // at 80 - 40 + 10 = 50.
            canvas.translate(0, centerTop + i * h + scrollingOffset);
            view.draw(canvas);
            canvas.restore();
        }
        // The two separators mark the middle row, at centerTop and one row height below it.
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + h, getWidth(), centerTop + h, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events are consumed even when disabled or empty, so views behind never receive them.
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any running fling, both the Scroller and the posted frame, so
                // the finger takes hold of the wheel where it is.
                scroller.forceFinished(true);
                removeCallbacks(flingRunnable);
                downY = lastTouchedY = event.getY();
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isScrollingPerformed && Math.abs(event.getY() - downY) > touchSlop) {
                    startScrolling();
                }
                if (isScrollingPerformed) {
                    doScroll((int) (event.getY() - lastTouchedY));
                    lastTouchedY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity is computed in px per second. The tracker is recycled and nulled, so
                // the next gesture obtains a fresh one.
                velocityTracker.computeCurrentVelocity(1000);
                int velocityY = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (isScrollingPerformed) {
                    if (Math.abs(velocityY) > minFlingVelocity) {
                        lastScrollY = 0;
                        // The fling starts at Y 0 with very wide bounds. The motion ends by the
                        // Scroller's own deceleration, or by doScroll forcing it to finish at the
                        // ends of a non-cyclic wheel.
                        scroller.fling(0, 0, 0, velocityY, 0, 0, -0x7FFFFFF, 0x7FFFFFF);
                        postOnAnimation(flingRunnable);
                    } else {
                        // A slow release snaps to the nearest row straight away.
                        justify();
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    int h = getItemHeight();
                    // The tap's row is measured from the middle row's top, using floor. With
                    // height 200 and h 40, y 150 gives floor(1.75) = 1, the next item. y 50 gives
                    // floor(-0.75) = -1, where truncation would wrongly give 0.
                    int rows = (int) Math.floor((event.getY() - (getHeight() - h) / 2f) / h);
                    int index = currentItem + rows;
                    // On a non-cyclic wheel, taps on the blank rows past the ends are ignored. On
                    // a cyclic wheel, listeners get the unwrapped index, and setCurrentItem wraps
                    // it afterwards.
                    if (!isCyclic && (index < 0 || index >= getItemsCount())) {
                        break;
                    }
                    for (OnWheelClickedListener listener : clickingListeners) {
                        listener.onItemClicked(this, index);
                    }
                    setCurrentItem(index);
                }
                break;
        }
        return true;
    }

    private void startScrolling() {
        // Listeners hear about the start only once per gesture.
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    /**
     * 移动delta像素(向下为正)，每移过一项高度就换一次当前项；非循环滚轮到两端后停住
     */
    private void doScroll(int delta) {
        // A positive delta moves the content down, bringing earlier items to the middle. With h
        // 40, offset 0, delta 95 on a cyclic wheel, the offset goes 95 → 55 → 15 and the item
        // drops by two. A non-cyclic wheel stops stepping at item 0 or count-1.
        int h = getItemHeight();
        int count = getItemsCount();
        int offset = scrollingOffset + delta;
        int item = currentItem;
        while (offset >= h && (isCyclic || item > 0)) {
            offset -= h;
            item--;
        }
        while (offset <= -h && (isCyclic || item < count - 1)) {
            offset += h;
            item++;
        }
        if (!isCyclic) {
            // At either end of a non-cyclic wheel, any leftover pull past the end is dropped and a
            // running fling is stopped. For example, item 0 with offset 30 becomes offset 0.
            if (item == 0 && offset > 0 || item == count - 1 && offset < 0) {
                offset = 0;
                scroller.forceFinished(true);
            }
        }
        // setCurrentItem zeroes scrollingOffset, so the remaining offset must be assigned after
        // it.
        setCurrentItem(item);
        scrollingOffset = offset;
        invalidate();
    }

    /**
     * 松手或惯性滑动结束后对齐到最近的一项
     */
    private void justify() {
        int h = getItemHeight();
        // If more than half a row is off-centre, the rest of a row is scrolled to land on the
        // neighbour. With h 40, offset 25 scrolls 15 → 40 → the previous item at offset 0, and
        // offset -25 scrolls -15 → the next item. Otherwise finishScrolling just zeroes the
        // offset.
        if (Math.abs(scrollingOffset) > h / 2) {
            doScroll(scrollingOffset > 0 ? h - scrollingOffset : -h - scrollingOffset);
        }
        finishScrolling();
    }

    private void finishScrolling() {
        scrollingOffset = 0;
        invalidate();
        // The finished notice is sent only if a start was sent, so each onScrollingFinished pairs
        // with one onScrollingStarted.
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
    }

    /**
     * 惯性滑动：每帧按 Scroller 移动，停下后对齐
     */
    private Runnable flingRunnable = new Runnable() {
        @Override
        public void run() {
            // computeScrollOffset advances the Scroller to the current time. Each frame scrolls by
            // the change since the last one and reposts itself. Once the Scroller is done, whether
            // by deceleration or by doScroll forcing it at an end, justify settles the wheel.
            if (scroller.computeScrollOffset()) {
                int y = scroller.getCurrY();
                doScroll(y - lastScrollY);
                lastScrollY = y;
                postOnAnimation(this);
            } else {
                justify();
            }
        }
    };
}
