/*
 * Lists User records, each with a section header, name, solar birth date, sex, a zodiac icon taken
 * from the lunar year and the four pillars split into two lines, plus an optional checkbox for
 * either pinning or deleting. Two maps keyed by row position hold the checkbox states, one per
 * mode. isDelete decides which map getView reads and the checkbox listener writes, and isShowCheck
 * decides whether the box is shown. setList copies the list and resets both maps.
 * getSectionForPosition and getPositionForSection place the headers: '星标置顶' above the first of a
 * run of starred users, and a letter above the first non-starred user with each sort letter.
 */
package com.evdatix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.evdatix.bean.User;
import com.evdatix.paipan.utils.CommonClass;
import com.evdatix.utils.ImageUtil;
import com.evdatix.utils.TimeUtil;
import com.evdatix.zhulubazipaipan.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserAdapter extends BaseAdapter implements SectionIndexer {

	public List<User> list;

	/**
	 * Pin-mode state, position to checked; setDefalutSeletedMap fills it with true for starred
	 * users and false for the rest.
	 */
	public Map<Integer, Boolean> selectedMap;   //选中用于标记checkbox是否被选中
	/**
	 * Delete-mode state, position to checked; defaultDeleteMap sets every entry to false.
	 */
	public Map<Integer, Boolean> deleteMap;   //选中用于标记checkbox是否被选中
	public boolean isDelete = false;  //用于判断是删除还是置顶 ，true 删除  false 置顶
	public boolean isShowCheck;   //控制显示隐藏checkbox
	public Context context;

	private LayoutInflater  inflater;
	public UserAdapter(Context context) {
		this.context = context;
		this.inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if(selectedMap == null){
			selectedMap = new HashMap<Integer, Boolean>();
		}
		if(deleteMap == null){
			deleteMap = new HashMap<Integer, Boolean>();
		}
	}

	public List<User> getList() {
		return list;
	}

	public void setIsDelete(boolean isDelete){
		this.isDelete = isDelete;
	}

	/**
	 * The cast requires an ArrayList. The shallow clone keeps the adapter's order separate from
	 * the caller's list while the User objects stay shared, and both maps are rebuilt for the new
	 * size. A null list keeps the current data and maps but still refreshes.
	 */
	public void setList(List<User> list) {
		if (list != null) {
			this.list = (List<User>) ((ArrayList<User>) list).clone();
		    defaultSelectedMap();
			defaultDeleteMap();
		}
		notifyDataSetChanged();
	}

	/**
	 * Only sets visibility and resets the map of the active mode; nothing is redrawn here, so
	 * callers refresh afterwards.
	 */
	public void showCheckBox(boolean isTop) {
		isShowCheck = isTop;
		if (isDelete) {
			defaultDeleteMap();
		} else {
			defaultSelectedMap();
		}
	}

	/**
	 * Takes the list reference without copying and leaves both maps as they are, so map entries
	 * stay keyed by the previous positions.
	 */
	public void updateListView(List<User> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Zero for a null or empty list.
		return list != null && list.size() > 0 ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list != null && list.size() > 0 ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_user_view, null);
			holder.user_name = (TextView) convertView.findViewById(R.id.item_user_name);  				     //姓名
			holder.user_solar = (TextView) convertView.findViewById(R.id.item_user_solar);
			holder.catalog = (TextView) convertView.findViewById(R.id.catalog);           //显示助记
			holder.user_item_sex=(TextView) convertView.findViewById(R.id.user_item_sex);  				        //性别
			holder.item_user_animal=(ImageView) convertView.findViewById(R.id.item_user_animal);          //生肖图
			holder.user_item_checkbox=(CheckBox) convertView.findViewById(R.id.user_item_checkbox);
			holder.txtgz=(TextView) convertView.findViewById(R.id.txtGZ);  				     //生辰八字
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final int pos = position;
		// With an empty list the inflated row is returned without any content.
		if (list.size()>0){

			User user = list.get(position);
			// Detached before setChecked, because a recycled row still holds the listener of its
			// previous position, which would otherwise write this row's state into that position's
			// map entry.
			holder.user_item_checkbox.setOnCheckedChangeListener(null);

			// Example with sort letters 0*,0*,A,A,B, where * marks starred users: row 0 shows the
			// star header, row 1 hides it because row 0 is starred, row 2 shows A since
			// getPositionForSection('A') returns 2, row 3 hides its header, and row 4 shows B.
			if(user.isStar()){
				holder.catalog.setText("星标置顶");
				holder.catalog.setVisibility(View.VISIBLE);
				if (position>0 && list.get(position -1).isStar()){
					holder.catalog.setVisibility(View.GONE);
				}
			}else {
				//根据position获取分类的首字母的Char ascii值
				int section = getSectionForPosition(position);
				//如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
				if(position == getPositionForSection(section)){
					holder.catalog.setVisibility(View.VISIBLE);
					holder.catalog.setText(user.getSortLetters());
				}else{
					holder.catalog.setVisibility(View.GONE);
				}
			}

			holder.user_name.setText(user.getName());
			holder.user_solar.setText(getSolarTimeString(user.getSolarTime()));
			// 0 shows 女; any other value shows 男.
			if (user.getSex() == 0){
				holder.user_item_sex.setText("女");
			}else {
				holder.user_item_sex.setText("男");
			}

			// The zodiac icon comes from the year of the lunar birth time, not the solar one.
			Calendar nongli = TimeUtil.getCalendar(user.getLunarTime());
			int year = nongli.get(Calendar.YEAR);

			//设置生肖
			CommonClass.setShengXiaoImage(context, holder.item_user_animal, CommonClass.animalsYear(year));
			//设置生肖图标大小
			holder.item_user_animal.getLayoutParams().height = ImageUtil.setShengXiaoHight(context);
			// Width and height take the same value, which gives a square icon.
			holder.item_user_animal.getLayoutParams().width = ImageUtil.setShengXiaoHight(context);


			String txtSizhu1 = "";
			String txtSizhu2 = "";
			//四柱按天干、地支分成两行
			for (int i = 0; i<user.getSizhu().length(); i++){
				if (i%2 == 0){
					txtSizhu1 = txtSizhu1 +user.getSizhu().substring(i, i+1);
				}else {
					txtSizhu2 = txtSizhu2 +user.getSizhu().substring(i, i+1);
				}

			}
			holder.txtgz.setText(txtSizhu1+"\n"+txtSizhu2);


			if (isShowCheck) { // 编辑状态 显示 CheckBox
				holder.user_item_checkbox.setVisibility(View.VISIBLE);
			} else {
				holder.user_item_checkbox.setVisibility(View.GONE);
			}
			// The map of the active mode must hold an entry for pos; setList and showCheckBox
			// create entries for indices 0 up to size minus one.
			if(isDelete){
				holder.user_item_checkbox.setChecked(deleteMap.get(pos));
			}else{
				holder.user_item_checkbox.setChecked(selectedMap.get(pos));
			}
			// pos is captured as final, so each listener writes to the position its row was bound
			// for.
			holder.user_item_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isDelete) {
                        deleteMap.put(pos, isChecked);
                    } else {
                        selectedMap.put(pos, isChecked);
                    }
                }
            });
		}

		return convertView;
	}



	private static class ViewHolder {
		public TextView user_name;
		public TextView user_solar;
		public TextView catalog;
		public TextView user_item_sex;
		public ImageView item_user_animal;
		public CheckBox user_item_checkbox;
		public TextView txtgz;
	}

	private String getSolarTimeString(String time) {
		Calendar cal = TimeUtil.getCalendar(time);

		StringBuffer buffer = new StringBuffer();
		buffer.append(cal.get(Calendar.YEAR)+"年");
		// Calendar.MONTH counts from 0, which is why 1 is added.
		buffer.append(cal.get(Calendar.MONTH)+1+"月");
		buffer.append(cal.get(Calendar.DAY_OF_MONTH)+"日");
		return buffer.toString();
	}

	@Override
	public int getSectionForPosition(int position) {
		// The section is the character code of the first sort letter as stored, so 'A' gives 65;
		// getPositionForSection compares it with the upper-cased first letter of each row.
		return list.get(position).getSortLetters().charAt(0);
	}

	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section && (!list.get(i).isStar() || firstChar == '0')) {
				return i;
			}
		}
		// Starred rows count only for "0", the sort letter the records list gives them. -1 when no
		// such user's sort letters start with that character.
		return -1;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	/**
	 * Returns the upper-cased first character of the trimmed string if it is A to Z, otherwise
	 * '#'; an empty or all-blank string makes substring throw.
	 */
	private String getAlpha(String str) {
		String  sortStr = str.trim().substring(0, 1).toUpperCase();
		// 正则表达式，判断首字母是否是英文字母
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}
	}



	private void defaultSelectedMap(){
		// Clearing on a size change drops keys beyond the new end; when the sizes match, the loop
		// below simply overwrites every existing key.
		if(selectedMap.size() != list.size()){
			selectedMap.clear();
		}
		setDefalutSeletedMap();
	}

	//选中置顶的条目
	private void setDefalutSeletedMap(){
		for (int i = 0; i < list.size(); i++) {
			if(list.get(i).isStar()){
				selectedMap.put(i, true);
			}else{
				selectedMap.put(i, false);
			}
		}
	}

	public void defaultDeleteMap(){
		if(deleteMap.size() != list.size()){
			deleteMap.clear();
		}
		setDefalutDeleteMap();
	}

	/**
	 * Every row starts unchecked in delete mode.
	 */
	private void setDefalutDeleteMap(){
		for (int i = 0; i < list.size(); i++) {
			deleteMap.put(i,false);
		}
	}

}
