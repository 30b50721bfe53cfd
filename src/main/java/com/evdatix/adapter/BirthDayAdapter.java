/*
 * Feeds a ListView with one row per User, showing name, sex, solar time, a lunar date string built
 * from the user's lunar time, and the name of the user's group. setList swaps the backing list and
 * refreshes the view, and getView recycles rows through a ViewHolder kept as each row's tag. Group
 * names come from the FenZu list read from MainActivity.list_fz when the adapter is built. The
 * catalog header and the checkbox of the shared row layout are hidden on every row here.
 */
package com.evdatix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evdatix.bean.FenZu;
import com.evdatix.bean.Lunar;
import com.evdatix.bean.User;
import com.evdatix.paipan.utils.CommonClass;
import com.evdatix.utils.StringUtils;
import com.evdatix.utils.TimeUtil;
import com.evdatix.zhulubazipaipan.MainActivity;
import com.evdatix.zhulubazipaipan.R;

import java.util.List;

public class BirthDayAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<User> list;
	/**
	 * Captured once in the constructor, so the field keeps that reference even if
	 * MainActivity.list_fz is later reassigned. It must be non-null whenever a user has a
	 * non-empty group id.
	 */
	private List<FenZu> fz;

	public BirthDayAdapter(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		fz = MainActivity.list_fz;
	}

	public List<User> getList() {
		return list;
	}

	/**
	 * Keeps the caller's list by reference, not a copy, then redraws.
	 */
	public void setList(List<User> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null or empty list counts as zero rows, which keeps getView from reading a null list.
		return (list != null && list.size() > 0) ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (list != null && list.size() > 0) ? list.get(position) : 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Only a fresh row looks up its child views; recycled rows reuse the holder from the
			// tag, so every field below must be set on each call or values from another user would
			// remain.
			convertView = inflater.inflate(R.layout.item_birthday_view, null);
			viewHolder.item_brithday_name = (TextView) convertView.findViewById(R.id.item_brithday_name);
			viewHolder.item_brithday_sex = (TextView) convertView.findViewById(R.id.item_brithday_sex);
			viewHolder.item_brithday_solar = (TextView) convertView.findViewById(R.id.item_brithday_solar);
			viewHolder.item_brithday_lunar = (TextView) convertView.findViewById(R.id.item_brithday_lunar);
			viewHolder.item_birthday_catalog = (TextView) convertView.findViewById(R.id.item_birthday_catalog);
			viewHolder.item_birthday_user_type = (TextView) convertView.findViewById(R.id.item_birthday_user_type);
			viewHolder.item_brithday_checkbox = (CheckBox) convertView.findViewById(R.id.item_brithday_checkbox);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		User user = list.get(position);
		viewHolder.item_brithday_name.setText(user.getName());
		// Sex code 1 shows 男; every other value, including 0, shows 女.
		if (user.getSex() == 1) {
			viewHolder.item_brithday_sex.setText("男");
		} else {
			viewHolder.item_brithday_sex.setText("女");
		}
		viewHolder.item_brithday_solar.setText(user.getSolarTime());
		viewHolder.item_brithday_lunar.setText(getLunarTime(user));
		String group = user.getGroupGuid();
		if (group == null || group.equals("")) {
			viewHolder.item_birthday_user_type.setText("全部");
		} else {
			// Cleared first so a recycled row never keeps the previous user's group; if no FenZu
			// matches it stays blank, and with several matches the last one wins.
			viewHolder.item_birthday_user_type.setText("");
			for (int i = 0; i < fz.size(); i++) {
				if (fz.get(i).getGroupGuid().equals(group)) {
					viewHolder.item_birthday_user_type.setText(fz.get(i).getName());
				}
			}
		}
		viewHolder.item_birthday_catalog.setVisibility(View.GONE);
		viewHolder.item_brithday_checkbox.setVisibility(View.GONE);
		return convertView;
	}

	private class ViewHolder {

		private TextView item_brithday_name;
		private TextView item_brithday_sex;
		private TextView item_brithday_solar;
		private TextView item_brithday_lunar;
		private TextView item_birthday_catalog;
		private TextView item_birthday_user_type;
		private CheckBox item_brithday_checkbox;
	}

	/**
	 * 显示农历时间
	 * 
	 * **/
	private String getLunarTime(User user) {
		// Converts the stored lunar time string into a Lunar value through TimeUtil, then appends
		// year, month and day names, the CommonClass.DiZhi entry at the index
		// TimeUtil.getHourIndex gives for the hour, and 时.
		Lunar cal = TimeUtil.getLunarTimeToLunar(user.getLunarTime(), false);
		StringBuffer buffer = new StringBuffer();
		boolean isLeapMonth = user.isIsleapMonth();
		int leapMonth = user.getLeapMonth();
		String year = StringUtils.getLunarYear(cal.getLunarYear());
		buffer.append(year);
		int month = cal.getLunarMonth();
		// The leap form of the month name is used only when the user is flagged as leap-month and
		// the user's leap month equals the converted month; for example, flag set, leap month 4,
		// converted month 5 gives the ordinary month name.
		if (isLeapMonth && leapMonth == month) {
			String m = StringUtils.getLunarMonth(month, true);
			buffer.append(m);
		} else {
			String m = StringUtils.getLunarMonth(month, false);
			buffer.append(m);
		}
		String day = StringUtils.getLunarDay(cal.getLunarDay());
		buffer.append(day);
		int hour = cal.getLunarHour();
		buffer.append(CommonClass.DiZhi[TimeUtil.getHourIndex(hour)]);
		buffer.append("时");
		return buffer.toString().trim();
	}
}
