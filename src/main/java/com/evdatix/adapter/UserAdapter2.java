/*
 * Feeds a list of User records to an Android list view, one inflated item_user_view row per user.
 * setList stores a shallow copy and updateListView stores the caller's list itself; both refresh
 * the view. getCount and getItem treat a null or empty list as no rows. getView reuses rows
 * through a ViewHolder tag and fills each one with the name, a formatted solar date, a sex label
 * and a zodiac image chosen by the year of the user's lunar time.
 */
package com.evdatix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdatix.bean.User;
import com.evdatix.paipan.utils.CommonClass;
import com.evdatix.utils.ImageUtil;
import com.evdatix.utils.TimeUtil;
import com.evdatix.zhulubazipaipan.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class UserAdapter2 extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * This is either a copy or the caller's own list. After updateListView it is the caller's
	 * list; after setList it is a copy.
	 */
	public List<User> list;
	public Context context;

	public UserAdapter2(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	public List<User> getList() {
		return list;
	}
	public void setList(List<User> list) {
		// A null argument is ignored and the view is not refreshed. The argument must be an
		// ArrayList or the cast throws ClassCastException. The clone copies the list but not the
		// User objects in it, so later adds or removes on the caller's list do not show here.
		if(list!=null){this.list = (List<User>) ((ArrayList) list).clone();notifyDataSetChanged();}
	}
	public void clearList(){
		// Empties whatever list is held. If that list came from updateListView, the caller's list
		// is emptied too. The refresh runs even when the list is null.
		if(list!=null)list.clear();
		notifyDataSetChanged();
	}
	public void updateListView(List<User> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (list !=null && list.size()>0)
			return list.size();
		else
			return 0;
	}

	@Override
	public Object getItem(int position) {
		if (list!=null && list.size()>0)
			return list.get(position);
		else
			return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with a null parent, so the row is not attached here; the list view adds it
			// itself.
			convertView = inflater.inflate(R.layout.item_user_view, null);
			holder.user_name = (TextView) convertView
					.findViewById(R.id.item_user_name);
			holder.user_solar = (TextView) convertView
					.findViewById(R.id.item_user_solar);
			holder.catalog = (TextView) convertView.findViewById(R.id.catalog);
			holder.user_item_sex = (TextView) convertView.findViewById(R.id.user_item_sex);
			holder.item_user_animal = (ImageView) convertView.findViewById(R.id.item_user_animal);
			holder.user_item_checkbox = (CheckBox) convertView.findViewById(R.id.user_item_checkbox);
			// The holder rides on the row, so a recycled convertView skips the findViewById
			// lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (list.size()>0) {
			User user = list.get(position);
			// The catalog header and the checkbox are hidden on every bind, so a reused row never
			// shows them.
			holder.catalog.setVisibility(View.GONE);
			holder.user_name.setText(user.getName());
			
			holder.user_solar.setText(getSolarTimeString(user.getSolarTime()));
			
			// A sex of 0 shows 女; any other value, such as 1 or -1, shows 男.
			if(user.getSex()==0){
				holder.user_item_sex.setText("女");
			}else{
				holder.user_item_sex.setText("男");
			}
			
			String lunar=user.getLunarTime();
			Calendar cal=TimeUtil.getCalendar(lunar);
			int y=cal.get(Calendar.YEAR);
			// Only the calendar year of the lunar time picks the image, through
			// CommonClass.animalsYear.
			CommonClass.setShengXiaoImage(context, holder.item_user_animal,CommonClass.animalsYear(y));
			
			// The same value is used for height and width, so the image is square.
			holder.item_user_animal.getLayoutParams().height = ImageUtil.setShengXiaoHight(context);
			holder.item_user_animal.getLayoutParams().width = ImageUtil.setShengXiaoHight(context);
			
			holder.user_item_checkbox.setVisibility(View.GONE);
		}

		return convertView;
	}

	private String getSolarTimeString(String solar) {
		Calendar cal=TimeUtil.getCalendar(solar);
		StringBuffer sb=new StringBuffer();
		sb.append(cal.get(Calendar.YEAR));
		sb.append("年");
		
		// Calendar.MONTH counts from 0, so month index 0 prints as 1月 and index 11 as 12月. There
		// is no zero padding: a day of 5 prints as 5日, not 05日.
		sb.append(cal.get(Calendar.MONTH)+1);
		sb.append("月");
		
		sb.append(cal.get(Calendar.DAY_OF_MONTH));
		sb.append("日");
		return sb.toString();
	}
	

	private static class ViewHolder {
		public TextView user_name , 
					user_solar,
					catalog, user_item_sex;
		public ImageView item_user_animal;
		public CheckBox user_item_checkbox;
	}
}
