/*
 * Supplies WheelView rows from a fixed String array, each row a single-line, centred TextView
 * styled with a text size in sp, a colour and vertical padding. One TextView is reused:
 * getTextView keeps any convertView that is already a TextView and only changes its text. Indexes
 * outside the array give blank text, and observer registration does nothing.
 */
package com.evdatix.citypickerview.widget.wheel.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * ClassName:ArrayWheelAdapter
 * Function: 以字符串数组为数据的滚轮适配器，每项是一个居中的TextView.
 */
public class ArrayWheelAdapter implements WheelViewAdapter {

    private Context context;
    private String[] items;
    private int textSize = 18;
    private int textColor = Color.BLACK;
    private int padding = 5;

    public ArrayWheelAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    /**
     * @param textSize 字号，单位sp
     */
    public void setTextSize(int textSize) {
        // Style setters affect only TextViews created afterwards, since a reused view is returned
        // without being restyled.
        this.textSize = textSize;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * @param padding 每项上下的留白，单位px
     */
    public void setPadding(int padding) {
        this.padding = padding;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        TextView view = getTextView(convertView);
        // Out-of-range indexes yield an empty row rather than an exception.
        view.setText(index >= 0 && index < items.length ? items[index] : "");
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        TextView view = getTextView(convertView);
        view.setText("");
        return view;
    }

    private TextView getTextView(View convertView) {
        // A reused view keeps whatever style it was created with.
        if (convertView instanceof TextView) {
            return (TextView) convertView;
        }
        TextView view = new TextView(context);
        // 项不加入任何父视图，没有布局参数时TextView换文字会出错
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        view.setTextColor(textColor);
        view.setGravity(Gravity.CENTER);
        // 不用setSingleLine：它使居中的文字在未加入窗口的TextView上画到可见区域之外
        view.setMaxLines(1);
        view.setEllipsize(TextUtils.TruncateAt.END);
        // The padding is added to the measured height that WheelView takes as its row height. For
        // example, 5 px makes each row the text height plus 10 px.
        view.setPadding(0, padding, 0, padding);
        return view;
    }

    /**
     * 数组不会变，换数据时是换一个新的适配器，所以没有要通知的观察者
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }
}
