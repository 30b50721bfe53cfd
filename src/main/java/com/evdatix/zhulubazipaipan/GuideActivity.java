/*
 * Shows three pages in a ViewPager: the first two inflate a layout through GuidePage, the third is
 * GuideFragment3.
 */
package com.evdatix.zhulubazipaipan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdatix.fragment.GuideFragment3;

/**
 * 引导页：首次启动时显示，前两页介绍，第三页选择登录或直接使用。
 */
public class GuideActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				if (position == 2) {
					return new GuideFragment3();
				}
				GuidePage page = new GuidePage();
				Bundle args = new Bundle();
				// The layout id travels in the arguments, which the framework restores when it
				// recreates a fragment, so GuidePage needs only its default constructor.
				args.putInt("layout", position == 0 ? R.layout.guide1_fragment : R.layout.guide2_fragment);
				page.setArguments(args);
				return page;
			}

			@Override
			public int getCount() {
				return 3;
			}
		});
	}

	/** 引导页前两页 */
	public static class GuidePage extends Fragment {
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// attachToRoot is false because the pager adds the returned view itself.
			return inflater.inflate(getArguments().getInt("layout"), container, false);
		}
	}
}
