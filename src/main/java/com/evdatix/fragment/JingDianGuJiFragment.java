/*
 * Shows a fixed grid of six classic book titles and opens BookMenuActivity for the one tapped.
 * onCreateView inflates the layout and calls initView, which builds the items with getBookData,
 * binds them through KeChengAdapter and installs the click handler. That handler passes the tapped
 * grid position as "XTId" and the item's name as "XTTitle".
 */
package com.evdatix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.evdatix.adapter.KeChengAdapter;
import com.evdatix.bean.KeCheng;
import com.evdatix.view.GridViewWithoutScroll;
import com.evdatix.zhulubazipaipan.BookMenuActivity;
import com.evdatix.zhulubazipaipan.R;

import java.util.ArrayList;
import java.util.List;

public class JingDianGuJiFragment extends Fragment {
    private GridViewWithoutScroll gridview;
    private KeChengAdapter kcAdapter;
    /**
     * The order of this array sets each title's grid position, so reordering it changes the XTId
     * that each title carries.
     */
    private String[] jinjie_menu = {"渊海子平", "子平真诠", "穷通宝鉴", "千里命稿", "三命通会", "滴天髓"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guji_view, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        gridview = view.findViewById(R.id.jinjie_gridview);
        kcAdapter = new KeChengAdapter(getContext(), getBookData());
        gridview.setAdapter(kcAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position can index the adapter's list directly because getBookData built
                // that list in the same order as the grid.
                KeCheng kc = kcAdapter.list.get(position);
                Intent intent = new Intent();
                intent.setClass(getActivity(), BookMenuActivity.class);
                intent.putExtra("XTId", position);
                intent.putExtra("XTTitle", kc.getName());
                startActivity(intent);
            }
        });
    }

    private List<KeCheng> getBookData() {
        List<KeCheng> list = new ArrayList<>();
        for (int i = 0; i < jinjie_menu.length; i++) {
            KeCheng kc = new KeCheng();
            kc.setName(jinjie_menu[i]);
            // Every book entry gets type 0.
            kc.setType(0);
            list.add(kc);
        }
        return list;
    }

}
