/*
 * Shows a bottom dialog with wheels for lunar year, month, day, hour and minute. The months array
 * maps each month-wheel index to a month number, negative for the leap month, so the index alone
 * does not give the month. setDate rebuilds the year, month and day wheels for a date, and
 * onChanged calls it whenever the year or month wheel turns, so the month list and day count
 * follow the selection; hour and minute are filled once by show. On confirm the selections are
 * packed into a Lunar and passed to ResultHandler.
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

import com.evdatix.bean.Lunar;
import com.evdatix.citypickerview.widget.wheel.OnWheelChangedListener;
import com.evdatix.citypickerview.widget.wheel.WheelView;
import com.evdatix.citypickerview.widget.wheel.adapters.ArrayWheelAdapter;
import com.evdatix.utils.CalendarUtil;
import com.evdatix.zhulubazipaipan.R;

import java.util.Locale;

/**
 * 农历日期时间选择器：年、月(有闰月的年份多一个"闰"月)、日、时、分五个滚轮，
 * 确定时把选中的农历(含是否闰月)交给 ResultHandler.
 */
public class LunarDatePicker implements OnClickListener, OnWheelChangedListener {
	private Dialog datePickerDialog;
	private ResultHandler handler;
	private Context context;
	private WheelView year_pv, month_pv, day_pv, hour_pv, minute_pv;
	private TextView hour_text, minute_text;
	/**
	 * Only the year part of the start and end strings is kept; the month, day and time wheels are
	 * not limited by them.
	 */
	private int startYear, endYear;
	// 当前年份的各月，闰月记为负数
	private int[] months;
	/**
	 * True while setDate moves wheels, so their change events don't start another rebuild.
	 */
	private boolean updating = false;

	/**
	 * @param handler 回调
	 * @param startDate 最早的时间，yyyy-MM-dd HH:mm，取其年份
	 * @param endDate 最晚的时间，yyyy-MM-dd HH:mm，取其年份
	 */
	public LunarDatePicker(Context context, ResultHandler handler,
			String startDate, String endDate) {
		this.context = context;
		this.handler = handler;
		// The first four characters are read as the year, e.g. "1900-01-31 00:00" gives 1900.
		startYear = Integer.parseInt(startDate.substring(0, 4));
		endYear = Integer.parseInt(endDate.substring(0, 4));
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

		// 农历标签为选中样式
		TextView lab_solar_bt = (TextView) datePickerDialog.findViewById(R.id.lab_solar_bt);
		TextView lab_lunar_bt = (TextView) datePickerDialog.findViewById(R.id.lab_lunar_bt);
		TextView lab_sizhu_bt = (TextView) datePickerDialog.findViewById(R.id.lab_sizhu_bt);
		lab_solar_bt.setTextColor(context.getResources().getColor(R.color.button_text_default));
		lab_lunar_bt.setTextColor(context.getResources().getColor(R.color.white_lightly));
		lab_sizhu_bt.setTextColor(context.getResources().getColor(R.color.button_text_default));
		lab_solar_bt.setBackgroundResource(R.drawable.shape_left_unselected_bg);
		lab_lunar_bt.setBackgroundResource(R.drawable.shape_center_selected);
		lab_sizhu_bt.setBackgroundResource(R.drawable.shape_right_unselected_bg);
	}

	private void initView() {
		year_pv = (WheelView) datePickerDialog.findViewById(R.id.year_pv);
		month_pv = (WheelView) datePickerDialog.findViewById(R.id.month_pv);
		day_pv = (WheelView) datePickerDialog.findViewById(R.id.day_pv);
		hour_pv = (WheelView) datePickerDialog.findViewById(R.id.hour_pv);
		minute_pv = (WheelView) datePickerDialog.findViewById(R.id.minute_pv);
		// Only year and month need listeners, because they decide the month list and the number of
		// days.
		year_pv.addChangingListener(this);
		month_pv.addChangingListener(this);
		hour_text = (TextView) datePickerDialog.findViewById(R.id.hour_text);
		minute_text = (TextView) datePickerDialog.findViewById(R.id.minute_text);
		datePickerDialog.findViewById(R.id.tv_cancle).setOnClickListener(this);
		datePickerDialog.findViewById(R.id.tv_select).setOnClickListener(this);
	}

	private void setItems(WheelView wheel, String[] items, int index) {
		ArrayWheelAdapter adapter = new ArrayWheelAdapter(context, items);
		adapter.setTextColor(Color.parseColor("#333333"));
		wheel.setViewAdapter(adapter);
		// Out-of-range indices are clamped to the first or last item, e.g. index 29 on a 29-item
		// list becomes 28.
		wheel.setCurrentItem(Math.max(0, Math.min(items.length - 1, index)));
	}

	private void setNumbers(WheelView wheel, int min, int max, int value) {
		String[] items = new String[max - min + 1];
		for (int i = 0; i < items.length; i++) {
			// Values above 1000, the years, are printed unpadded; days, hours and minutes get two
			// digits.
			items[i] = String.format(Locale.CHINA, min > 1000 ? "%d" : "%02d", min + i);
		}
		setItems(wheel, items, value - min);
	}

	/**
	 * 按年份重排月份(闰月排在同数的月份之后)，按月份重排天数，选中给定的年月日
	 *
	 * @param month 闰月为负数；该年没有这个闰月时选同数的月份
	 */
	private void setDate(int year, int month, int day) {
		updating = true;
		year = Math.max(startYear, Math.min(endYear, year));
		setNumbers(year_pv, startYear, endYear, year);
		// A result of 0 gives 12 months; any other value m adds a leap entry right after month m.
		int leap = CalendarUtil.getLeapMonth(year);
		months = new int[leap == 0 ? 12 : 13];
		String[] names = new String[months.length];
		int index = 0;
		// Example with leap 4 and month -4: months becomes [1,2,3,4,-4,5,...,12], and index is
		// first set to 3 at month 4, then to 4 at the leap entry. With month -5 in that year only
		// the plain 05 matches, at index 5.
		for (int m = 1, i = 0; m <= 12; m++) {
			if (m == Math.abs(month)) {
				index = i;
			}
			months[i] = m;
			names[i++] = String.format(Locale.CHINA, "%02d", m);
			if (m == leap) {
				if (month == -m) {
					index = i;
				}
				months[i] = -m;
				names[i++] = String.format(Locale.CHINA, "闰%02d", m);
			}
		}
		setItems(month_pv, names, index);
		// The month is read back from the wheel after clamping, not from the argument, so the day
		// count matches what is shown.
		int m = months[month_pv.getCurrentItem()];
		// A leap month takes its length from getLeapMonthDays; a requested day beyond the length
		// is clamped, e.g. day 30 in a 29-day month selects 29.
		int days = m < 0 ? CalendarUtil.getLeapMonthDays(year) : CalendarUtil.getMonthDays(year, m);
		setNumbers(day_pv, 1, days, day);
		updating = false;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (!updating) {
			// The month is passed with its sign so a leap month stays selected if the new year
			// still has it; the day is kept and clamped to the new month length.
			setDate(startYear + year_pv.getCurrentItem(), months[month_pv.getCurrentItem()],
					1 + day_pv.getCurrentItem());
		}
	}

	/**
	 * @param lunar 初始的农历日期和时间
	 */
	public void show(Lunar lunar) {
		int month = lunar.getLunarMonth();
		setDate(lunar.getLunarYear(), lunar.isLeapMonth() ? -month : month, lunar.getLunarDay());
		setNumbers(hour_pv, 0, 23, lunar.getLunarHour());
		setNumbers(minute_pv, 0, 59, lunar.getLunarMinute());
		datePickerDialog.show();
	}

	/**
	 * 是否显示时和分
	 */
	public void showSpecificTime(boolean show) {
		int visibility = show ? View.VISIBLE : View.GONE;
		hour_pv.setVisibility(visibility);
		minute_pv.setVisibility(visibility);
		hour_text.setVisibility(visibility);
		minute_text.setVisibility(visibility);
	}

	/**
	 * 滚轮是否循环滚动
	 */
	public void setIsLoop(boolean isLoop) {
		year_pv.setCyclic(isLoop);
		month_pv.setCyclic(isLoop);
		day_pv.setCyclic(isLoop);
		hour_pv.setCyclic(isLoop);
		minute_pv.setCyclic(isLoop);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_select:
			int year = startYear + year_pv.getCurrentItem();
			int month = months[month_pv.getCurrentItem()];
			Lunar lunar = new Lunar();
			lunar.setLunarYear(year);
			lunar.setLunarMonth(Math.abs(month));
			lunar.setLunarDay(1 + day_pv.getCurrentItem());
			// Hour and minute wheels start at 0, so their index equals the value.
			lunar.setLunarHour(hour_pv.getCurrentItem());
			lunar.setLunarMinute(minute_pv.getCurrentItem());
			// Both leap flags get the same value; setLeapMonth receives the year's leap month from
			// CalendarUtil.
			lunar.setIsLeapMonth(month < 0);
			lunar.setIsleap(month < 0);
			lunar.setLeapMonth(CalendarUtil.getLeapMonth(year));
			handler.handle(lunar);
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
		void handle(Lunar time);
	}
}
