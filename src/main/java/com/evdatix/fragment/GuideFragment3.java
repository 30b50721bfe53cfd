/*
 * The last guide page, offering two buttons: one opens the login screen, the other goes straight
 * to the main screen. Each starts its activity and then finishes the host activity, so Back does
 * not return to the guide.
 */
package com.evdatix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evdatix.zhulubazipaipan.LoginActivity;
import com.evdatix.zhulubazipaipan.MainActivity;
import com.evdatix.zhulubazipaipan.R;

public class GuideFragment3 extends Fragment {
	private Button login_now_bt,
			user_now_button;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.guide3_fragment, null);
		// Only runs when the inflated view already has a parent; in that case its children are
		// cleared from the parent before the view is returned.
		ViewGroup vGroup = (ViewGroup) view.getParent();
		if (vGroup != null) {
			vGroup.removeAllViewsInLayout();
		}
		login_now_bt = (Button) view.findViewById(R.id.login_now_bt);
		user_now_button = (Button) view.findViewById(R.id.user_now_button);

		// 设置注册登陆的监听器
		login_now_bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
				getActivity().finish();
			}
		});

		// 设置现在使用的监听器
		user_now_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getActivity(), MainActivity.class);
				startActivity(intent);
				getActivity().finish();
			}
		});

		return view;
	}

}
