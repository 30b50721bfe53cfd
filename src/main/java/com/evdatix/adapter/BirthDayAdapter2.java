/*
 * Lists users with a letter header over the first user of each sort letter and a checkbox per row
 * for choosing users to add birthday reminders for. Checked state lives in selectedMap keyed by
 * row position, while the chosen users are collected in addList, which getAddList exposes. Every
 * notifyDataSetChanged, including the ones setList and updateListView trigger, resets selectedMap
 * so users who already have a reminder are checked and all others unchecked. The SectionIndexer
 * methods work on the first character of each user's sortLetters, and getView uses them to decide
 * where headers go.
 */
package com.evdatix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.evdatix.bean.Lunar;
import com.evdatix.bean.User;
import com.evdatix.paipan.utils.CommonClass;
import com.evdatix.utils.StringUtils;
import com.evdatix.utils.TimeUtil;
import com.evdatix.zhulubazipaipan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BirthDayAdapter2 extends BaseAdapter implements SectionIndexer {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Public and readable by other classes; setList stores a shallow clone here, updateListView
	 * the caller's own list.
	 */
	public ArrayList<User> list;
	/**
	 * Users the person has checked; users with an existing reminder never enter it, and resets of
	 * selectedMap leave it untouched.
	 */
	private List<User> addList;
	/**
	 * Needs an entry for every position before getView runs, because the Boolean is unboxed into
	 * setChecked; defaultSelectedMap provides them.
	 */
	public Map<Integer, Boolean> selectedMap;

	public BirthDayAdapter2(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (selectedMap == null) {
			// 按条目位置记录选中状态
			selectedMap = new HashMap<Integer, Boolean>();
		}
		if (addList == null) {
			addList = new ArrayList<User>();
			addList.clear();
		}
	}

	public List<User> getList() {
		return list;
	}

	public void setList(ArrayList<User> list) {
		if (null != list) {
			// clone copies the list but not the User objects, so later changes to the caller's
			// list do not alter the rows here, while changes to a User do.
			this.list = (ArrayList<User>) list.clone();
			defaultSelectedMap();
		}
		// The overridden notifyDataSetChanged calls defaultSelectedMap again, so on this path the
		// selection is reset twice.
		notifyDataSetChanged();
	}

	public void updateListView(ArrayList<User> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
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
			convertView = inflater.inflate(R.layout.item_birthday_view, null);
			viewHolder.item_brithday_name = (TextView) convertView.findViewById(R.id.item_brithday_name);
			viewHolder.item_brithday_sex = (TextView) convertView.findViewById(R.id.item_brithday_sex);
			viewHolder.item_brithday_solar = (TextView) convertView.findViewById(R.id.item_brithday_solar);
			viewHolder.item_brithday_lunar = (TextView) convertView.findViewById(R.id.item_brithday_lunar);
			viewHolder.item_birthday_catalog = (TextView) convertView.findViewById(R.id.item_birthday_catalog);
			viewHolder.item_add_birthday_view = (RelativeLayout) convertView.findViewById(R.id.item_add_birthday_view);
			viewHolder.item_brithday_checkbox = (CheckBox) convertView.findViewById(R.id.item_brithday_checkbox);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The old listener is detached before setChecked: on a recycled row it still holds another
		// position and would write this row's state into that position's entry and into addList.
		viewHolder.item_brithday_checkbox.setOnCheckedChangeListener(null);
		int pos = position;

		User user = list.get(pos);
		int section = getSectionForPosition(position);
		// A header shows only on the first row of its section; for example, sort letters A, A, B
		// give headers on rows 0 and 2.
		if (position == getPositionForSection(section)) {
			viewHolder.item_birthday_catalog.setVisibility(View.VISIBLE);
			viewHolder.item_birthday_catalog.setText(user.getSortLetters());
		} else {
			viewHolder.item_birthday_catalog.setVisibility(View.GONE);
		}
		viewHolder.item_brithday_name.setText(user.getName());
		if (user.getSex() == 1) {
			viewHolder.item_brithday_sex.setText("男");
		} else {
			viewHolder.item_brithday_sex.setText("女");
		}
		viewHolder.item_brithday_solar.setText(user.getSolarTime());
		viewHolder.item_brithday_lunar.setText(getLunarTime(user));
		viewHolder.item_brithday_checkbox.setChecked(selectedMap.get(pos));
		// A new listener per bind captures this row's user, position and checkbox.
		viewHolder.item_brithday_checkbox.setOnCheckedChangeListener(new myCheckChangeListener(user, pos, viewHolder.item_brithday_checkbox));
		return convertView;
	}

	private class myCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

		private User user;
		private int position;
		private CheckBox box;

		public myCheckChangeListener(User user, int position, CheckBox box) {
			this.position = position;
			this.box = box;
			this.user = user;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

			// A user who already has a reminder cannot be unchecked: the entry and the box are
			// forced back to checked and the user is never added to addList.
			if (user.isHasBirthdayRemind()) {
				selectedMap.put(position, true);
				box.setChecked(true);
			} else {
				selectedMap.put(position, isChecked);
				box.setChecked(isChecked);
				if (isChecked) {
					// contains and remove go by User.equals, so duplicates are kept out only in
					// that sense.
					if (!addList.contains(user)) {
						addList.add(user);
					}
				} else {
					if (addList.contains(user)) {
						addList.remove(user);
					}
				}
			}
		}

	}

	public List<User> getAddList() {
		return addList;
	}

	public class ViewHolder {

		private TextView item_brithday_name;
		private TextView item_brithday_sex;
		private TextView item_brithday_solar;
		private TextView item_brithday_lunar;
		private TextView item_birthday_catalog;
		public CheckBox item_brithday_checkbox;
		public RelativeLayout item_add_birthday_view;
	}

	/**
	 * 显示农历时间
	 * 
	 * **/
	private String getLunarTime(User user) {
		Lunar cal = TimeUtil.getLunarTimeToLunar(user.getLunarTime(), false);
		StringBuffer buffer = new StringBuffer();
		boolean isLeapMonth = user.isIsleapMonth();
		int leapMonth = user.getLeapMonth();
		String year = StringUtils.getLunarYear(cal.getLunarYear());
		buffer.append(year);
		int month = cal.getLunarMonth();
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

	@Override
	public int getSectionForPosition(int position) {
		// Returns the first character of sortLetters as an int code, without upper-casing.
		return list.get(position).getSortLetters().charAt(0);
	}

	@Override
	public int getPositionForSection(int section) {
		// Linear scan that returns the first row whose upper-cased first letter equals the section
		// code, or -1 if none, so each getView call costs time proportional to the list size.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * 提取英文的首字母，非英文字母用#代替。
	 * 
	 * @param str
	 * @return
	 */
	private String getAlpha(String str) {
		// Takes the first character after trimming; an empty or blank string throws from
		// substring. For example, " bob" gives B and "3x" gives #.
		String sortStr = str.trim().substring(0, 1).toUpperCase();
		// 正则表达式，判断首字母是否是英文字母
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}

	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// Guarded because setList with null leaves list null yet still notifies.
		if (list != null) {
			defaultSelectedMap();
		}
	}

	/** 按是否已设生日提醒重置默认选择状态 */
	private void defaultSelectedMap() {
		// 条目数变化时清空集合里面的数据
		if (selectedMap.size() != list.size()) {
			selectedMap.clear();
		}
		// Every position is overwritten here, so any checks the person made in selectedMap are
		// replaced by the reminder-based defaults.
		setDefalutSeletedMap();
	}

	/** 默认选择状态：已设生日提醒的选中，其余不选 */
	private void setDefalutSeletedMap() {
		for (int i = 0; i < list.size(); i++) {

			User item = list.get(i);

			if (item.isHasBirthdayRemind()) {
				selectedMap.put(i, true);
			} else {
				selectedMap.put(i, false);
			}
		}
	}

}
