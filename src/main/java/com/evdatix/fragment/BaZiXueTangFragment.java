/*
 * Hosts a two-page ViewPager whose pages are switched by two tab labels, and restyles those labels
 * whenever a page is selected. The page fragments are built once in init and held in a list that
 * the pager adapter reads by index. Two other controls copy a string resource to the clipboard,
 * show a toast, and then try to open an external app's launcher activity. If that app is not
 * installed, nothing happens beyond the copy.
 */
package com.evdatix.fragment;

import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdatix.utils.LogUtils;
import com.evdatix.zhulubazipaipan.R;

import java.util.ArrayList;

public class BaZiXueTangFragment extends Fragment {
	private ViewPager viewPager;
	private TextView bazi_xuetang_lbt;
	private TextView bazi_xuetang_rbt;
	private ArrayList<Fragment> fragments;
	private ImageButton add_user_wx_cion;
	private LinearLayout add_user_wx_copy;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null root means the layout's root view does not receive layout params
		// from the container.
		View view = inflater.inflate(R.layout.fragment_bazi_xuetang, null);
		init(view);
		return view;
	}

	private void init(View view) {
		bazi_xuetang_lbt = (TextView) view.findViewById(R.id.bazi_xuetang_lbt);
		bazi_xuetang_rbt = (TextView) view.findViewById(R.id.bazi_xuetang_rbt);
		// The list order fixes page indices: 0 is BaseKnowLedgeFragment and 1 is
		// JingDianGuJiFragment. The tab click handlers and changeState2 depend on this order.
		fragments = new ArrayList<Fragment>();
		fragments.add(new BaseKnowLedgeFragment());
		fragments.add(new JingDianGuJiFragment());
		viewPager = (ViewPager) view.findViewById(R.id.bazi_xuetang_viewPager);
		// The child fragment manager is used because the pages are nested inside this fragment.
		// getItem hands back the prebuilt instances instead of creating new ones.
		viewPager
				.setAdapter(new FragmentStatePagerAdapter(
						getChildFragmentManager()) {
					@Override
					public int getCount() {
						return fragments.size();
					}

					@Override
					public Fragment getItem(int position) {
						return fragments.get(position);
					}
				});
		// Only page selection matters here. A tab click that changes the page also ends in
		// onPageSelected, so the styling follows both swipes and clicks.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
				changeState2(arg0);
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		bazi_xuetang_lbt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(0);
			}
		});
		bazi_xuetang_rbt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(1);

			}
		});
		
		add_user_wx_cion = (ImageButton) view.findViewById(R.id.add_user_wx_cion);
		add_user_wx_copy = (LinearLayout) view.findViewById(R.id.add_user_wx_copy);
		// The icon and the layout do the same thing. The toast is shown after copy, which has
		// already tried to launch the external app.
		add_user_wx_cion.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				copy(getResources().getString(R.string.wx_gzh),getActivity());
				LogUtils.showCenterToast(getActivity(), "复制微信公众号成功！");
			}
		});
		add_user_wx_copy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				copy(getResources().getString(R.string.wx_gzh),getActivity());
				LogUtils.showCenterToast(getActivity(), "复制微信公众号成功！");
			}
		});
	}
	
	/**
	 * Builds an explicit launcher intent for a fixed package and activity. NEW_TASK starts it as a
	 * separate task, and a missing activity is caught and ignored.
	 */
	private void getWechatApi(){
		   try
		        {
		            Intent intent = new Intent(Intent.ACTION_MAIN);         
		  
		            ComponentName cmp = new ComponentName("com.tencent.mm",
		                    "com.tencent.mm.ui.LauncherUI");
		            intent.addCategory(Intent.CATEGORY_LAUNCHER);
		            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		            intent.setComponent(cmp);
		            getActivity().startActivity(intent);
		        }
		        catch (ActivityNotFoundException e)
		        {
		        }
	}
	
   /**
    * Trims the text before placing it on the clipboard. Every call also runs getWechatApi, so
    * copying always tries to move the user to the other app.
    */
   public void copy(String content, Context context) {
		// 得到剪贴板管理器
		ClipboardManager cmb = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(content.trim());
        
		getWechatApi();
	}
	
	/**
	 * Page 0 gives the left label white text and the right label gold text, and page 1 mirrors
	 * this. Any other index leaves both labels unchanged.
	 */
	private void changeState2(int num) {
		switch (num) {
		case 0:
			bazi_xuetang_lbt.setTextColor(Color.WHITE);
			bazi_xuetang_lbt
					.setBackgroundResource(R.drawable.shape_left_half_unselected_bg);
			bazi_xuetang_rbt.setTextColor(getResources().getColor(
					R.color.gold_text_color));
			bazi_xuetang_rbt
					.setBackgroundResource(R.drawable.shape_right_half_selected_bg);
			break;
		case 1:
			bazi_xuetang_lbt.setTextColor(getResources().getColor(
					R.color.gold_text_color));
			bazi_xuetang_lbt
					.setBackgroundResource(R.drawable.shape_left_half_selected_bg);
			bazi_xuetang_rbt.setTextColor(Color.WHITE);
			bazi_xuetang_rbt
					.setBackgroundResource(R.drawable.shape_right_half_unselected_bg);
			break;
		default:
			break;
		}
	}
}
