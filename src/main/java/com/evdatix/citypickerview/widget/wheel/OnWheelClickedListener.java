package com.evdatix.citypickerview.widget.wheel;

/**
 * ClassName:OnWheelClickedListener
 * Function: 滚轮点击项选中监听.
 */
public interface OnWheelClickedListener {
    /**
     * Callback method to be invoked when current item clicked
     * @param wheel the wheel view
     * @param itemIndex the index of clicked item
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
