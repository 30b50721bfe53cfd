/*
 * Shows one stored chart as the base of a comparison screen and lists further charts to compare
 * against it. onCreate takes the base chart from XiPanActivity, records its user, then init wires
 * the views, the swipe-to-delete list and the buttons before setBaseView fills the pillar cells,
 * ShiShen labels and the DaYun grid. The chart list, the user list and the adapter are static, so
 * other screens can append charts through setHeHunData and read users through getBaseUser. ppUser
 * holds the base user at index 0, followed by one user per listed chart. onDestroy empties both
 * lists and drops the adapter.
 */
package com.evdatix.zhulubazipaipan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdatix.adapter.DaYunAdapter;
import com.evdatix.adapter.HeHunAdapter;
import com.evdatix.bean.BZ;
import com.evdatix.bean.PaiPan;
import com.evdatix.bean.User;
import com.evdatix.paipan.utils.CommonClass;
import com.evdatix.swipemenulistview.SwipeMenu;
import com.evdatix.swipemenulistview.SwipeMenuCreator;
import com.evdatix.swipemenulistview.SwipeMenuItem;
import com.evdatix.swipemenulistview.SwipeMenuListView;
import com.evdatix.utils.DensityUtil;
import com.evdatix.utils.SharePreferenceUtils;
import com.evdatix.utils.ToolsUtil;
import com.evdatix.view.AddBottomPopup;
import com.evdatix.view.MyDialog;

import java.util.ArrayList;
import java.util.List;

public class BzHeHunActivity extends Activity implements View.OnClickListener {
	
	/**
	 * Charts listed below the base chart; static so setHeHunData can append to it from outside
	 * this instance, and shared by reference with hehunAdapter.
	 */
	private static List<PaiPan>list = new ArrayList<PaiPan>();
	/**
	 * Base chart for this screen, read from XiPanActivity in onCreate and used by every
	 * setBaseView helper.
	 */
	private static PaiPan pp;
	/**
	 * Index 0 is the base chart's user; entry i + 1 belongs to list entry i.
	 */
	private static List<User>ppUser = new ArrayList<User>();
	
	private RelativeLayout bz_hehun_view;
	private ImageButton title_lb;
	private Button title_rb,hehun_add_bt;
	private TextView title_t;
	private DaYunAdapter dyAdapter;
	/**
	 * Stays non-null only while a screen is alive; setHeHunData tests it to tell whether a screen
	 * can take new charts.
	 */
	private static HeHunAdapter hehunAdapter;
	
	private TextView item_hehun_nian,item_hehun_yue,item_hehun_ri,item_hehun_shi,
	 item_hehun_niangan,item_hehun_yuegan,item_hehun_rigan,item_hehun_shigan,
	 item_hehun_niangan_s,item_hehun_yuegan_s,item_hehun_shigan_s,
	 item_hehun_nianzhi,item_hehun_yuezhi,item_hehun_rizhi,item_hehun_shizhi,
	 
	  item_hehun_nianzhi_s1,item_hehun_nianzhi_s2,item_hehun_nianzhi_s3,
	  item_hehun_yuezhi_s1,item_hehun_yuezhi_s2,item_hehun_yuezhi_s3,
	  item_hehun_rizhi_s1,item_hehun_rizhi_s2,item_hehun_rizhi_s3,
	  item_hehun_shizhi_s1,item_hehun_shizhi_s2,item_hehun_shizhi_s3;
	
	private GridView item_hehun_gridview;
	private SwipeMenuListView bz_hehun_listview;
	
	private MyDialog dialog;
	private AddBottomPopup addPopup;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bz_hehun_view);
		// A null chart here fails on the next line, so XiPanActivity must have set its data before
		// this screen starts.
		pp = XiPanActivity.getPaiPanData();
		// Added before any comparison user, which puts the base user at index 0 as the delete
		// handler's offset expects.
		ppUser.add(pp.getUser());
		Log.i("BzHeHun", "传递过来的排盘数据：" + pp.toString());
		init();
	}
	
	private void init(){
		
		 title_lb = (ImageButton) findViewById(R.id.include_title2_lbt);
		 title_rb = (Button) findViewById(R.id.include_title2_rbt);
		 title_rb.setVisibility(View.GONE);
		 title_t = (TextView) findViewById(R.id.include_title2_text);
		 title_t.setText(getResources().getString(R.string.hehun_titile_));
		 
		 hehun_add_bt = (Button) findViewById(R.id.hehun_add_bt);
		 
		 item_hehun_nian = (TextView) findViewById(R.id.item_hehun_nian);
		 item_hehun_yue = (TextView) findViewById(R.id.item_hehun_yue);
		 item_hehun_ri = (TextView) findViewById(R.id.item_hehun_ri);
		 item_hehun_shi = (TextView) findViewById(R.id.item_hehun_shi);
		 
		 item_hehun_niangan = (TextView) findViewById(R.id.item_hehun_niangan);
		 item_hehun_yuegan = (TextView) findViewById(R.id.item_hehun_yuegan);
		 item_hehun_rigan = (TextView) findViewById(R.id.item_hehun_rigan);
		 item_hehun_shigan = (TextView) findViewById(R.id.item_hehun_shigan);
		 
		 item_hehun_niangan_s = (TextView) findViewById(R.id.item_hehun_niangan_s);
		 item_hehun_yuegan_s = (TextView) findViewById(R.id.item_hehun_yuegan_s);
		 item_hehun_shigan_s = (TextView) findViewById(R.id.item_hehun_shigan_s);
		 
		 item_hehun_nianzhi = (TextView) findViewById(R.id.item_hehun_nianzhi);
		 item_hehun_yuezhi = (TextView) findViewById(R.id.item_hehun_yuezhi);
		 item_hehun_rizhi = (TextView) findViewById(R.id.item_hehun_rizhi);
		 item_hehun_shizhi = (TextView) findViewById(R.id.item_hehun_shizhi);
		 
		 item_hehun_nianzhi_s1 = (TextView) findViewById(R.id.item_hehun_nianzhi_s1);
		 item_hehun_nianzhi_s2 = (TextView) findViewById(R.id.item_hehun_nianzhi_s2);
		 item_hehun_nianzhi_s3 = (TextView) findViewById(R.id.item_hehun_nianzhi_s3);
		 
		 item_hehun_yuezhi_s1 = (TextView) findViewById(R.id.item_hehun_yuezhi_s1);
		 item_hehun_yuezhi_s2 = (TextView) findViewById(R.id.item_hehun_yuezhi_s2);
		 item_hehun_yuezhi_s3 = (TextView) findViewById(R.id.item_hehun_yuezhi_s3);
		 
		 item_hehun_rizhi_s1 = (TextView) findViewById(R.id.item_hehun_rizhi_s1);
		 item_hehun_rizhi_s2 = (TextView) findViewById(R.id.item_hehun_rizhi_s2);
		 item_hehun_rizhi_s3 = (TextView) findViewById(R.id.item_hehun_rizhi_s3);
		 
		 item_hehun_shizhi_s1 = (TextView) findViewById(R.id.item_hehun_shizhi_s1);
		 item_hehun_shizhi_s2 = (TextView) findViewById(R.id.item_hehun_shizhi_s2);
		 item_hehun_shizhi_s3 = (TextView) findViewById(R.id.item_hehun_shizhi_s3);
	
		 item_hehun_gridview = (GridView) findViewById(R.id.item_hehun_gridview);
		 
		 bz_hehun_listview = (SwipeMenuListView) findViewById(R.id.bz_hehun_listview);
		 
		 hehunAdapter = new HeHunAdapter(this);
		 hehunAdapter.setList(list);
		 bz_hehun_listview.setAdapter(hehunAdapter);

		 
		 /********************** 水平列表数据创建项的菜单对象  *****************************/
			SwipeMenuCreator creator = new SwipeMenuCreator() {
				@Override
				public void create(SwipeMenu menu) {
					// The only menu item, so it arrives as index 0 in the click listener below.
					SwipeMenuItem deleteItem = new SwipeMenuItem(BzHeHunActivity.this);//删除

					deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
							0x3F, 0x25)));
					// The 90 dp width is converted to pixels so the button keeps the same physical
					// size on every screen density.
					deleteItem.setWidth(DensityUtil.dp2px(BzHeHunActivity.this, 90));
					deleteItem.setTitle("删除");
					deleteItem.setTitleSize(18);
					deleteItem.setTitleColor(Color.WHITE);
					menu.addMenuItem(deleteItem);
				}
			};
			// set creator
			bz_hehun_listview.setMenuCreator(creator);
			
			// listener item click event
			bz_hehun_listview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
				@Override
				public void onMenuItemClick(final int position, SwipeMenu menu,
						int index) {
					// Index 0 is the delete item built by the creator above.
					switch (index) {
					case 0:
						// Deletion waits for confirmation; position is final so the dialog's
						// listener can still use it after this method returns.
						dialog = new MyDialog(BzHeHunActivity.this, "确定要删除此信息？", R.style.Mydialog, new MyDialog.MyDialogListener() {
							
							@Override
							public void onClick(View clickView) {
								switch (clickView.getId()) {
								case R.id.dialog_button1:
									// ppUser[0] is the base user, so entries are offset by one
									ppUser.remove(position + 1);
									// Removing from both lists at matching positions keeps ppUser
									// exactly one entry longer than list.
									list.remove(position);
									// Passing the list again lets the adapter refresh after the
									// removal.
									hehunAdapter.setList(list);
									dialog.dismiss();
									break;

								case R.id.dialog_button2:
									dialog.dismiss();
									break;

								default:
									break;
								}
							}
						});
						dialog.show();
						break;
					}
				}
			});

		 
		 bz_hehun_view = (RelativeLayout) findViewById(R.id.bz_hehun_view);
		 
		 
		 title_lb.setOnClickListener(this);
		 hehun_add_bt.setOnClickListener(this);
		 
		 setBaseView();
	}

	@Override
	public void onClick(View clickView) {
		// The two checks are independent; a click can only match one of the two views.
		if (clickView == title_lb) {
			finish();
		}
		if (clickView == hehun_add_bt) {
			// Builds a new popup on each tap; its two buttons open either the record picker or the
			// user editor, and each closes the popup afterwards.
			addPopup = new AddBottomPopup(this, new AddBottomPopup.AddItemClickListener() {
				
				@Override
				public void onClick(View clickView) {
					switch (clickView.getId()) {
					case R.id.add_hehun_old_bt:
						ToolsUtil.activitySkip(BzHeHunActivity.this, AddUserForJiLuActivity.class, false);
						addPopup.dismiss();
						break;

					case R.id.add_hehun_new_bt:
						Intent ii = new Intent();
						ii.setClass(BzHeHunActivity.this, EditUserActivity.class);
						ii.putExtra("edit_type", 1);
						startActivity(ii);
						addPopup.dismiss();
						break;
					}
				}
			});
			// Anchored to the root layout, which init looks up before this listener can run.
			addPopup.showAtLocation(bz_hehun_view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}
	
	/**
	 * Fills the base chart's part of the screen: coloured gan and zhi cells, their ShiShen labels,
	 * the birth fields and the DaYun grid.
	 */
	private void setBaseView(){
		BZ bz = pp.getBz();
		// Read once and reused for all eight cells; the boolean after each name is true for gan
		// cells and false for zhi cells.
		boolean hasGZColor = SharePreferenceUtils.hasGZColor(this);
		CommonClass.setGanZhiValueAndColor(this, item_hehun_niangan,
				bz.getNianGan().getName(), true, hasGZColor);
		CommonClass.setGanZhiValueAndColor(this, item_hehun_yuegan,
				bz.getYueGan().getName(), true, hasGZColor);
		CommonClass.setGanZhiValueAndColor(this, item_hehun_rigan,
				bz.getRiGan().getName(), true, hasGZColor);
		CommonClass.setGanZhiValueAndColor(this, item_hehun_shigan,
				bz.getShiGan().getName(), true, hasGZColor);
		CommonClass.setGanZhiValueAndColor(this, item_hehun_nianzhi,
				bz.getNianZhi().getName(), false, hasGZColor);
		CommonClass.setGanZhiValueAndColor(this, item_hehun_yuezhi,
				bz.getYueZhi().getName(), false, hasGZColor);
		CommonClass.setGanZhiValueAndColor(this, item_hehun_rizhi,
				bz.getRiZhi().getName(), false, hasGZColor);
		CommonClass.setGanZhiValueAndColor(this, item_hehun_shizhi,
				bz.getShiZhi().getName(), false, hasGZColor);
		//干支对应的十神
		setGanZhiShiShen(bz);
		//地支地藏干对应的十神
		setCgSHishen(bz.getNianZhi().getName(),item_hehun_nianzhi_s1,item_hehun_nianzhi_s2,
				item_hehun_nianzhi_s3);
		setCgSHishen(bz.getYueZhi().getName(),item_hehun_yuezhi_s1,item_hehun_yuezhi_s2,
				item_hehun_yuezhi_s3);
		setCgSHishen(bz.getRiZhi().getName(),item_hehun_rizhi_s1,item_hehun_rizhi_s2,
				item_hehun_rizhi_s3);
		setCgSHishen(bz.getShiZhi().getName(),item_hehun_shizhi_s1,item_hehun_shizhi_s2,
				item_hehun_shizhi_s3);
		
		User user = pp.getUser();
		// Concatenating with "" turns the value into a String, so setText never treats a number as
		// a resource id.
		item_hehun_nian.setText(""+user.getYear());
		item_hehun_yue.setText(""+user.getMonth());
		item_hehun_ri.setText(""+user.getDay());
		item_hehun_shi.setText(""+user.getHour());
		
		dyAdapter = new DaYunAdapter(this, pp.getDaYun());
		dyAdapter.setSeclection(-1);
		item_hehun_gridview.setAdapter(dyAdapter);
	}
	
	/**
	 * Labels the year, month and hour gan against the day gan; the day gan has no label view of
	 * its own.
	 */
	private void setGanZhiShiShen(BZ bz){
		String rigan = bz.getRiGan().getName();
		item_hehun_niangan_s.setText(CommonClass.getShiShenForGan(bz.getNianGan().getName(), rigan));
		item_hehun_yuegan_s.setText(CommonClass.getShiShenForGan(bz.getYueGan().getName(), rigan));
		item_hehun_shigan_s.setText(CommonClass.getShiShenForGan(bz.getShiGan().getName(), rigan));
	}
	
	/**
	 * Puts the ShiShen of each hidden stem of a zhi into up to three views, filling from the first
	 * and blanking the rest.
	 */
	private void setCgSHishen(String zhi,TextView t1,TextView t2,TextView t3){
		List<TextView> list = new ArrayList<TextView>();
		list.add(t1);
		list.add(t2);
		list.add(t3);
		ArrayList<String> gz_shishen = new ArrayList<String>();
		if (gz_shishen != null || gz_shishen.size() > 0) {
			gz_shishen.clear();
		}
		// The day gan of the base chart is the reference for every zhi passed in.
		gz_shishen = CommonClass.getShiShenForZhi(zhi, pp.getBz().getRiGan().getName());

		// Counts the empty slots: a result of 2 names gives 3 - 2 = 1, so t1 and t2 get text and
		// t3 is cleared. A result longer than three makes this negative, no branch matches and the
		// views keep their old text.
		int index = list.size() - gz_shishen.size();
		if (index == 0) {
			for (int i = 0; i < list.size(); i++) {
				list.get(i).setText(gz_shishen.get(i));
			}
		} else if (index == 1) {
			list.get(0).setText(gz_shishen.get(0));
			list.get(1).setText(gz_shishen.get(1));
			list.get(2).setText("");
		} else if (index == 2) {
			list.get(0).setText(gz_shishen.get(0));
			list.get(1).setText("");
			list.get(2).setText("");
		} else if (index == 3) {
			for (int i = 0; i < list.size(); i++) {
				list.get(i).setText("");
			}
		}
	}
	
	/**
	 * Appends a comparison chart and its user in step, keeping ppUser one longer than list.
	 * A chart that arrives after this screen was destroyed is dropped.
	 */
	public static void setHeHunData(PaiPan p){
		if (hehunAdapter == null) {
			return;
		}
		if (list == null) {
			list = new ArrayList<PaiPan>();
		}
		list.add(p);
		hehunAdapter.setList(list);
		ppUser.add(p.getUser());
	}
	
	/**
	 * Returns the static list itself, so callers see later additions and deletions, and any change
	 * they make reaches this screen.
	 */
	public static List<User> getBaseUser(){
		return ppUser;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The static lists outlive this instance, so they are emptied to let the next screen start
		// with its own base user at index 0.
		if (list != null || list.size() > 0) {
			list.clear();
		}
		if (ppUser != null || ppUser.size() > 0) {
			ppUser.clear();
		}
		// Makes setHeHunData ignore charts sent after the screen has closed.
		hehunAdapter = null;
	}
	
	
	
}
