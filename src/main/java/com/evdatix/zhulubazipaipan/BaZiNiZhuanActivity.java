/*
 * Lets the user enter the eight characters of a four-pillar chart through popups, validates them
 * and searches for matching solar times in the background. Branch choices are limited by
 * ganYinYangToZhi to those sharing the yin/yang of the stem already in that pillar. On the search
 * button, getBzString reads the eight fields; only if isRealBz, isRealYue and isRealTime all pass
 * is the chart stored and NiTuiBz started, whose results fill the list. Tapping a result
 * broadcasts "GETSIZHUTIME" with the chart and chosen time, then finishes. onCreate pre-fills the
 * fields from SharePreferenceUtils.
 */
package com.evdatix.zhulubazipaipan;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdatix.adapter.BzNiTuiAdapter;
import com.evdatix.paipan.utils.BaZiNiTui;
import com.evdatix.paipan.utils.CommonClass;
import com.evdatix.utils.ImageUtil;
import com.evdatix.utils.LogUtils;
import com.evdatix.utils.SharePreferenceUtils;
import com.evdatix.view.GanZhiChoicePopup;
import com.evdatix.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 八字逆推
 * 
 * 输入年月日时
 * 
 * 阳干年-阳支月-阳支日-阳支时(对应)
 * 
 */
public class BaZiNiZhuanActivity extends Activity implements View.OnClickListener {

	private ImageButton include_title_lbt, include_title_rbt;
	private TextView include_title_text;

	// 八字
	private RelativeLayout niangan_bt, yuegan_bt, rigan_bt, shigan_bt;
	private RelativeLayout nianzhi_bt, yuezhi_bt, rizhi_bt, shizhi_bt;
	private TextView niangan_t, yuegan_t, rigan_t, shigan_t;
	private TextView nianzhi_t, yuezhi_t, rizhi_t, shizhi_t;

	private Button bz_nitui_bt;

	private ListViewForScrollView nitui_list;
	private BzNiTuiAdapter adapter;

	/**
	 * Order is year stem, year branch, month stem, month branch, day stem, day branch, hour stem,
	 * hour branch: even indexes stems, odd indexes branches.
	 */
	private String[] bz = new String[8]; // 八字字符串数组
	private List<String> solarTime = new ArrayList<String>();// 参数：公历对应时间

	// 地支阳干对应数组
	private String[] yangZhi = { "子", "寅", "辰", "午", "申", "戌" };
	private String[] yinZhi = { "丑", "卯", "巳", "未", "酉", "亥" };

	private ProgressDialog progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bz_nizhuan_activity);
		init();

		// Runs after init because setDefaultData writes into the TextViews init looks up; the
		// stored array must have at least eight entries.
		setDefaultData(SharePreferenceUtils.getBaZiForLastStore(BaZiNiZhuanActivity.this));
	}

	private void init() {

		include_title_lbt = (ImageButton) findViewById(R.id.include_title_lbt);
		include_title_lbt.setImageDrawable(getResources().getDrawable(R.drawable.left_pic));
		include_title_rbt = (ImageButton) findViewById(R.id.include_title_rbt);
		include_title_rbt.setVisibility(View.GONE);
		include_title_text = (TextView) findViewById(R.id.include_title_text);
		include_title_text.setText("四柱输入");

		niangan_bt = (RelativeLayout) findViewById(R.id.niangan_bt);
		yuegan_bt = (RelativeLayout) findViewById(R.id.yuegan_bt);
		rigan_bt = (RelativeLayout) findViewById(R.id.rigan_bt);
		shigan_bt = (RelativeLayout) findViewById(R.id.shigan_bt);
		nianzhi_bt = (RelativeLayout) findViewById(R.id.nianzhi_bt);
		yuezhi_bt = (RelativeLayout) findViewById(R.id.yuezhi_bt);
		rizhi_bt = (RelativeLayout) findViewById(R.id.rizhi_bt);
		shizhi_bt = (RelativeLayout) findViewById(R.id.shizhi_bt);

		// Square cells: one params object, same width and height, shared by all eight TextViews.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ImageUtil.getBzBgWidth(BaZiNiZhuanActivity.this), ImageUtil.getBzBgWidth(BaZiNiZhuanActivity.this));
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);

		niangan_t = (TextView) findViewById(R.id.niangan_t);
		niangan_t.setLayoutParams(params);
		yuegan_t = (TextView) findViewById(R.id.yuegan_t);
		yuegan_t.setLayoutParams(params);
		rigan_t = (TextView) findViewById(R.id.rigan_t);
		rigan_t.setLayoutParams(params);
		shigan_t = (TextView) findViewById(R.id.shigan_t);
		shigan_t.setLayoutParams(params);
		nianzhi_t = (TextView) findViewById(R.id.nianzhi_t);
		nianzhi_t.setLayoutParams(params);
		yuezhi_t = (TextView) findViewById(R.id.yuezhi_t);
		yuezhi_t.setLayoutParams(params);
		rizhi_t = (TextView) findViewById(R.id.rizhi_t);
		rizhi_t.setLayoutParams(params);
		shizhi_t = (TextView) findViewById(R.id.shizhi_t);
		shizhi_t.setLayoutParams(params);

		bz_nitui_bt = (Button) findViewById(R.id.bz_nitui_bt);
		bz_nitui_bt.getLayoutParams().width = ImageUtil.getBzNiTuiBtWidth(BaZiNiZhuanActivity.this);
		// Height is width / 5.53, so a width of 553 px gives a 100 px button.
		bz_nitui_bt.getLayoutParams().height = (int) (ImageUtil.getBzNiTuiBtWidth(BaZiNiZhuanActivity.this) / 5.53);

		nitui_list = (ListViewForScrollView) findViewById(R.id.nitui_list);
		adapter = new BzNiTuiAdapter(BaZiNiZhuanActivity.this);
		adapter.setBz(bz);
		adapter.setSolar(solarTime);
		nitui_list.setAdapter(adapter);
		nitui_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The chart comes from the adapter, set only when results arrive, so the broadcast
				// pairs the time with the chart that produced it even if the fields were edited
				// since.
				String[] bz = adapter.getBz();
				String solar = adapter.getSolar().get(position);
				Intent intent = new Intent();
				intent.setAction("GETSIZHUTIME");
				intent.putExtra("hasSiZhuTime", true);
				intent.putExtra("sizhuBz", bz);
				intent.putExtra("sizhuSolar", solar);
				sendBroadcast(intent);
				finish();
			}
		});

		include_title_lbt.setOnClickListener(this);
		niangan_bt.setOnClickListener(this);
		yuegan_bt.setOnClickListener(this);
		rigan_bt.setOnClickListener(this);
		shigan_bt.setOnClickListener(this);
		nianzhi_bt.setOnClickListener(this);
		yuezhi_bt.setOnClickListener(this);
		rizhi_bt.setOnClickListener(this);
		shizhi_bt.setOnClickListener(this);
		bz_nitui_bt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String[] gan = CommonClass.TianGan;

		switch (v.getId()) {
		case R.id.niangan_bt:
			showPopup(gan, niangan_t, niangan_t);
			break;
		case R.id.yuegan_bt:
			showPopup(gan, yuegan_t, yuegan_t);
			break;
		case R.id.rigan_bt:
			showPopup(gan, rigan_t, rigan_t);
			break;
		case R.id.shigan_bt:
			showPopup(gan, shigan_t, shigan_t);
			break;
		case R.id.nianzhi_bt:
			// Offers the branches whose yin/yang match the year stem currently shown; changing the
			// stem later does not reset the branch, which isRealBz then catches.
			showPopup(ganYinYangToZhi(niangan_t.getText().toString()), nianzhi_t, nianzhi_t);
			break;
		case R.id.yuezhi_bt:
			showPopup(ganYinYangToZhi(yuegan_t.getText().toString()), yuezhi_t, yuezhi_t);
			break;
		case R.id.rizhi_bt:
			showPopup(ganYinYangToZhi(rigan_t.getText().toString()), rizhi_t, rizhi_t);
			break;
		case R.id.shizhi_bt:
			showPopup(ganYinYangToZhi(shigan_t.getText().toString()), shizhi_t, shizhi_t);
			break;
		case R.id.bz_nitui_bt:

			if (solarTime.size() > 0) {
				// A new list rather than clear(): the adapter keeps the old reference, so earlier
				// results stay on screen until new ones arrive.
				solarTime = new ArrayList<String>(); // 清空结果
			}
			bz = getBzString();
			// Short-circuits left to right; all three must pass before anything is stored or
			// searched.
			if (isRealBz(bz) && isRealYue(bz) && isRealTime(bz)) {

				// 储存八字
				SharePreferenceUtils.storeBaZiForNiZhuan(BaZiNiZhuanActivity.this, bz);

				// The chart is wrapped as the single varargs element, read back as params[0].
				new NiTuiBz().execute(new String[][] { bz });

			} else {
				LogUtils.showCenterToast(BaZiNiZhuanActivity.this, "输入的八字不合法！");
			}

			break;
		case R.id.include_title_lbt:
			finish();
			break;
		}
	}

	class GanZhiItemClickListener implements GanZhiChoicePopup.MyPoPuPItemClickListener {

		private TextView textview;
		private String[] data;
		/**
		 * Captured when the popup opens, so the gold highlight appears only when the pick differs
		 * from what was there.
		 */
		private String oldText;

		public GanZhiItemClickListener(TextView textView, String[] data) {
			this.textview = textView;
			this.data = data;
			oldText = textView.getText().toString().trim(); // 原始干支

		}

		@Override
		public void onItemClickListener(AdapterView<?> parent, View view, int position, long id) {
			textview.setText(data[position]);
			if (!data[position].equals(oldText)) { // 修改八字
				textview.setBackgroundResource(R.drawable.shape_circle_gold_bg);
				textview.setTextColor(getResources().getColor(R.color.white_lightly));
			}
		}
	};

	/**
	 * 开始逆推
	 * 
	 * 
	 */
	class NiTuiBz extends AsyncTask<String[], Void, List<List<String>>> {
		@Override
		protected void onPreExecute() {
			startProgressDialog();
		}

		@Override
		protected List<List<String>> doInBackground(String[]... params) {
			BaZiNiTui bzNiTui = new BaZiNiTui(params[0], BaZiNiZhuanActivity.this);

			List<List<String>> list = new ArrayList<List<String>>();
			// Wrapped in an outer list; onPostExecute reads element 0.
			list.add(bzNiTui.getSolarTimeList());
			return list;
		}

		@Override
		protected void onPostExecute(List<List<String>> result) {
			super.onPostExecute(result);

			solarTime = result.get(0);

			// On an empty result only a toast is shown and the adapter is not touched, so any
			// earlier results stay listed.
			if (solarTime.size() == 0) {
				Toast.makeText(BaZiNiZhuanActivity.this, "没有响应的结果，请检查您的八字", Toast.LENGTH_SHORT).show();
			} else {
				adapter.setBz(bz);
				adapter.setSolar(solarTime);
				adapter.notifyDataSetChanged();
			}
			stopProgressDialog();
		}
	}

	/**
	 * 没有实现联动，所以自己干预 分别显示popupWindow
	 * 
	 * @param data
	 */
	private void showPopup(String[] data, TextView text, View parent) {
		// The TextView is both the target for the chosen value and the popup's anchor.
		GanZhiChoicePopup popup = new GanZhiChoicePopup(BaZiNiZhuanActivity.this, data, new GanZhiItemClickListener(text, data));
		popup.showSpPop(parent);
	}

	/**
	 * 判断是否是真实八字：每柱天干与地支的阴阳须一致
	 * 
	 * @param bz
	 * @return
	 */
	private boolean isRealBz(String[] bz) {
		boolean flag = false;
		if (bz != null && bz.length == 8) { // 检查 是否有八字

			// Each pillar's stem and branch must have equal yin/yang: pairs (0,1), (2,3), (4,5),
			// (6,7).
			if (CommonClass.getTianGanYinYang(bz[0]).equals(CommonClass.getDiZhiYinYang(bz[1])) &&
					CommonClass.getTianGanYinYang(bz[2]).equals(CommonClass.getDiZhiYinYang(bz[3])) &&
					CommonClass.getTianGanYinYang(bz[4]).equals(CommonClass.getDiZhiYinYang(bz[5])) &&
					CommonClass.getTianGanYinYang(bz[6]).equals(CommonClass.getDiZhiYinYang(bz[7]))) {
				flag = true;
			}
		}
		Log.e("BzNi", "八字阴阳 flag = " + flag);
		return flag;
	}

	/**
	 * 判断月柱干支是否属于该年干对应的月份干支
	 * 
	 * @param bz
	 * @return
	 */
	private boolean isRealYue(String[] bz) {
		boolean flag = false;
		// Builds the valid month pillars for this year stem and checks the entered month pillar
		// against them, comparing from index 1 onward.
		String[] all = CommonClass.getYearMonthsOfGanZhi(CommonClass.getYearForMonthStart(bz[0]));// 月份干支
																									// 排盘结果
		String yuezhu = bz[2] + bz[3];
		Log.i("BzNi", "当前输入月干支：" + yuezhu);
		for (int i = 1; i < all.length; i++) {
			String item = all[i];
			Log.v("BzNi", "月份干支：" + item + ",item.length = " + item.length());
			if (yuezhu.equals(item)) {
				flag = true;
				break;
			}
		}
		Log.e("BzNi", "八字月份 flag = " + flag);
		return flag;
	}

	private boolean isRealTime(String[] bz) {
		boolean flag = false;
		// Builds the hour pillars for this day stem; the entered hour pillar must equal one of
		// them.
		String[] all = CommonClass.getDayOfHourGanZhi(CommonClass.getDayQiHourStart(bz[4]));// 该日12时辰干支
																							// 排盘结果
		String shizhu = bz[6] + bz[7];
		Log.v("BzNi", "当前输入时干支：" + shizhu);
		for (int i = 0; i < all.length; i++) {
			String item = all[i];
			Log.v("BzNi", "时间干支：" + item);
			if (shizhu.equals(item)) {
				flag = true;
				break;
			}
		}
		Log.e("BzNi", "八字时间 flag = " + flag);
		return flag;
	}

	/**
	 * 阳干 对应 阳支
	 * 
	 * @return
	 */
	private String[] ganYinYangToZhi(String text) {
		// Any stem not reported as yin, including an unset one, gets the yang branches.
		if (CommonClass.getTianGanYinYang(text).equals("阴")) {
			return yinZhi;
		} else {
			return yangZhi;
		}
	}

	private String[] getBzString() {
		String[] bz = { niangan_t.getText().toString(), nianzhi_t.getText().toString(), //
				yuegan_t.getText().toString(), yuezhi_t.getText().toString(),//
				rigan_t.getText().toString(), rizhi_t.getText().toString(),//

				shigan_t.getText().toString(), shizhi_t.getText().toString() };
		return bz;
	}

	private void setDefaultData(String[] bz) {
		niangan_t.setText(bz[0]);
		nianzhi_t.setText(bz[1]);
		yuegan_t.setText(bz[2]);
		yuezhi_t.setText(bz[3]);
		rigan_t.setText(bz[4]);
		rizhi_t.setText(bz[5]);
		shigan_t.setText(bz[6]);
		shizhi_t.setText(bz[7]);
	}

	private void startProgressDialog() {
		// The message is set only on creation; stopProgressDialog nulls the field so each search
		// builds a fresh dialog.
		if (progress == null) {
			progress = new ProgressDialog(this, R.style.MyProgressDialog);
			progress.setMessage("正在计算...");
		}
		progress.setCanceledOnTouchOutside(false);
		progress.show();
	}

	private void stopProgressDialog() {
		if (progress != null) {
			progress.dismiss();
			progress = null;
		}
	}
}
