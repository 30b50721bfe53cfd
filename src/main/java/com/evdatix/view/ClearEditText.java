/*
 * An EditText that puts a clear icon in the right compound-drawable slot only while it is focused
 * and non-empty, and empties the text when a finger is lifted over that icon. Text and focus
 * callbacks both recompute visibility through setClearIconVisible, which swaps only the right
 * slot.
 */
package com.evdatix.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带删除按钮的输入框：有焦点且有内容时右侧显示"×"，点它清空内容
 */
public class ClearEditText extends EditText {
	private Drawable mClearDrawable;

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.editTextStyle);
		// 布局里设了 drawableRight 就用它，否则用系统的清除图标
		mClearDrawable = getCompoundDrawables()[2];
		if (mClearDrawable == null) {
			mClearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
		}
		// The icon is a square 1.5 times the text size, e.g. 16 px text gives 24 px; bounds must
		// be set because setCompoundDrawables draws with the drawable's own bounds.
		int size = (int) (getTextSize() * 1.5f);
		mClearDrawable.setBounds(0, 0, size, size);
		setClearIconVisible(false);
	}

	private void setClearIconVisible(boolean visible) {
		Drawable[] drawables = getCompoundDrawables();
		// Left, top and bottom drawables are passed back unchanged so only the right slot toggles.
		setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// 父类构造时也会调用，那时图标还没准备好
		if (mClearDrawable != null) {
			setClearIconVisible(hasFocus() && text.length() > 0);
		}
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		setClearIconVisible(focused && getText().length() > 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The hit area is the column between the text area's right edge and the right padding,
		// i.e. the drawable plus its drawable padding; the event still goes to super so normal
		// cursor handling runs.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
			// 点在图标范围内即清空
			boolean touchable = event.getX() > getWidth() - getTotalPaddingRight()
					&& event.getX() < getWidth() - getPaddingRight();
			if (touchable) {
				setText("");
			}
		}
		return super.onTouchEvent(event);
	}
}
