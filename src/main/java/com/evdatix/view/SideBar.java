/*
 * Draws a vertical column of letters and turns the vertical touch position into a letter index.
 * onDraw and dispatchTouchEvent compute the same row height, so the letter drawn in a row is the
 * one reported when that row is touched. choose holds the touched row for highlighting and returns
 * to -1 when the finger lifts.
 */
package com.evdatix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 列表右侧的字母索引条. 按住或滑过一个字母时在 TextView 中放大显示它，并通知
 * OnTouchingLetterChangedListener.
 */
public class SideBar extends View {
	// 默认的字母
	public static String[] bb = { "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
			"W", "X", "Y", "Z", "#" };
	private String[] arr = bb;
	private int choose = -1;// 选中的字母
	private Paint paint = new Paint();
	private TextView mTextDialog;
	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setAntiAlias(true);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				getResources().getDisplayMetrics()));
	}

	/**
	 * 触摸时显示当前字母的 TextView
	 */
	public void setTextView(TextView mTextDialog) {
		this.mTextDialog = mTextDialog;
	}

	/**
	 * 换成列表中实有的字母. 可在子线程中调用，之后用 postInvalidate() 重画
	 */
	public void setArr(String[] arr) {
		this.arr = arr;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// arr is read once into a local so the length check and the indexing use the same array
		// even if setArr swaps it meanwhile.
		String[] letters = arr;
		if (letters.length == 0) {
			return;
		}
		int width = getWidth();
		// 字母多时平分高度，少时每个字母最多占宽度的1.5倍高
		float singleHeight = Math.min((float) getHeight() / letters.length, width * 1.5f);
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(i == choose ? Color.parseColor("#AF9154") : Color.parseColor("#666666"));
			float xPos = width / 2f - paint.measureText(letters[i]) / 2f;
			// Adding half the row and subtracting half of ascent plus descent puts the text's
			// vertical middle at the row centre.
			float yPos = singleHeight * i + singleHeight / 2f - (paint.descent() + paint.ascent()) / 2f;
			canvas.drawText(letters[i], xPos, yPos, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		String[] letters = arr;
		if (letters.length == 0) {
			return true;
		}
		float singleHeight = Math.min((float) getHeight() / letters.length, getWidth() * 1.5f);
		// Rows count from the top, e.g. y 95 with 20 px rows gives index 4, "E" with the default
		// letters.
		int c = (int) (event.getY() / singleHeight);
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			choose = -1;
			if (mTextDialog != null) {
				mTextDialog.setVisibility(View.INVISIBLE);
			}
			invalidate();
			break;
		default:
			// The listener and the popup fire only when the finger enters a different row; touches
			// above or below the letters are ignored.
			if (c != choose && c >= 0 && c < letters.length) {
				if (onTouchingLetterChangedListener != null) {
					onTouchingLetterChangedListener.onTouchingLetterChanged(letters[c]);
				}
				if (mTextDialog != null) {
					mTextDialog.setText(letters[c]);
					mTextDialog.setVisibility(View.VISIBLE);
				}
				choose = c;
				invalidate();
			}
			break;
		}
		// Returning true for every action keeps the whole gesture coming to this view.
		return true;
	}

	public void setOnTouchingLetterChangedListener(
			OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}
}
