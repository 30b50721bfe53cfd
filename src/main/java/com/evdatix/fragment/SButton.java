/*
 * Button with a two-state look. setState repaints a rounded background and text color, with state
 * 0 in light grey and any other value in brown with white text. init sets the text and size, and
 * autoState adds a click listener that flips the state between 0 and 1. The tag is kept in its own
 * String field.
 */
package com.evdatix.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;

public class SButton extends Button {
    private Context _context;
    private int state;
    private String tag;

    public int getState() {
        return state;
    }

    /**
     * Any nonzero value gets the selected look, and the autoState toggle maps any nonzero state
     * back to 0.
     */
    public void setState(int state) {
        this.state = state;
        GradientDrawable gd = new GradientDrawable();
        final int roundRadius = 10;
        if (state == 0) {
            gd.setColor(Color.parseColor("#f4f4f4"));
            this.setTextColor(Color.parseColor("#717171"));
        } else {
            gd.setColor(Color.parseColor("#a88857"));
            this.setTextColor(Color.parseColor("#ffffff"));
        }
        gd.setCornerRadius(roundRadius);
        this.setBackgroundDrawable(gd);
        // Minimum size and padding are cleared so the button can shrink to fit its text.
        this.setMinHeight(0);
        this.setPadding(0, 0, 0, 0);
        this.setMinHeight(0);
        this.setMinWidth(0);
    }

    public SButton(Context context) {
        super(context);
        _context = context;
    }

    /**
     * init does not call setState, so the state stays at its default 0 with matching grey text but
     * keeps the default background until setState runs.
     */
    public void init(String txt, int txtSize) {
        this.setText(txt);
        this.setTextSize(txtSize);
        this.setTextColor(Color.parseColor("#717171"));
        this.setMinHeight(0);

    }

    public void autoState() {
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getState() == 0) {
                    setState(1);
                } else {
                    setState(0);
                }
            }
        });
    }

    /**
     * Returns only the String field. setTag(String) overloads View.setTag(Object), so a tag set
     * with an Object argument goes to View's own tag and is not returned here.
     */
    @Override
    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
