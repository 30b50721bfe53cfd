/*
 * Shows a bottom dialog with five wheels for year, month, day, hour and minute, limited to the
 * range between two parsed times. Each wheel lists values from its lo entry upward, so a wheel's
 * value is lo plus its index. setValues rebuilds the wheels from a given position onward so values
 * stay between the start and end times, and onChanged calls it for the wheels after the one the
 * user turned. The updating flag keeps those rebuilds from starting further onChanged passes, and
 * on confirm the values are formatted and passed to ResultHandler.
 */
package com.evdatix.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evdatix.citypickerview.widget.wheel.OnWheelChangedListener;
import com.evdatix.citypickerview.widget.wheel.WheelView;
import com.evdatix.citypickerview.widget.wheel.adapters.ArrayWheelAdapter;
import com.evdatix.zhulubazipaipan.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 公历日期时间选择器：年、月、日、时、分五个滚轮，范围由构造时的起止时间限定，
 * 确定时以"yyyy-MM-dd HH:mm:ss"交给 ResultHandler.
 */
public class CustomDatePicker implements OnClickListener, OnWheelChangedListener {
	private Dialog datePickerDialog;
	private ResultHandler handler;
	private Context context;
	// 年、月、日、时、分
	private WheelView[] wheels = new WheelView[5];
	private TextView hour_text, minute_text;
	/**
	 * Start and end as {year, month 1-12, day, hour, minute}, built by toValues.
	 */
	private int[] start;
	private int[] end;
	// 各滚轮第0项的值
	private int[] lo = new int[5];
	/**
	 * True while setValues is moving wheels, so onChanged ignores the changes it caused itself.
	 */
	private boolean updating = false;

	/**
	 * @param handler 回调
	 * @param startDate 最早的时间，yyyy-MM-dd HH:mm
	 * @param endDate 最晚的时间，yyyy-MM-dd HH:mm
	 */
	public CustomDatePicker(Context context, ResultHandler handler,
			String startDate, String endDate) {
		this.context = context;
		this.handler = handler;
		// The wheels get adapters and lo gets its values only when show calls setValues.
		start = toValues(parse(startDate));
		end = toValues(parse(endDate));
		initDialog();
		initView();
	}

	private void initDialog() {
		datePickerDialog = new Dialog(context, R.style.time_dialog);
		datePickerDialog.setCancelable(true);
		datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		datePickerDialog.setContentView(R.layout.custom_date_picker);
		datePickerDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		Window window = datePickerDialog.getWindow();
		window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		WindowManager manager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(dm);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = dm.widthPixels;
		window.setAttributes(lp);

		// 公历标签为选中样式
		TextView lab_solar_bt = (TextView) datePickerDialog.findViewById(R.id.lab_solar_bt);
		TextView lab_lunar_bt = (TextView) datePickerDialog.findViewById(R.id.lab_lunar_bt);
		TextView lab_sizhu_bt = (TextView) datePickerDialog.findViewById(R.id.lab_sizhu_bt);
		lab_solar_bt.setTextColor(context.getResources().getColor(R.color.white_lightly));
		lab_lunar_bt.setTextColor(context.getResources().getColor(R.color.button_text_default));
		lab_sizhu_bt.setTextColor(context.getResources().getColor(R.color.button_text_default));
		lab_solar_bt.setBackgroundResource(R.drawable.shape_sex_left_selected);
		lab_lunar_bt.setBackgroundResource(R.drawable.shape_center_unselected);
		lab_sizhu_bt.setBackgroundResource(R.drawable.shape_right_unselected_bg);
	}

	private void initView() {
		wheels[0] = (WheelView) datePickerDialog.findViewById(R.id.year_pv);
		wheels[1] = (WheelView) datePickerDialog.findViewById(R.id.month_pv);
		wheels[2] = (WheelView) datePickerDialog.findViewById(R.id.day_pv);
		wheels[3] = (WheelView) datePickerDialog.findViewById(R.id.hour_pv);
		wheels[4] = (WheelView) datePickerDialog.findViewById(R.id.minute_pv);
		for (WheelView wheel : wheels) {
			wheel.addChangingListener(this);
		}
		hour_text = (TextView) datePickerDialog.findViewById(R.id.hour_text);
		minute_text = (TextView) datePickerDialog.findViewById(R.id.minute_text);
		datePickerDialog.findViewById(R.id.tv_cancle).setOnClickListener(this);
		datePickerDialog.findViewById(R.id.tv_select).setOnClickListener(this);
	}

	/**
	 * Tries date and time first, then date only with the time set to 00:00; if both fail the
	 * calendar keeps the current time. DateFormat.parse reads from the start of the string, so
	 * trailing seconds such as ":00" in "2020-01-02 03:04:00" are ignored.
	 */
	private static Calendar parse(String time) {
		Calendar cal = Calendar.getInstance();
		try {
			cal.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(time));
		} catch (ParseException e) {
			try {
				cal.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(time));
				cal.set(Calendar.HOUR_OF_DAY, 0);
				cal.set(Calendar.MINUTE, 0);
			} catch (ParseException e2) {
				e2.printStackTrace();
			}
		}
		return cal;
	}

	private static int[] toValues(Calendar cal) {
		// Calendar months are 0-based, so 1 is added to give 1-12.
		return new int[] { cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
				cal.get(Calendar.DATE), cal.get(Calendar.HOUR_OF_DAY),
				cal.get(Calendar.MINUTE) };
	}

	private int[] getValues() {
		int[] v = new int[5];
		for (int k = 0; k < 5; k++) {
			v[k] = lo[k] + wheels[k].getCurrentItem();
		}
		return v;
	}

	/**
	 * 从第from个滚轮起按前面滚轮的值重设可选范围并选中v中的值(超出范围时取最近的一端).
	 * 例如起始时间所在的年份只能从起始月份选起.
	 */
	private void setValues(int[] v, int from) {
		updating = true;
		// atStart and atEnd stay true only while every earlier wheel equals the start or end
		// value; only then is the current wheel cut to start[k] or end[k].
		boolean atStart = true, atEnd = true;
		for (int k = 0; k < 5; k++) {
			if (k >= from) {
				Calendar cal = Calendar.getInstance();
				// Day 1 of the already clamped year and month gives that month's length, e.g. 29
				// for February 2020.
				cal.set(v[0], v[1] - 1, 1);
				int[] max = { end[0], 12, cal.getActualMaximum(Calendar.DATE), 23, 59 };
				// Example with start 2000-03-15 08:30 and end 2020-06-10 12:00: in year 2000
				// months run 3-12 and a requested month 2 becomes 3; in 2010 both flags are false,
				// so months run 1-12, days 1 to the month length, hours 0-23 and minutes 0-59.
				int a = atStart ? start[k] : (k == 1 || k == 2 ? 1 : 0);
				int b = atEnd ? Math.min(end[k], max[k]) : max[k];
				v[k] = Math.max(a, Math.min(b, v[k]));
				// One label per value from a to b; the year is unpadded, the rest zero-padded to
				// two digits.
				String[] items = new String[b - a + 1];
				for (int i = 0; i < items.length; i++) {
					items[i] = String.format(Locale.CHINA, k == 0 ? "%d" : "%02d", a + i);
				}
				ArrayWheelAdapter adapter = new ArrayWheelAdapter(context, items);
				adapter.setTextColor(Color.parseColor("#333333"));
				// lo must match the adapter's first value, since getValues adds it back to the
				// wheel index.
				lo[k] = a;
				wheels[k].setViewAdapter(adapter);
				wheels[k].setCurrentItem(v[k] - a);
			}
			// This also runs for wheels before from, so the flags reflect their unchanged values.
			atStart &= v[k] == start[k];
			atEnd &= v[k] == end[k];
		}
		updating = false;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (updating) {
			return;
		}
		for (int k = 0; k < 5; k++) {
			if (wheels[k] == wheel) {
				// Values are read from the current wheels and only the later wheels are rebuilt,
				// with their previous values clamped to the new range.
				setValues(getValues(), k + 1);
			}
		}
	}

	/**
	 * @param time 初始时间，yyyy-MM-dd HH:mm:ss 或 yyyy-MM-dd
	 */
	public void show(String time) {
		// Starting from 0 rebuilds every wheel, clamping the initial time into the allowed range.
		setValues(toValues(parse(time)), 0);
		datePickerDialog.show();
	}

	/**
	 * 是否显示时和分
	 */
	public void showSpecificTime(boolean show) {
		int visibility = show ? View.VISIBLE : View.GONE;
		wheels[3].setVisibility(visibility);
		wheels[4].setVisibility(visibility);
		hour_text.setVisibility(visibility);
		minute_text.setVisibility(visibility);
	}

	/**
	 * 滚轮是否循环滚动
	 */
	public void setIsLoop(boolean isLoop) {
		for (WheelView wheel : wheels) {
			wheel.setCyclic(isLoop);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_select:
			int[] v = getValues();
			// Seconds are always written as 00.
			handler.handle(String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d:00",
					v[0], v[1], v[2], v[3], v[4]));
			datePickerDialog.dismiss();
			break;
		case R.id.tv_cancle:
			datePickerDialog.dismiss();
			break;
		default:
			break;
		}
	}

	public interface ResultHandler {
		void handle(String time);
	}
}
