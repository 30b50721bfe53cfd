/*
 * Lists thirteen fixed lesson titles. A tap opens XueTangResultActivity with the matching text
 * asset path, the title and type 0.
 */
package com.evdatix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evdatix.adapter.XueTangAdapter;
import com.evdatix.zhulubazipaipan.R;
import com.evdatix.zhulubazipaipan.XueTangResultActivity;

public class XueTangFragment extends Fragment {
    private ListView xuetang_listview;
    private String[] xuetang_menu = {"命理：起源于发展", "八字：介绍与发展",
            "阴阳与五行", "天干地支的作用", "日干与十神六亲", "藏干与旺弱",
            "节气与排八字", "大运流年起伏与吉凶", "纳音", "长生十二宫",
            "命宫、胎元、日空", "天干地支五行刑冲化合", "十二生肖配对"};
    /**
     * Paired with the titles by index, so both arrays must keep the same length and order.
     * Otherwise a tap opens the wrong text or indexes past the end of this array.
     */
    private String[] paths = {"books/1/01.txt", "books/1/02.txt", "books/1/03.txt", "books/1/04.txt", "books/1/05.txt",
            "books/1/06.txt", "books/1/07.txt", "books/1/08.txt", "books/1/09.txt", "books/1/10.txt", "books/1/11.txt",
            "books/1/12.txt", "books/1/13.txt"};

    private XueTangAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_xuetang_view, null);

        xuetang_listview = view.findViewById(R.id.xuetang_listview);
        adapter = new XueTangAdapter(xuetang_menu, getActivity());
        xuetang_listview.setAdapter(adapter);
        xuetang_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), XueTangResultActivity.class);
                // The list position indexes both arrays directly, because the adapter shows the
                // titles in array order.
                intent.putExtra("XTPath", paths[position]);
                intent.putExtra("XTTitle", xuetang_menu[position]);
                intent.putExtra("type", 0);
                startActivity(intent);

            }
        });
        return view;
    }

}
