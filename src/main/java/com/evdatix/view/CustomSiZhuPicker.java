/*
 * Shows a bottom dialog in which the user edits eight gan/zhi text slots, then searches in the
 * background for matching solar times once the slots pass three checks. Tapping a slot box opens a
 * row in gz_select_box. The row lists either all of ganArr, or the yinZhi or yangZhi array that
 * matches the paired gan's yin-yang, and tapping an entry writes it back into the slot. Confirming
 * runs isRealBz, isRealYue and isRealTime, stores the slots through SharePreferenceUtils, and
 * starts NiTuiBz behind a progress dialog. Each result row, when tapped, broadcasts the slots and
 * the chosen time, then closes the dialog.
 */
package com.evdatix.view;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdatix.paipan.utils.BaZiNiTui;
import com.evdatix.paipan.utils.CommonClass;
import com.evdatix.utils.LogUtils;
import com.evdatix.utils.SharePreferenceUtils;
import com.evdatix.zhulubazipaipan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义的四柱选择器
 */
public class CustomSiZhuPicker implements OnClickListener {
	private TextView tv_today, tv_cancle, tv_select; // 今天、取消、确定
	// 时间
	private TextView shigan_t, shizhi_t, rigan_t, rizhi_t, yuegan_t, yuezhi_t,
			nianzhi_t, niangan_t;
	// 时间选择的小box
	private RelativeLayout shigan_bt, shizhi_bt, rigan_bt, rizhi_bt, yuegan_bt,
			yuezhi_bt, nianzhi_bt, niangan_bt;

	private LinearLayout gz_select_box, gz_select_time_box, gz_top_box;
	private RelativeLayout title_box;

	/**
	 * Created once in initDialog and then reused, and every view lookup in this class goes through
	 * it.
	 */
	private Dialog datePickerDialog;
	private ResultHandler handler;
	private Context context;

	/**
	 * Screen density, set in initDialog. showPopup uses it to turn the 32dp option width into
	 * pixels.
	 */
	private float _scale;
	/**
	 * Created lazily by startProgressDialog and nulled by stopProgressDialog, so each search
	 * builds a fresh dialog.
	 */
	private ProgressDialog progress;

	public enum SCROLL_TYPE {
		HOUR(1), MINUTE(2);
		public int value;

		private SCROLL_TYPE(int value) {
			this.value = value;
		}

	}

	private boolean canAccess = false;
	private int scrollUnits = SCROLL_TYPE.HOUR.value + SCROLL_TYPE.MINUTE.value;

	/** 阳支 */
	private String[] yangZhi = { "子", "寅", "辰", "午", "申", "戌" };
	/** 阴支 */
	private String[] yinZhi = { "丑", "卯", "巳", "未", "酉", "亥" };
	/** 干数组 */
	private String[] ganArr = { "甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸" };
	private TextView lab_solar_bt, lab_lunar_bt, lab_sizhu_bt;

	/**
	 * @param handler
	 *            回调
	 * @param min
	 *            最早的日期
	 * @param max
	 *            最晚的日期
	 */
	public CustomSiZhuPicker(Context context, ResultHandler handler,
			String min, String max) {
		Log.i("Time", "初始化时间选择器");
		canAccess = true;
		this.context = context;
		this.handler = handler;
		// The order matters: initView finds its views in the dialog that initDialog creates.
		initDialog();
		initView();
	}

	/**
	 * 
	 * <p>
	 * Title: initDialog
	 * </p>
	 * <p>
	 * Description: 初始化选择器
	 * </p>
	 * 
	 */
	private void initDialog() {
		// The guard limits window setup to the first call, while the label styling below runs on
		// every call.
		if (datePickerDialog == null) {
			datePickerDialog = new Dialog(context, R.style.time_dialog);
			datePickerDialog.setCancelable(false);
			datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			datePickerDialog.setContentView(R.layout.custom_sizhu_picker);
			datePickerDialog.setCanceledOnTouchOutside(true);
			datePickerDialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
			Window window = datePickerDialog.getWindow();
			window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			WindowManager manager = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics dm = new DisplayMetrics();
			manager.getDefaultDisplay().getMetrics(dm);
			_scale = dm.density;
			WindowManager.LayoutParams lp = window.getAttributes();
			// Sets the window to the full display width, so the bottom-anchored dialog spans the
			// whole screen.
			lp.width = dm.widthPixels;
			window.setAttributes(lp);
		}

		lab_solar_bt = (TextView) datePickerDialog
				.findViewById(R.id.lab_solar_bt);
		lab_lunar_bt = (TextView) datePickerDialog
				.findViewById(R.id.lab_lunar_bt);
		lab_sizhu_bt = (TextView) datePickerDialog
				.findViewById(R.id.lab_sizhu_bt);
		// The three labels are styled as a tab group, with lab_sizhu_bt drawn as the selected one.
		lab_solar_bt.setTextColor(context.getResources().getColor(
				R.color.button_text_default));
		lab_lunar_bt.setTextColor(context.getResources().getColor(
				R.color.button_text_default));
		lab_sizhu_bt.setTextColor(context.getResources().getColor(
				R.color.white_lightly));
		lab_solar_bt.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.shape_left_unselected_bg));
		lab_lunar_bt.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.shape_center_unselected));
		lab_sizhu_bt.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.shape_sex_right_selected));

	}

	private void initView() {
		tv_today = (TextView) datePickerDialog.findViewById(R.id.tv_today);
		tv_select = (TextView) datePickerDialog.findViewById(R.id.tv_select);
		tv_cancle = (TextView) datePickerDialog.findViewById(R.id.tv_cancle);

		// 时间部分
		niangan_bt = (RelativeLayout) datePickerDialog
				.findViewById(R.id.niangan_bt);
		yuegan_bt = (RelativeLayout) datePickerDialog
				.findViewById(R.id.yuegan_bt);
		rigan_bt = (RelativeLayout) datePickerDialog.findViewById(R.id.rigan_bt);
		shigan_bt = (RelativeLayout) datePickerDialog
				.findViewById(R.id.shigan_bt);
		nianzhi_bt = (RelativeLayout) datePickerDialog
				.findViewById(R.id.nianzhi_bt);
		yuezhi_bt = (RelativeLayout) datePickerDialog
				.findViewById(R.id.yuezhi_bt);
		rizhi_bt = (RelativeLayout) datePickerDialog.findViewById(R.id.rizhi_bt);
		shizhi_bt = (RelativeLayout) datePickerDialog
				.findViewById(R.id.shizhi_bt);

		niangan_t = (TextView) datePickerDialog.findViewById(R.id.niangan_t);
		yuegan_t = (TextView) datePickerDialog.findViewById(R.id.yuegan_t);
		rigan_t = (TextView) datePickerDialog.findViewById(R.id.rigan_t);
		shigan_t = (TextView) datePickerDialog.findViewById(R.id.shigan_t);
		nianzhi_t = (TextView) datePickerDialog.findViewById(R.id.nianzhi_t);
		yuezhi_t = (TextView) datePickerDialog.findViewById(R.id.yuezhi_t);
		rizhi_t = (TextView) datePickerDialog.findViewById(R.id.rizhi_t);
		shizhi_t = (TextView) datePickerDialog.findViewById(R.id.shizhi_t);

		// All eight boxes share this class's onClick, which picks the slot pair by view id.
		niangan_bt.setOnClickListener(this);
		yuegan_bt.setOnClickListener(this);
		rigan_bt.setOnClickListener(this);
		shigan_bt.setOnClickListener(this);
		nianzhi_bt.setOnClickListener(this);
		yuezhi_bt.setOnClickListener(this);
		rizhi_bt.setOnClickListener(this);
		shizhi_bt.setOnClickListener(this);

		// 具体干支配置界面
		gz_select_box = (LinearLayout) datePickerDialog
				.findViewById(R.id.gz_select_box);

		gz_top_box = (LinearLayout) datePickerDialog
				.findViewById(R.id.gz_top_box);
		title_box = (RelativeLayout) datePickerDialog
				.findViewById(R.id.title_box);

		gz_select_time_box = (LinearLayout) datePickerDialog
				.findViewById(R.id.gz_select_time_box);

		// Cancel only dismisses, so the slot texts stay as edited for the next show.
		tv_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				datePickerDialog.dismiss();
			}
		});
		tv_select.setOnClickListener(this);
		gz_top_box.setOnClickListener(this);
		tv_today.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

	}

	/**
	 * 根据天干的阴阳取相应阴阳的地支数组
	 * 
	 * @param ganZhi 天干
	 * @return 阴支或阳支数组
	 */
	private String[] ganYinYangToZhi(String ganZhi) {
		String yinyang = CommonClass.getTianGanYinYang(ganZhi);
		// Only the exact result "阴" selects yinZhi. Any other result, including one for text that
		// is not a gan, yields yangZhi.
		return yinyang.equals("阴") ? yinZhi : yangZhi;
	}

	/**
	 * 显示干或支的选择栏
	 * 
	 * @param ganTv 对应的天干
	 * @param tagView 要设置的干或支
	 */

	@TargetApi(17)
	private void showPopup(TextView ganTv, final TextView tagView) {
		gz_select_box.setVisibility(View.VISIBLE);
		gz_select_box.removeAllViews();
		// Each option takes the box's layout height, so the options fill the row vertically.
		int sh = gz_select_box.getLayoutParams().height;
		String w = ganTv.getText().toString();
		String cw = tagView.getText().toString();

		// 当前内容是否为天干
		boolean flag = false;
		// The list shown depends on the tapped slot's current text, not on which box was tapped. A
		// slot lists ganArr only while its text equals one of the ten entries.
		for (int gi = 0; gi < ganArr.length; gi++) {
			if (cw.equals(ganArr[gi])) {
				flag = true;
			}
		}
		// 天干则列出全部天干，否则列出同阴阳的地支
		if (flag) {
			for (int kk = 0; kk < ganArr.length; kk++) {
				final TextView txtview = new TextView(context);
				LayoutParams params_view = new LayoutParams((int) (32 * _scale),
						sh);
				txtview.setText(ganArr[kk]);
				txtview.setTextSize(16);
				txtview.setGravity(Gravity.CENTER);
				txtview.setLayoutParams(params_view);
				// The entry equal to the current text gets a rounded, filled background and white
				// text, marking the present choice.
				if (ganArr[kk].equals(cw)) {
					GradientDrawable gd = new GradientDrawable();
					int roundRadius = 8;
					gd.setColor(Color.parseColor("#AF9154"));
					txtview.setTextColor(Color.WHITE);
					gd.setCornerRadius(roundRadius);
					txtview.setBackgroundDrawable(gd);
				}
				gz_select_box.addView(txtview);
				txtview.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						final TextView tv = (TextView) view;
						// Picking an entry replaces the slot text, restyles the slot and hides the
						// row. Nothing is validated until confirm.
						tagView.setText(tv.getText().toString());
						tagView.setBackgroundResource(R.drawable.shape_circle_gold_bg);
						gz_select_box.setVisibility(View.GONE);
					}

				});
			}
		} else {
			// w is the paired gan slot's text, so the zhi options follow that gan's yin-yang. Both
			// arrays hold six entries, so six options are listed.
			String[] tmpArr = ganYinYangToZhi(w);
			for (int kk = 0; kk < tmpArr.length; kk++) {
				final TextView txtview = new TextView(context);
				LayoutParams params_view = new LayoutParams((int) (32 * _scale),
						sh);
				txtview.setText(tmpArr[kk]);
				txtview.setTextSize(16);
				if (tmpArr[kk].equals(cw)) {
					GradientDrawable gd = new GradientDrawable();
					int roundRadius = 8;
					gd.setColor(Color.parseColor("#AF9154"));
					txtview.setTextColor(Color.WHITE);
					gd.setCornerRadius(roundRadius);
					txtview.setBackgroundDrawable(gd);
				}
				txtview.setGravity(Gravity.CENTER);
				txtview.setLayoutParams(params_view);
				gz_select_box.addView(txtview);
				txtview.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						final TextView tv = (TextView) view;
						tagView.setText(tv.getText().toString());
						tagView.setBackgroundResource(R.drawable.shape_circle_gold_bg);
						gz_select_box.setVisibility(View.GONE);
					}
				});
			}
		}
	}

	/** 开启progress对话框 */
	private void startProgressDialog() {
		if (progress == null) {
			progress = new ProgressDialog(context, R.style.MyProgressDialog);
			progress.setMessage("正在计算...");
		}
		progress.setCanceledOnTouchOutside(false);
		progress.show();
	}

	/** 关闭progress对话框 */
	private void stopProgressDialog() {
		if (progress != null) {
			progress.dismiss();
			progress = null;
		}
	}

	@Override
	public void onClick(View view) {
		// Gan boxes pass their own TextView twice. Zhi boxes pass the matching gan TextView first,
		// so their options follow that gan.
		switch (view.getId()) {
		// 点击干或支，显示可选的干支
		case R.id.niangan_bt:
			showPopup(niangan_t, niangan_t);
			break;
		case R.id.yuegan_bt:
			showPopup(yuegan_t, yuegan_t);
			break;
		case R.id.rigan_bt:
			showPopup(rigan_t, rigan_t);
			break;
		case R.id.shigan_bt:
			showPopup(shigan_t, shigan_t);
			break;
		case R.id.nianzhi_bt:
			showPopup(niangan_t, nianzhi_t);
			break;
		case R.id.yuezhi_bt:
			showPopup(yuegan_t, yuezhi_t);
			break;
		case R.id.rizhi_bt:
			showPopup(rigan_t, rizhi_t);
			break;
		case R.id.shizhi_bt:
			showPopup(shigan_t, shizhi_t);
			break;
		case R.id.tv_select:
			onSearchDate();
			break;
		// Tapping gz_top_box closes the picker the same way cancel does.
		case R.id.gz_top_box:
			datePickerDialog.dismiss();
			break;

		default:
			break;
		}
	}

	/**
	 * 获取当前的8个八字
	 * 
	 * @return
	 */
	private String[] getBzString() {
		// The order is niangan, nianzhi, yuegan, yuezhi, rigan, rizhi, shigan, shizhi. The
		// validators index pairs 0-1, 2-3, 4-5 and 6-7 by this order.
		String[] bz = { niangan_t.getText().toString(),
				nianzhi_t.getText().toString(), yuegan_t.getText().toString(),
				yuezhi_t.getText().toString(), rigan_t.getText().toString(),
				rizhi_t.getText().toString(), shigan_t.getText().toString(),
				shizhi_t.getText().toString() };
		return bz;
	}

	private void onSearchDate() {
		String[] bz = getBzString();
		// The checks short-circuit: isRealYue and isRealTime run only after every gan/zhi pair
		// shares its yin-yang.
		if (isRealBz(bz) && isRealYue(bz) && isRealTime(bz)) {
			startProgressDialog();
			// 保存八字
			SharePreferenceUtils.storeBaZiForNiZhuan(context, bz);
			new NiTuiBz().execute(bz);
		} else {
			// 弹出错误窗
			LogUtils.showCenterToast(context, "输入的八字不合法！");
		}
	}

	/**
	 * <p>
	 * Title: isRealBz
	 * </p>
	 * <p>
	 * Description: 验证八字是否在逻辑上可行，比如阴阳是否一样
	 * </p>
	 * 
	 * @param bz
	 * @return
	 */
	private boolean isRealBz(String[] bz) {
		boolean flag = false;
		// Any array that is not exactly eight entries returns false without looking anything up.
		if (bz != null && bz.length == 8) {
			String year_yinyang = CommonClass.getTianGanYinYang(bz[0]);
			String year_zhi_yinyang = CommonClass.getDiZhiYinYang(bz[1]);
			String month_yinyang = CommonClass.getTianGanYinYang(bz[2]);
			String month_zhi_yinyang = CommonClass.getDiZhiYinYang(bz[3]);
			String day_yinyang = CommonClass.getTianGanYinYang(bz[4]);
			String day_zhi_yinyang = CommonClass.getDiZhiYinYang(bz[5]);
			String hour_yinyang = CommonClass.getTianGanYinYang(bz[6]);
			String hour_zhi_yinyang = CommonClass.getDiZhiYinYang(bz[7]);
			// All four pairs must agree, so a mismatch in just one pair, say the last, rejects the
			// whole input.
			if (year_yinyang.equals(year_zhi_yinyang)
					&& month_yinyang.equals(month_zhi_yinyang)
					&& day_yinyang.equals(day_zhi_yinyang)
					&& hour_yinyang.equals(hour_zhi_yinyang)) {
				flag = true;
			} else {
				flag = false;
			}
		}
		Log.e("BzNi", "八字阴阳 flag = " + flag);
		return flag;
	}

	private boolean isRealYue(String[] bz) {
		// 先判断年月是否一致，获取年干支对应的月份干支
		boolean flag = false;
		// Looks up the candidate month strings for the gan in bz[0], then compares each against
		// bz[2]+bz[3]. The loop starts at index 1, so index 0 is not compared.
		String[] all = CommonClass.getYearMonthsOfGanZhi(CommonClass.getYearForMonthStart(bz[0]));
		// Plain concatenation: for example, "丙" and "寅" give "丙寅", which must equal one candidate
		// exactly.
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
		// 先判断日和时是否一致，获取每天时间的干支
		String[] all = CommonClass.getDayOfHourGanZhi(CommonClass.getDayQiHourStart(bz[4]));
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
	 * Hides the option row, so each opening starts without a leftover option list.
	 */
	public void show(String time) {
		gz_select_box.setVisibility(View.GONE);
		datePickerDialog.show();
	}

	public interface ResultHandler {
		void handle(String time);
	}

	/**
	 * Runs BaZiNiTui off the UI thread, then builds tappable result rows on it. The outer list
	 * holds a single element, the solar time list.
	 */
	class NiTuiBz extends AsyncTask<String[], Void, List<List<String>>> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected List<List<String>> doInBackground(String[]... params) {
			// params[0] is the bz array passed to execute in onSearchDate.
			BaZiNiTui bzNiTui = new BaZiNiTui(params[0], context);
			List<List<String>> list = new ArrayList<List<String>>();
			list.add(bzNiTui.getSolarTimeList());
			return list;
		}

		@Override
		protected void onPostExecute(List<List<String>> result) {
			super.onPostExecute(result);
			// Only element 0 exists, because doInBackground adds exactly one list.
			List<String> rs = result.get(0);

			// 显示匹配结果
			gz_select_time_box.removeAllViews();
			gz_select_time_box.setVisibility(View.VISIBLE);
			for (int tm = 0; tm < rs.size(); tm++) {
				TextView txtview = new TextView(context);
				String timestr = rs.get(tm);
				txtview.setText("公历：" + timestr);
				txtview.setTextSize(16);
				txtview.setGravity(Gravity.CENTER);
				gz_select_time_box.addView(txtview);
				txtview.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						final TextView tmpview = (TextView) view;
						// Strips the "公历：" display prefix added above to recover the raw time
						// string.
						String timestr = tmpview.getText().toString()
								.replaceAll("公历：", "");
						// 传值
						String[] bz = getBzString();
						String solar = timestr;
						Intent intent = new Intent();
						// The result goes out as a broadcast with the GETSIZHUTIME action and the
						// extras hasSiZhuTime, sizhuBz and sizhuSolar.
						intent.setAction("GETSIZHUTIME");
						intent.putExtra("hasSiZhuTime", true);
						intent.putExtra("sizhuBz", bz);
						intent.putExtra("sizhuSolar", solar);
						context.sendBroadcast(intent);

						gz_select_time_box.setVisibility(View.GONE);
						datePickerDialog.dismiss();
					}
				});
			}
			// The progress dialog closes only after all result rows have been added.
			stopProgressDialog();
		}

	}
}
