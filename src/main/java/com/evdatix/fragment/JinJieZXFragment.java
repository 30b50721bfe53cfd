/*
 * A list of six titles; tapping a row opens BookMenuActivity with that row's index as XTId and its
 * text as XTTitle. The progress dialog helpers create the dialog on first use and drop it when it
 * is stopped.
 */
package com.evdatix.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evdatix.adapter.XueTangAdapter;
import com.evdatix.zhulubazipaipan.BookMenuActivity;
import com.evdatix.zhulubazipaipan.R;

public class JinJieZXFragment extends Fragment{

	private ListView jinjie_listview;

	private XueTangAdapter adapter;
	/**
	 * Array order sets the XTId each title sends, so reordering or inserting entries changes which
	 * id a title opens with.
	 */
	private String[] jinjie_menu={"渊海子平","子平真诠","穷通宝鉴","千里命稿","三命通会","滴天髓"};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view=inflater.inflate(R.layout.fragment_xuetang_view, null);
		
		jinjie_listview=(ListView) view.findViewById(R.id.xuetang_listview);
		adapter=new XueTangAdapter(jinjie_menu,getActivity());
		jinjie_listview.setAdapter(adapter);

		jinjie_listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent();
				intent.setClass(getActivity(), BookMenuActivity.class);
				// position indexes jinjie_menu directly, which holds because the adapter is built
				// from this same array.
				intent.putExtra("XTId", position);
				intent.putExtra("XTTitle", jinjie_menu[position]);
				startActivity(intent);
			}

		});

		return view;
	}
	
	private void startProgressDialog(){
		// Created only when no dialog is held, so repeated starts reuse one instance until stop
		// clears it.
		if (progress == null){
			progress = new ProgressDialog(getContext(),R.style.MyProgressDialog);
			progress.setMessage("正在努力读取……");  
		}

		progress.setCanceledOnTouchOutside(false);
		progress.show();
	}

	private void stopProgressDialog(){
		if (progress != null){
			progress.dismiss();  
			// Cleared so the next start builds a fresh dialog rather than reshowing a dismissed
			// one.
			progress = null;
		}
	}

	private ProgressDialog progress;


}
