/*
 * Callback that receives the FilterData produced by a filter selection.
 */
package com.evdatix.fragment;

/**
 * 筛选结果回调
 */
public interface OnFilterDataChange {
    public void onChange(FilterData mFilterData);
}
