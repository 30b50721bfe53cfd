/*
 * Shows, as a dialog-style screen, the relations among the gan and zhi cells of a chart passed in
 * the launching Intent. onCreate reads a mode code, the chart object bz and two precomputed
 * relation lists, prunes and orders those lists, then initView binds the widgets and setData fills
 * the cells and calls setHCData. In mode 4 the received lists are drawn as given; in other modes
 * the relations are recomputed from the text now shown in the cells, filtered, and drawn.
 * get2ItemView and get3ItemView inflate one row per relation, picking the layout by the relation's
 * type code, and getAttr picks the short label printed on each row.
 */
package com.evdatix.zhulubazipaipan;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evdatix.bean.BZ2;
import com.evdatix.bean.HeChong;
import com.evdatix.bean.HeChong2;
import com.evdatix.paipan.utils.ChongAndSKe;
import com.evdatix.paipan.utils.CommonClass;
import com.evdatix.utils.ImageUtil;
import com.evdatix.utils.SharePreferenceUtils;
import com.evdatix.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 八字冲合刑生关系展示
 */
public class HeChongGuanXiActivity extends Activity implements View.OnClickListener {
	
	/**
	 * Log tag for this class's own log lines.
	 */
	private String tag = "TgActivity";
	/**
	 * Root layout; only its left and right margins are read, to work out the width available for
	 * placing the relation markers.
	 */
	private RelativeLayout dialog_gz_hc_view;
	
	/**
	 * Containers of the ly, ln and dy columns; all three are hidden in mode 4, and ly is also
	 * hidden when the stored preference says so.
	 */
	private LinearLayout ly_v,ln_v,dy_v;
	private TextView ly_gan,ln_gan,dy_gan;
	private TextView n_gan,y_gan,r_gan,s_gan;
	private TextView ly_zhi,ln_zhi,dy_zhi;
	private TextView n_zhi,y_zhi,r_zhi,s_zhi;
	
	/**
	 * Close button; onClick finishes the activity when it is tapped.
	 */
	private ImageButton dialog_gzhc_cincle;
	/**
	 * Gan relation rows go into this container and zhi relation rows into the next one, inserted
	 * from index 0 upward.
	 */
	private LinearLayout dialog_tg_view;
	private LinearLayout dialog_dz_view;
	/**
	 * Scrolled to its bottom once layout has run (see the post call in setData).
	 */
	private ScrollView dialog_tg_scrollview;
	
	/**
	 * Mode from the Intent extra "type": 4 draws the received lists and hides ly/ln/dy, and 6
	 * turns on the two-cell layouts with codes 12 to 26 in get2ItemView.
	 */
	private int type ;
	private BZ2 bz;
	/**
	 * Received relation lists after checkHeChong pruning and sorting; setHCData draws them
	 * directly only in mode 4.
	 */
	private List<HeChong2> tg_hc;
	private List<HeChong2> dz_hc;
	
	/**
	 * Gan and zhi cells in on-screen column order ([ly], ln, dy, n, y, r, s). A cell's index here
	 * is the column position stored as start/start2 and used for drawing, so the add order in
	 * setData must match the screen order.
	 */
	private List<TextView> viewlist_gan;
	private List<TextView> viewlist_zhi;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_gz_hechong_view);
		// The extra must hold an Integer; if it is missing, the cast gives null and unboxing it
		// into the int field throws.
		type = (Integer) getIntent().getSerializableExtra("type");
		// Gan list: checkHeChong drops 克 entries outweighed by a 合 entry of the same type code,
		// then paixuData2 orders by leading type value from 6 down to 1.
		tg_hc = paixuData2(checkHeChong((List<HeChong2>)getIntent().getSerializableExtra("tg_hc")));
		// Zhi list gets the same pruning but is ordered ascending by paixuData, so the two lists
		// come out in opposite orders.
		dz_hc = paixuData(checkHeChong((List<HeChong2>)getIntent().getSerializableExtra("dz_hc")));
		bz=(BZ2) getIntent().getSerializableExtra("bz");
		// bz must be present, since toString is called on it here and its getters feed every cell
		// in setData.
		Log.i(tag, "传递过来的数据：type = "+type+",bz="+bz.toString()
				+",tg_hc="+tg_hc.toString()+",dz_hc="+dz_hc.toString());
		// initView must run before setData, because setData writes into the fields it binds.
		initView();
		setData();
	}
	
	/**
	 * 初始化View
	 */
	private void initView(){
		// Fresh lists; setData only appends to them, so a second setData call would add every cell
		// again.
		viewlist_gan = new ArrayList<TextView>();
		viewlist_zhi = new ArrayList<TextView>();
		dialog_gz_hc_view = (RelativeLayout) findViewById(R.id.dialog_gz_hc_view);
		ly_v = (LinearLayout) findViewById(R.id.dialog_ly_v);
		ln_v = (LinearLayout) findViewById(R.id.dialog_ln_v);
		dy_v = (LinearLayout) findViewById(R.id.dialog_dy_v);
		//liuyeu
		ly_gan = (TextView) findViewById(R.id.dialog_ly_gan);
		ln_gan = (TextView) findViewById(R.id.dialog_ln_gan);
		dy_gan = (TextView) findViewById(R.id.dialog_dy_gan);
		
		n_gan = (TextView) findViewById(R.id.dialog_nian_gan);
		y_gan = (TextView) findViewById(R.id.dialog_yue_gan);
		r_gan = (TextView) findViewById(R.id.dialog_ri_gan);
		s_gan = (TextView) findViewById(R.id.dialog_shi_gan);
		
		//liuyeu
		ly_zhi = (TextView) findViewById(R.id.dialog_ly_zhi);
		ln_zhi = (TextView) findViewById(R.id.dialog_ln_zhi);
		dy_zhi = (TextView) findViewById(R.id.dialog_dy_zhi);
		
		n_zhi = (TextView) findViewById(R.id.dialog_nian_zhi);
		y_zhi = (TextView) findViewById(R.id.dialog_yue_zhi);
		r_zhi = (TextView) findViewById(R.id.dialog_ri_zhi);
		s_zhi = (TextView) findViewById(R.id.dialog_shi_zhi);
		
		dialog_gzhc_cincle = (ImageButton) findViewById(R.id.dialog_gzhc_cincle);
		// The activity itself is the listener; onClick tells the button apart by reference.
		dialog_gzhc_cincle.setOnClickListener(this);
		
		dialog_tg_view = (LinearLayout) findViewById(R.id.dialog_tg_view);
		dialog_dz_view = (LinearLayout) findViewById(R.id.dialog_dz_view);
		
		dialog_tg_scrollview = (ScrollView) findViewById(R.id.dialog_tg_scrollview);
		
	}
	
	
	/**
	 * 设置数据
	 */
	private void setData(){
		//干支颜色和值
		if(type == 4){
			// In mode 4 the extra columns are hidden and never added to the cell lists, so only n,
			// y, r and s remain.
			ly_v.setVisibility(View.GONE);
			ln_v.setVisibility(View.GONE);
			dy_v.setVisibility(View.GONE);
		}else{
			// The same flag decides both visibility and whether the ly cells join the lists, which
			// keeps the gan and zhi lists the same length: 7 when ly is shown, 6 otherwise.
			boolean isShowLiuYue = SharePreferenceUtils.isXPLiuYueShow(HeChongGuanXiActivity.this);
			if(isShowLiuYue){
				ly_v.setVisibility(View.VISIBLE);
			}else{
				ly_v.setVisibility(View.GONE);
			}
			ln_v.setVisibility(View.VISIBLE);
			dy_v.setVisibility(View.VISIBLE);
			//ganlist
			if(isShowLiuYue){
				// These adds happen before n, y, r and s are appended below, so the extra columns
				// take the leftmost indexes 0 to 2 (or 0 to 1 without ly).
				viewlist_gan.add(ly_gan);
			}
			viewlist_gan.add(ln_gan);
			viewlist_gan.add(dy_gan);
			//zhilist
			if(isShowLiuYue){
				viewlist_zhi.add(ly_zhi);
			}
			viewlist_zhi.add(ln_zhi);
			viewlist_zhi.add(dy_zhi);
			// An empty value clears the cell instead of colouring it; in setHCData that cell then
			// adds nothing to the joined key. The fourth argument of setGanZhiValueAndColor is
			// true for gan cells and false for zhi cells.
			if(bz.getLiuyueGan().isEmpty()){
				ly_gan.setText("");
			}else{
				CommonClass.setGanZhiValueAndColor(HeChongGuanXiActivity.this,
						ly_gan,bz.getLiuyueGan(),true,true);
			}
			if(bz.getLiunianGan().isEmpty()){
				ln_gan.setText("");
			}else{
				CommonClass.setGanZhiValueAndColor(HeChongGuanXiActivity.this,
						ln_gan,bz.getLiunianGan(),true,true);
			}
			if(bz.getDayunGan().isEmpty()){
				dy_gan.setText("");
			}else{
				CommonClass.setGanZhiValueAndColor(HeChongGuanXiActivity.this,
						dy_gan,bz.getDayunGan(),true,true);
			}
			if(bz.getLiunianZhi().isEmpty()){
				ln_zhi.setText("");
			}else{
				CommonClass.setGanZhiValueAndColor(HeChongGuanXiActivity.this,
						ln_zhi,bz.getLiunianZhi(),false,true);
			}
			if(bz.getDayunZhi().isEmpty()){
				dy_zhi.setText("");
			}else{
				CommonClass.setGanZhiValueAndColor(HeChongGuanXiActivity.this,
						dy_zhi,bz.getDayunZhi(),false,true);
			}
			if(bz.getLiuyueZhi().isEmpty()){
				ly_zhi.setText("");
			}else{
				CommonClass.setGanZhiValueAndColor(HeChongGuanXiActivity.this,
						ly_zhi,bz.getLiuyueZhi(),false,true);
			}
		}
		// The n, y, r and s cells are filled in every mode.
		CommonClass.setGanZhiValueAndColor(HeChongGuanXiActivity.this,
				n_gan,bz.getNianGan(),true,true);
		CommonClass.setGanZhiValueAndColor(HeChongGuanXiActivity.this,
				y_gan,bz.getYueGan(),true,true);
		CommonClass.setGanZhiValueAndColor(HeChongGuanXiActivity.this,
				r_gan,bz.getRiGan(),true,true);
		CommonClass.setGanZhiValueAndColor(HeChongGuanXiActivity.this,
				s_gan,bz.getShiGan(),true,true);
		CommonClass.setGanZhiValueAndColor(HeChongGuanXiActivity.this,
				n_zhi,bz.getNianZhi(),false,true);
		CommonClass.setGanZhiValueAndColor(HeChongGuanXiActivity.this,
				y_zhi,bz.getYueZhi(),false,true);
		CommonClass.setGanZhiValueAndColor(HeChongGuanXiActivity.this,
				r_zhi,bz.getRiZhi(),false,true);
		CommonClass.setGanZhiValueAndColor(HeChongGuanXiActivity.this,
				s_zhi,bz.getShiZhi(),false,true);
		//ganlist
		
		viewlist_gan.add(n_gan);
		viewlist_gan.add(y_gan);
		viewlist_gan.add(r_gan);
		viewlist_gan.add(s_gan);
		//zhilist
		viewlist_zhi.add(n_zhi);
		viewlist_zhi.add(y_zhi);
		viewlist_zhi.add(r_zhi);
		viewlist_zhi.add(s_zhi);
		
		//view设置
		setHCData();
		
		// post defers the scroll until after the pending layout pass, so fullScroll measures the
		// rows just added; scrolling at once would use the old content height.
		dialog_tg_scrollview.post(new Runnable() {
			@Override
			public void run() {
				dialog_tg_scrollview.fullScroll(ScrollView.FOCUS_DOWN);
			}
		});
	}
	
	/**
	 * 视图数为2到3个时，在前面补空白视图凑足4个
	 * @param list
	 */
	private List<View> getViewCheck(List<View> list){
		// Front-pads a list of 2 or 3 views with blank TextViews up to 4, keeping the real rows at
		// the bottom. Sizes 0, 1 and 4 or more come back as the same list object. Example: 3 views
		// give 1 blank followed by the 3 views.
		List<View> listTemp = new ArrayList<View>();
		if(list.size() > 1 && list.size() < 4){
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			int index = 4 - list.size();
			for(int j = 0; j < index; j++){
				TextView textview = new TextView(HeChongGuanXiActivity.this);
				textview.setLayoutParams(params);
				textview.setText(" ");
				// Blank rows use the x10 dimension as their pixel text size, which sets the
				// padding height.
				textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x10));
				listTemp.add(textview);
			}
			listTemp.addAll(list);
		}else{
			listTemp = list;
		}
		return listTemp;
	}
	/**
	 * 将2或3个字的字符串拆成单字数组
	 * @param str
	 */
	private String [] getStringArr(String str){
		// The array length follows the string: 2 or 3 characters are split one per slot, and any
		// other length gives an array of that length with every slot null (4 characters give four
		// nulls, 0 give an empty array). getViewDzHeC routes by this length, so a one-character
		// key draws no row.
		String [] arr = new String[str.length()];
		if(str.length() == 2){
			arr[0] = str.substring(0, 1);
			arr[1] = str.substring(1, 2);
		}else if(str.length() == 3){
			arr[0] = str.substring(0, 1);
			arr[1] = str.substring(1, 2);
			arr[2] = str.substring(2, 3);
		}
		return arr;

	}
	
	/**
	 * 设置
	 */
	private void setHCData(){
		// Mode 4 draws the received lists unchanged; gan rows are padded by getViewCheck and zhi
		// rows are not.
		if(type == 4){
			//查看2个冲合
			List<View> tgList = getViewCheck(getViewTgHeC(tg_hc));
			for (int i = 0; i < tgList.size(); i++) {
				// addView with index i puts each row at position i, so the rows keep list order at
				// the top of the container.
				dialog_tg_view.addView(tgList.get(i),i);
			}
			List<View> dzList = getViewDzHeC(dz_hc);
			for (int j = 0; j < dzList.size(); j++) {
				View item = dzList.get(j);
				// Null entries are skipped instead of added.
				if(item != null){
					dialog_dz_view.addView(item, j);
				}
			}
		}else{
			// tmplist1 gathers every candidate gan relation; list1 keeps those that pass the 克
			// filter.
			List<HeChong2> tmplist1 = new ArrayList<>();
			List<HeChong2> list1 = new ArrayList<>();
			// Each unordered pair of cells (i < j) is tested once; with 7 cells that is 21 pairs.
			for (int i = 0; i < viewlist_gan.size()-1; i++) {
				for (int j = i + 1; j < viewlist_gan.size(); j++) {
					String n1 = viewlist_gan.get(i).getText().toString();
					String n2 = viewlist_gan.get(j).getText().toString();
					// The key joins the two displayed texts, so it depends on what setData put in
					// the cells.
					String tg = n1 + n2;
					List<HeChong> list = ChongAndSKe.getLiuZhuTGHeChong(tg);
					if(list.size() > 0){
						// One array per pair, shared by every HeChong2 built from that pair; the
						// filter below compares ganzhi by reference, so only entries from the same
						// pair ever match each other.
						String [] arr = {tg.substring(0, 1),tg.substring(1, 2)};
						for(HeChong h : list){
							HeChong2 hc = new HeChong2();
							hc.setGanzhi(arr);
							hc.setResults(h.getResults());
							hc.setWx(h.getWx());
							// Code 12 selects the positioned two-cell layout; count, start and len
							// give the column count, the left column and the span. Example: 7
							// cells, i=1, j=4 give start 1 and len 3.
							hc.setType(12);
							hc.setCount(viewlist_gan.size());
							hc.setStart(i);
							hc.setLen(j - i);
							tmplist1.add(hc);
						}
					}
				}
			}
			//对数据进行过滤
			for (int i = tmplist1.size()-1; i > -1; i--) {
				int tmpflag = 1;
				if(tmplist1.get(i).getResults().indexOf("克") > -1){
					for (int j = 0; j < tmplist1.size(); j++) {
						if(tmplist1.get(i).getGanzhi() == tmplist1.get(j).getGanzhi() &&
								(tmplist1.get(j).getResults().indexOf("合") > -1 || tmplist1.get(j).getResults().indexOf("冲") > -1)){
							tmpflag = 0;
							break;
						}
					}
				}
				if(tmpflag == 1){
					list1.add(tmplist1.get(i));
				}
			}
			//天干冲合
			//查看2个冲合
			List<View> tgList = getViewCheck(getViewTgHeC(list1));
			for (int i = 0; i < tgList.size(); i++) {
				dialog_tg_view.addView(tgList.get(i),i);
			}
			//地支
			List<HeChong2> tmplist2 = new ArrayList<>();
			List<HeChong2> list2 = new ArrayList<>();
			for (int i = 0; i < viewlist_zhi.size()-1; i++) {
				for (int j = i + 1; j < viewlist_zhi.size(); j++) {
					String n1 = viewlist_zhi.get(i).getText().toString();
					String n2 = viewlist_zhi.get(j).getText().toString();
					String tg = n1 + n2;
					List<HeChong> list = ChongAndSKe.getDiZhiHeChongForView(tg);
					if(list.size() > 0){
						
						for(HeChong h : list){
							HeChong2 hc = new HeChong2();
							hc.setGanzhi(getStringArr(tg));
							hc.setResults(h.getResults());
							hc.setWx(h.getWx());
							hc.setType(12);
							// The count is taken from viewlist_gan, which has the same size as
							// viewlist_zhi because both gain the ly cell under the same flag.
							hc.setCount(viewlist_gan.size());
							hc.setStart(i);
							hc.setLen(j - i);
							tmplist2.add(hc);
						}
					}
					// The triple test runs inside the pair loop, so each (i, j) prefix is extended
					// by every later k; with 7 cells that is 35 triples.
					for (int k = j+1; k < viewlist_zhi.size(); k++) {
						String n3 = viewlist_zhi.get(k).getText().toString();
						tg = n1 + n2 + n3;
						List<HeChong> tlist2 = ChongAndSKe.getDiZhiHeChongForView(tg);
						if(tlist2.size() > 0){
							for(HeChong h : tlist2){
								HeChong2 hc = new HeChong2();
								hc.setGanzhi(getStringArr(tg));
								hc.setResults(h.getResults());
								hc.setWx(h.getWx());
								// Code 123 selects the two-line three-cell layout: start/len span
								// columns i to j and start2/len2 span j to k. Example: i=0, j=2,
								// k=5 give start 0, len 2, start2 2, len2 3.
								hc.setType(123);
								hc.setCount(viewlist_gan.size());
								hc.setStart(i);
								hc.setLen(j - i);
								hc.setStart2(j);
								hc.setLen2(k - j);
								Log.i("getDiZhiHeChongForView",tg+" "+i+" "+j+" "+k);
								tmplist2.add(hc);
							}
						}
					}
				}
			}
			
			// A forward pass, so order is kept. A two-element 合 entry is hidden when any
			// three-element entry contains both of its characters; a pair of A and B disappears if
			// a triple of A, B, C is listed. Only membership is checked, not column positions.
			for (int i = 0; i < tmplist2.size(); i++) {
				int tmpflag = 1;
				if(tmplist2.get(i).getResults().indexOf("合") > -1 && tmplist2.get(i).getGanzhi().length == 2){
					for (int j = 0; j < tmplist2.size(); j++) {
						String tmpgan = tmplist2.get(i).getGanzhi()[0];
						String tmpzhi = tmplist2.get(i).getGanzhi()[1];
						String [] tmpGanZhi = tmplist2.get(j).getGanzhi();
						
						if(tmplist2.get(j).getGanzhi().length > 2 &&
								(Arrays.asList(tmpGanZhi).contains(tmpgan)) && (Arrays.asList(tmpGanZhi).contains(tmpzhi))){
							tmpflag = 0;
							break;
						}
					}
				}
				if(tmpflag == 1){
					list2.add(tmplist2.get(i));
				}
			}
			// Entries with two characters become two-cell rows and entries with three become
			// three-cell rows; other lengths are left out.
			List<View> dzList = getViewDzHeC(list2);
			for (int j = 0; j < dzList.size(); j++) {
				View item = dzList.get(j);
				if(item != null){
					dialog_dz_view.addView(item, j);
				}
			}
		}
	}
	
	/**
	 * 原样返回集合
	 * @param list
	 */
	private List<HeChong2> setPaiXu(List<HeChong2> list){
		return list;
	}
	
	/**
	 * 天干合冲view
	 * @param list
	 */
	private List<View> getViewTgHeC(List<HeChong2> list){
		List<View> vlist = new ArrayList<>();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		if(list != null && list.size() > 0){
			for (int i = 0; i < list.size(); i++) {
				HeChong2 hc = list.get(i);
				vlist.add(get2ItemView(hc,true));
			}
		}else{
			TextView textview = new TextView(HeChongGuanXiActivity.this);
			textview.setLayoutParams(params);
			textview.setText("");
			vlist.add(textview);
		}
		Log.i("TgDialog", "天干关系，获取到的视图个数："+vlist.size());
		return vlist;
	}
	
	
	
	/**
	 * 2个干支合冲关系
	 * @param hc
	 */
	private View get2ItemView(HeChong2 hc,boolean isTg){
		// Builds one row for a two-cell relation, picking the layout by hc's type code. Codes 12
		// to 26 are handled only in mode 6, and codes 34 to 56 in every mode. The row height comes
		// from ImageUtil.getItemGuanXiHeight.
		View view = null;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
				,ImageUtil.getItemGuanXiHeight(HeChongGuanXiActivity.this));
		if(type == 6){
			if(hc.getType() == 12){
				view = View.inflate(HeChongGuanXiActivity.this, R.layout.item_hc_line_two_12, null);
				TextView t1 = view.findViewById(R.id.item_hc_t1);
				TextView t2 = view.findViewById(R.id.item_hc_t2);
				TextView attr = view.findViewById(R.id.item_hc_gz_attr);
				t1.setText(hc.getGanzhi()[0]);
				t2.setText(hc.getGanzhi()[1]);
				// Size 2 makes getAttr apply its two-cell 刑 rules; isTg chooses the gan or zhi
				// label rules.
				attr.setText(getAttr(hc.getResults(),2,isTg));
				//根据屏幕宽度和图形个数来确定位置
				DisplayMetrics dm = getResources().getDisplayMetrics();
				// Column width l is the usable width (screen minus the root's side margins)
				// divided by the column count. The marker is centred in column start, and the line
				// spans len columns minus the half gap in front of the marker. Example: 700px
				// usable, count 7, marker 40px wide give l=100, leftMargin 30 + 100*start, and a
				// line of 300 - 30 = 270 for len 3.
				RelativeLayout.LayoutParams diParams = (android.widget.RelativeLayout.LayoutParams) dialog_gz_hc_view.getLayoutParams();
				int sw = dm.widthPixels - diParams.leftMargin - diParams.rightMargin;
				// Integer division, so any remainder pixels stay unused at the right edge.
				int l = sw / hc.getCount();
				RelativeLayout item_hc_ht1 = view.findViewById(R.id.item_hc_ht1);
				android.widget.LinearLayout.LayoutParams iParams= (android.widget.LinearLayout.LayoutParams) item_hc_ht1.getLayoutParams();
				int mleft = (l - iParams.width)/2 + hc.getStart()*l;
				iParams.leftMargin = mleft;
				item_hc_ht1.setLayoutParams(iParams);
				RelativeLayout line = view.findViewById(R.id.item_hc_ln_line);
				android.widget.LinearLayout.LayoutParams linearParams= (android.widget.LinearLayout.LayoutParams) line.getLayoutParams();
				linearParams.width = hc.getLen() * l - (l - iParams.width)/2;
				line.setLayoutParams(linearParams);
				
			}
			// Codes 13 to 26 use fixed layouts that take only the two texts and the label, with no
			// computed positions.
			if(hc.getType() == 13){
				view = View.inflate(HeChongGuanXiActivity.this, R.layout.item_hc_line_two_13, null);
				TextView t1 = view.findViewById(R.id.item_hc_ln_gz13);
				TextView t2 = view.findViewById(R.id.item_hc_n_gz13);
				TextView attr = view.findViewById(R.id.item_hc_gz13_attr);
				t1.setText(hc.getGanzhi()[0]);
				t2.setText(hc.getGanzhi()[1]);
				attr.setText(getAttr(hc.getResults(),2,isTg));
			}
			if(hc.getType() == 14){
				view = View.inflate(HeChongGuanXiActivity.this, R.layout.item_hc_line_two_14, null);
				TextView t1 = view.findViewById(R.id.item_hc_ln_gz14);
				TextView t2 = view.findViewById(R.id.item_hc_y_gz14);
				TextView attr = view.findViewById(R.id.item_hc_gz14_attr);
				t1.setText(hc.getGanzhi()[0]);
				t2.setText(hc.getGanzhi()[1]);
				attr.setText(getAttr(hc.getResults(),2,isTg));
			}
			if(hc.getType() == 15){
				view = View.inflate(HeChongGuanXiActivity.this, R.layout.item_hc_line_two_15, null);
				TextView t1 = view.findViewById(R.id.item_hc_ln_gz15);
				TextView t2 = view.findViewById(R.id.item_hc_r_gz15);
				TextView attr = view.findViewById(R.id.item_hc_gz15_attr);
				t1.setText(hc.getGanzhi()[0]);
				t2.setText(hc.getGanzhi()[1]);
				attr.setText(getAttr(hc.getResults(),2,isTg));
			}
			if(hc.getType() == 16){
				view = View.inflate(HeChongGuanXiActivity.this, R.layout.item_hc_line_two_16, null);
				TextView t1 = view.findViewById(R.id.item_hc_ln_gz16);
				TextView t2 = view.findViewById(R.id.item_hc_s_gz16);
				TextView attr = view.findViewById(R.id.item_hc_gz16_attr);
				t1.setText(hc.getGanzhi()[0]);
				t2.setText(hc.getGanzhi()[1]);
				attr.setText(getAttr(hc.getResults(),2,isTg));
			}
			if(hc.getType() == 23){
				view = View.inflate(HeChongGuanXiActivity.this, R.layout.item_hc_line_two_23, null);
				TextView t1 = view.findViewById(R.id.item_hc_dy_gz23);
				TextView t2 = view.findViewById(R.id.item_hc_n_gz23);
				TextView attr = view.findViewById(R.id.item_hc_line23_attr);
				t1.setText(hc.getGanzhi()[0]);
				t2.setText(hc.getGanzhi()[1]);
				attr.setText(getAttr(hc.getResults(),2,isTg));
			}
			if(hc.getType() == 24){
				view = View.inflate(HeChongGuanXiActivity.this, R.layout.item_hc_line_two_24, null);
				TextView t1 = view.findViewById(R.id.item_hc_dy_gz24);
				TextView t2 = view.findViewById(R.id.item_hc_y_gz24);
				TextView attr = view.findViewById(R.id.item_hc_gz24_attr);
				t1.setText(hc.getGanzhi()[0]);
				t2.setText(hc.getGanzhi()[1]);
				attr.setText(getAttr(hc.getResults(),2,isTg));
			}
			if(hc.getType() == 25){
				view = View.inflate(HeChongGuanXiActivity.this, R.layout.item_hc_line_two_25, null);
				TextView t1 = view.findViewById(R.id.item_hc_dy_gz25);
				TextView t2 = view.findViewById(R.id.item_hc_r_gz25);
				TextView attr = view.findViewById(R.id.item_hc_line25_attr);
				t1.setText(hc.getGanzhi()[0]);
				t2.setText(hc.getGanzhi()[1]);
				attr.setText(getAttr(hc.getResults(),2,isTg));
			}
			if(hc.getType() == 26){
				view = View.inflate(HeChongGuanXiActivity.this, R.layout.item_hc_line_two_26, null);
				TextView t1 = view.findViewById(R.id.item_hc_dy_gz26);
				TextView t2 = view.findViewById(R.id.item_hc_s_gz26);
				TextView attr = view.findViewById(R.id.item_hc_gz26_attr);
				t1.setText(hc.getGanzhi()[0]);
				t2.setText(hc.getGanzhi()[1]);
				attr.setText(getAttr(hc.getResults(),2,isTg));
			}
			
		}
		// Codes 34 to 56 are drawn in every mode; in mode 4 the ln and dy parts of the layout are
		// hidden to match the hidden columns.
		if(hc.getType() == 34){
			view = View.inflate(HeChongGuanXiActivity.this, R.layout.item_hc_line_two_34, null);
			TextView t1 = view.findViewById(R.id.item_hc_n_gz34);
			TextView t2 = view.findViewById(R.id.item_hc_y_gz34);
			TextView attr = view.findViewById(R.id.item_hc_line34_attr);
			t1.setText(hc.getGanzhi()[0]);
			t2.setText(hc.getGanzhi()[1]);
			if(type == 4){
				RelativeLayout lv = view.findViewById(R.id.item_hc_ln_v34);
				RelativeLayout dy = view.findViewById(R.id.item_hc_dy_v34);
				lv.setVisibility(View.GONE);
				dy.setVisibility(View.GONE);
			}
			attr.setText(getAttr(hc.getResults(),2,isTg));
		}
		if(hc.getType() == 35){
			view = View.inflate(HeChongGuanXiActivity.this, R.layout.item_hc_line_two_35, null);
			TextView t1 = view.findViewById(R.id.item_hc_n_gz35);
			TextView t2 = view.findViewById(R.id.item_hc_r_gz35);
			TextView attr = view.findViewById(R.id.item_hc_gz35_attr);
			t1.setText(hc.getGanzhi()[0]);
			t2.setText(hc.getGanzhi()[1]);
			if(type == 4){
				RelativeLayout lv = view.findViewById(R.id.item_hc_ln_v35);
				RelativeLayout dy = view.findViewById(R.id.item_hc_dy_v35);
				lv.setVisibility(View.GONE);
				dy.setVisibility(View.GONE);
			}
			attr.setText(getAttr(hc.getResults(),2,isTg));
		}
		if(hc.getType() == 36){
			view = View.inflate(HeChongGuanXiActivity.this, R.layout.item_hc_line_two_36, null);
			TextView t1 = view.findViewById(R.id.item_hc_n_gz36);
			TextView t2 = view.findViewById(R.id.item_hc_s_gz36);
			TextView attr = view.findViewById(R.id.item_hc_line36_attr);
			t1.setText(hc.getGanzhi()[0]);
			t2.setText(hc.getGanzhi()[1]);
			if(type == 4){
				RelativeLayout lv = view.findViewById(R.id.item_hc_ln_v36);
				RelativeLayout dy = view.findViewById(R.id.item_hc_dy_v36);
				lv.setVisibility(View.GONE);
				dy.setVisibility(View.GONE);
			}
			attr.setText(getAttr(hc.getResults(),2,isTg));
		}
		if(hc.getType() == 45){
			view = View.inflate(HeChongGuanXiActivity.this, R.layout.item_hc_line_two_45, null);
			TextView t1 = view.findViewById(R.id.item_hc_y_gz45);
			TextView t2 = view.findViewById(R.id.item_hc_r_gz45);
			TextView attr = view.findViewById(R.id.item_hc_line45_attr);
			t1.setText(hc.getGanzhi()[0]);
			t2.setText(hc.getGanzhi()[1]);
			if(type == 4){
				RelativeLayout lv = view.findViewById(R.id.item_hc_ln_v45);
				RelativeLayout dy = view.findViewById(R.id.item_hc_dy_v45);
				lv.setVisibility(View.GONE);
				dy.setVisibility(View.GONE);
			}
			attr.setText(getAttr(hc.getResults(),2,isTg));
		}
		if(hc.getType() == 46){
			view = View.inflate(HeChongGuanXiActivity.this, R.layout.item_hc_line_two_46, null);
			TextView t1 = view.findViewById(R.id.item_hc_y_gz46);
			TextView t2 = view.findViewById(R.id.item_hc_s_gz46);
			TextView attr = view.findViewById(R.id.item_hc_gz46_attr);
			t1.setText(hc.getGanzhi()[0]);
			t2.setText(hc.getGanzhi()[1]);
			if(type == 4){
				RelativeLayout lv = view.findViewById(R.id.item_hc_ln_v46);
				RelativeLayout dy = view.findViewById(R.id.item_hc_dy_v46);
				lv.setVisibility(View.GONE);
				dy.setVisibility(View.GONE);
			}
			attr.setText(getAttr(hc.getResults(),2,isTg));
		}
		if(hc.getType() == 56){
			view = View.inflate(HeChongGuanXiActivity.this, R.layout.item_hc_line_two_56, null);
			TextView t1 = view.findViewById(R.id.item_hc_r_gz56);
			TextView t2 = view.findViewById(R.id.item_hc_s_gz56);
			TextView attr = view.findViewById(R.id.item_hc_line56_attr);
			t1.setText(hc.getGanzhi()[0]);
			t2.setText(hc.getGanzhi()[1]);
			if(type == 4){
				RelativeLayout lv = view.findViewById(R.id.item_hc_ln_v56);
				RelativeLayout dy = view.findViewById(R.id.item_hc_dy_v56);
				lv.setVisibility(View.GONE);
				dy.setVisibility(View.GONE);
			}
			attr.setText(getAttr(hc.getResults(),2,isTg));
		}
		
		// Every row gets the same full-width, fixed-height params, replacing those set by
		// inflation.
		view.setLayoutParams(params);
		return view;
	}
	
	/**
	 * 获取地支合冲的image集合
	 * @param list
	 * @return
	 */
	private List<View> getViewDzHeC(List<HeChong2> list){
		// Sends each entry on by the length of its ganzhi array: 2 goes to get2ItemView and 3 to
		// get3ItemView. A null or empty list yields one empty TextView, so the container still
		// gets a child.
		List<View> vlist = new ArrayList<View>();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		if(list != null && list.size() > 0){
			for (int i = 0; i < list.size(); i++) {
				HeChong2 hc = list.get(i);
				if(hc.getGanzhi().length == 2){
					vlist.add(get2ItemView(hc,false));
				}else if(hc.getGanzhi().length == 3){
					//3地支组成
					vlist.add(get3ItemView(hc));
				}
			}
		}else{
			TextView textview = new TextView(HeChongGuanXiActivity.this);
			textview.setLayoutParams(params);
			textview.setText("");
			vlist.add(textview);
		}
		Log.i(tag, "地支vList size is "+vlist.size());
		return vlist;
	}
	
	/**
	 * 3个地支合冲关系
	 * @param hc
	 * @return
	 */
	private View get3ItemView(HeChong2 hc){
		View view = null;
		// Rows share the fixed item height from ImageUtil; only code 123 gets computed positions,
		// and the other codes use fixed layouts.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,ImageUtil.getItemGuanXiHeight(HeChongGuanXiActivity.this));
		
		if(hc.getType() == 123){
			view = View.inflate(HeChongGuanXiActivity.this, R.layout.item_hc_line_three123, null);
			TextView t1 = view.findViewById(R.id.item_hc_t1);
			TextView t2 = view.findViewById(R.id.item_hc_t2);
			TextView t3 = view.findViewById(R.id.item_hc_t3);
			TextView attr = view.findViewById(R.id.item_hc_gz_attr);
			t1.setText(hc.getGanzhi()[0]);
			t2.setText(hc.getGanzhi()[1]);
			t3.setText(hc.getGanzhi()[2]);
			attr.setText(getAttr(hc.getResults(),3,false));
			
			//根据屏幕宽度和图形个数来确定位置
			DisplayMetrics dm = getResources().getDisplayMetrics();
			// Same column geometry as the code-12 row in get2ItemView; the first line covers len
			// columns.
			RelativeLayout.LayoutParams diParams = (android.widget.RelativeLayout.LayoutParams) dialog_gz_hc_view.getLayoutParams();
			int sw = dm.widthPixels - diParams.leftMargin - diParams.rightMargin;
			int l = sw / hc.getCount();
			RelativeLayout item_hc_ht1 = view.findViewById(R.id.item_hc_ht1);
			android.widget.LinearLayout.LayoutParams iParams= (android.widget.LinearLayout.LayoutParams) item_hc_ht1.getLayoutParams();
			int mleft = (l - iParams.width)/2 + hc.getStart()*l;
			iParams.leftMargin = mleft;
			item_hc_ht1.setLayoutParams(iParams);
			
			//第一条线
			RelativeLayout line = view.findViewById(R.id.item_hc_ln_line1);
			android.widget.LinearLayout.LayoutParams linearParams= (android.widget.LinearLayout.LayoutParams) line.getLayoutParams();
			int w0 = hc.getLen() * l - (l - iParams.width)/2;
			linearParams.width = w0;
			line.setLayoutParams(linearParams);
			//第二条线
			RelativeLayout line2 = view.findViewById(R.id.item_hc_ln_line2);
			android.widget.LinearLayout.LayoutParams linearParams2= (android.widget.LinearLayout.LayoutParams) line2.getLayoutParams();
			// The second line starts where the first ends and covers len2 columns, minus the same
			// half gap.
			linearParams2.width = (hc.getLen2() * l - (l - iParams.width)/2);
			line2.setLayoutParams(linearParams2);
			//属性对齐
			android.widget.LinearLayout.LayoutParams attParm =(android.widget.LinearLayout.LayoutParams) attr.getLayoutParams();
			// Label width is estimated as character count times text size in pixels.
			int attw = (int) (attr.getText().toString().length() * attr.getTextSize());
			// The negative margin pulls the label back from the end of the second line so it is
			// centred under the whole span. Example: len 1, len2 2, l=100, attw=60 give lm =
			// -(300-60)/2 - 60 = -180.
			int lm = 0 - ((hc.getLen() + hc.getLen2()) * l - attw)/2 - attw;
			Log.i("ATTleftMargin", lm+"");
			attParm.leftMargin = lm;
			// Flips the sign of the declared top margin to lift the label; each call inflates a
			// fresh view, so the flip happens once per row and does not build up.
			attParm.topMargin = 0 - attParm.topMargin;
			attr.setLayoutParams(attParm);
		}
		if(hc.getType() == 124){
			view = View.inflate(HeChongGuanXiActivity.this, R.layout.item_hc_line_three124, null);
			TextView t1 = view.findViewById(R.id.item_hc_ln_gz124);
			TextView t2 = view.findViewById(R.id.item_hc_dy_gz124);
			TextView t3 = view.findViewById(R.id.item_hc_y_gz124);
			TextView attr = view.findViewById(R.id.item_hc_attr124);
			t1.setText(hc.getGanzhi()[0]);
			t2.setText(hc.getGanzhi()[1]);
			t3.setText(hc.getGanzhi()[2]);
			attr.setText(getAttr(hc.getResults(),3,false));
		}
		
		if(hc.getType() == 125){
			view = View.inflate(HeChongGuanXiActivity.this, R.layout.item_hc_line_three125, null);
			TextView t1 = view.findViewById(R.id.item_hc_ln_gz125);
			TextView t2 = view.findViewById(R.id.item_hc_dy_gz125);
			TextView t3 = view.findViewById(R.id.item_hc_r_gz125);
			TextView attr = view.findViewById(R.id.item_hc_attr125);
			t1.setText(hc.getGanzhi()[0]);
			t2.setText(hc.getGanzhi()[1]);
			t3.setText(hc.getGanzhi()[2]);
			attr.setText(getAttr(hc.getResults(),3,false));
		}
		if(hc.getType() == 126){
			view = View.inflate(HeChongGuanXiActivity.this, R.layout.item_hc_line_three126, null);
			TextView t1 = view.findViewById(R.id.item_hc_ln_gz126);
			TextView t2 = view.findViewById(R.id.item_hc_dy_gz126);
			TextView t3 = view.findViewById(R.id.item_hc_s_gz126);
			TextView attr = view.findViewById(R.id.item_hc_attr126);
			t1.setText(hc.getGanzhi()[0]);
			t2.setText(hc.getGanzhi()[1]);
			t3.setText(hc.getGanzhi()[2]);
			attr.setText(getAttr(hc.getResults(),3,false));
		}
		if(hc.getType() == 134){
			view = View.inflate(HeChongGuanXiActivity.this, R.layout.item_hc_line_three134, null);
			TextView t1 = view.findViewById(R.id.item_hc_ln_gz134);
			TextView t2 = view.findViewById(R.id.item_hc_n_gz134);
			TextView t3 = view.findViewById(R.id.item_hc_y_gz134);
			TextView attr = view.findViewById(R.id.item_hc_attr134);
			t1.setText(hc.getGanzhi()[0]);
			t2.setText(hc.getGanzhi()[1]);
			t3.setText(hc.getGanzhi()[2]);
			attr.setText(getAttr(hc.getResults(),3,false));
		}
		if(hc.getType() == 135){
			view = View.inflate(HeChongGuanXiActivity.this, R.layout.item_hc_line_three135, null);
			TextView t1 = view.findViewById(R.id.item_hc_ln_gz135);
			TextView t2 = view.findViewById(R.id.item_hc_n_gz135);
			TextView t3 = view.findViewById(R.id.item_hc_r_gz135);
			TextView attr = view.findViewById(R.id.item_hc_attr135);
			t1.setText(hc.getGanzhi()[0]);
			t2.setText(hc.getGanzhi()[1]);
			t3.setText(hc.getGanzhi()[2]);
			attr.setText(getAttr(hc.getResults(),3,false));
		}
		if(hc.getType() == 136){
			view = View.inflate(HeChongGuanXiActivity.this, R.layout.item_hc_line_three136, null);
			TextView t1 = view.findViewById(R.id.item_hc_ln_gz136);
			TextView t2 = view.findViewById(R.id.item_hc_n_gz136);
			TextView t3 = view.findViewById(R.id.item_hc_s_gz136);
			TextView attr = view.findViewById(R.id.item_hc_attr136);
			t1.setText(hc.getGanzhi()[0]);
			t2.setText(hc.getGanzhi()[1]);
			t3.setText(hc.getGanzhi()[2]);
			attr.setText(getAttr(hc.getResults(),3,false));
		}
		if(hc.getType() == 145){
			view = View.inflate(HeChongGuanXiActivity.this, R.layout.item_hc_line_three145, null);
			TextView t1 = view.findViewById(R.id.item_hc_ln_gz145);
			TextView t2 = view.findViewById(R.id.item_hc_y_gz145);
			TextView t3 = view.findViewById(R.id.item_hc_r_gz145);
			TextView attr = view.findViewById(R.id.item_hc_attr145);
			t1.setText(hc.getGanzhi()[0]);
			t2.setText(hc.getGanzhi()[1]);
			t3.setText(hc.getGanzhi()[2]);
			attr.setText(getAttr(hc.getResults(),3,false));
		}
		if(hc.getType() == 146){
			view = View.inflate(HeChongGuanXiActivity.this, R.layout.item_hc_line_three146, null);
			TextView t1 = view.findViewById(R.id.item_hc_ln_gz146);
			TextView t2 = view.findViewById(R.id.item_hc_y_gz146);
			TextView t3 = view.findViewById(R.id.item_hc_s_gz146);
			TextView attr = view.findViewById(R.id.item_hc_attr146);
			t1.setText(hc.getGanzhi()[0]);
			t2.setText(hc.getGanzhi()[1]);
			t3.setText(hc.getGanzhi()[2]);
			attr.setText(getAttr(hc.getResults(),3,false));
		}
		if(hc.getType() == 156){
			view = View.inflate(HeChongGuanXiActivity.this, R.layout.item_hc_line_three156, null);
			TextView t1 = view.findViewById(R.id.item_hc_ln_gz156);
			TextView t2 = view.findViewById(R.id.item_hc_r_gz156);
			TextView t3 = view.findViewById(R.id.item_hc_s_gz156);
			TextView attr = view.findViewById(R.id.item_hc_attr156);
			t1.setText(hc.getGanzhi()[0]);
			t2.setText(hc.getGanzhi()[1]);
			t3.setText(hc.getGanzhi()[2]);
			attr.setText(getAttr(hc.getResults(),3,false));
		}
		if(hc.getType() == 234){
			view = View.inflate(HeChongGuanXiActivity.this, R.layout.item_hc_line_three234, null);
			TextView t1 = view.findViewById(R.id.item_hc_dy_gz234);
			TextView t2 = view.findViewById(R.id.item_hc_n_gz234);
			TextView t3 = view.findViewById(R.id.item_hc_y_gz234);
			TextView attr = view.findViewById(R.id.item_hc_attr234);
			t1.setText(hc.getGanzhi()[0]);
			t2.setText(hc.getGanzhi()[1]);
			t3.setText(hc.getGanzhi()[2]);
			attr.setText(getAttr(hc.getResults(),3,false));
		}
		if(hc.getType() == 235){
			view = View.inflate(HeChongGuanXiActivity.this, R.layout.item_hc_line_three235, null);
			TextView t1 = view.findViewById(R.id.item_hc_dy_gz235);
			TextView t2 = view.findViewById(R.id.item_hc_n_gz235);
			TextView t3 = view.findViewById(R.id.item_hc_r_gz235);
			TextView attr = view.findViewById(R.id.item_hc_attr235);
			t1.setText(hc.getGanzhi()[0]);
			t2.setText(hc.getGanzhi()[1]);
			t3.setText(hc.getGanzhi()[2]);
			attr.setText(getAttr(hc.getResults(),3,false));
		}
		if(hc.getType() == 236){
			view = View.inflate(HeChongGuanXiActivity.this, R.layout.item_hc_line_three236, null);
			TextView t1 = view.findViewById(R.id.item_hc_dy_gz236);
			TextView t2 = view.findViewById(R.id.item_hc_n_gz236);
			TextView t3 = view.findViewById(R.id.item_hc_s_gz236);
			TextView attr = view.findViewById(R.id.item_hc_attr236);
			t1.setText(hc.getGanzhi()[0]);
			t2.setText(hc.getGanzhi()[1]);
			t3.setText(hc.getGanzhi()[2]);
			attr.setText(getAttr(hc.getResults(),3,false));
		}
		if(hc.getType() == 245){
			view = View.inflate(HeChongGuanXiActivity.this, R.layout.item_hc_line_three245, null);
			TextView t1 = view.findViewById(R.id.item_hc_dy_gz245);
			TextView t2 = view.findViewById(R.id.item_hc_y_gz245);
			TextView t3 = view.findViewById(R.id.item_hc_r_gz245);
			TextView attr = view.findViewById(R.id.item_hc_attr245);
			t1.setText(hc.getGanzhi()[0]);
			t2.setText(hc.getGanzhi()[1]);
			t3.setText(hc.getGanzhi()[2]);
			attr.setText(getAttr(hc.getResults(),3,false));
		}
		if(hc.getType() == 246){
			view = View.inflate(HeChongGuanXiActivity.this, R.layout.item_hc_line_three246, null);
			TextView t1 = view.findViewById(R.id.item_hc_dy_gz246);
			TextView t2 = view.findViewById(R.id.item_hc_y_gz246);
			TextView t3 = view.findViewById(R.id.item_hc_s_gz246);
			TextView attr = view.findViewById(R.id.item_hc_attr246);
			t1.setText(hc.getGanzhi()[0]);
			t2.setText(hc.getGanzhi()[1]);
			t3.setText(hc.getGanzhi()[2]);
			attr.setText(getAttr(hc.getResults(),3,false));
		}
		if(hc.getType() == 256){
			view = View.inflate(HeChongGuanXiActivity.this, R.layout.item_hc_line_three256, null);
			TextView t1 = view.findViewById(R.id.item_hc_dy_gz256);
			TextView t2 = view.findViewById(R.id.item_hc_r_gz256);
			TextView t3 = view.findViewById(R.id.item_hc_s_gz256);
			TextView attr = view.findViewById(R.id.item_hc_attr256);
			t1.setText(hc.getGanzhi()[0]);
			t2.setText(hc.getGanzhi()[1]);
			t3.setText(hc.getGanzhi()[2]);
			attr.setText(getAttr(hc.getResults(),3,false));
		}
		
		if(hc.getType() == 345){
			view = View.inflate(HeChongGuanXiActivity.this, R.layout.item_hc_line_three345, null);
			TextView t1 = view.findViewById(R.id.item_hc_n_gz345);
			TextView t2 = view.findViewById(R.id.item_hc_y_gz345);
			TextView t3 = view.findViewById(R.id.item_hc_r_gz345);
			TextView attr = view.findViewById(R.id.item_hc_attr345);
			t1.setText(hc.getGanzhi()[0]);
			t2.setText(hc.getGanzhi()[1]);
			t3.setText(hc.getGanzhi()[2]);
			attr.setText(getAttr(hc.getResults(),3,false));
			// In mode 4 the ln and dy parts of the layout are hidden, matching the hidden columns.
			if(type == 4){
				RelativeLayout ln_view = view.findViewById(R.id.item_he_ln_345);
				RelativeLayout dy_view = view.findViewById(R.id.item_he_dy_345);
				ln_view.setVisibility(View.GONE);
				dy_view.setVisibility(View.GONE);
			}
		}else{
			if(hc.getType() == 346){
				view = View.inflate(HeChongGuanXiActivity.this, R.layout.item_hc_line_three346, null);
				TextView t1 = view.findViewById(R.id.item_hc_n_gz346);
				TextView t2 = view.findViewById(R.id.item_hc_y_gz346);
				TextView t3 = view.findViewById(R.id.item_hc_s_gz346);
				TextView attr = view.findViewById(R.id.item_hc_attr346);
				t1.setText(hc.getGanzhi()[0]);
				t2.setText(hc.getGanzhi()[1]);
				t3.setText(hc.getGanzhi()[2]);
				attr.setText(getAttr(hc.getResults(),3,false));
				if(type == 4){
					RelativeLayout ln_view = view.findViewById(R.id.item_hc_ln_346);
					RelativeLayout dy_view = view.findViewById(R.id.item_hc_dy_346);
					ln_view.setVisibility(View.GONE);
					dy_view.setVisibility(View.GONE);
				}
			}else if(hc.getType() == 356){
				view = View.inflate(HeChongGuanXiActivity.this, R.layout.item_hc_line_three356, null);
				TextView t1 = view.findViewById(R.id.item_hc_n_gz356);
				TextView t2 = view.findViewById(R.id.item_hc_r_gz356);
				TextView t3 = view.findViewById(R.id.item_hc_s_gz356);
				TextView attr = view.findViewById(R.id.item_hc_attr356);
				t1.setText(hc.getGanzhi()[0]);
				t2.setText(hc.getGanzhi()[1]);
				t3.setText(hc.getGanzhi()[2]);
				attr.setText(getAttr(hc.getResults(),3,false));
				if(type == 4){
					RelativeLayout ln_view = view.findViewById(R.id.item_hc_ln_356);
					RelativeLayout dy_view = view.findViewById(R.id.item_hc_dy_356);
					ln_view.setVisibility(View.GONE);
					dy_view.setVisibility(View.GONE);
				}
			}else if(hc.getType() == 456){
				view = View.inflate(HeChongGuanXiActivity.this, R.layout.item_hc_line_three456, null);
				TextView t1 = view.findViewById(R.id.item_hc_y_gz456);
				TextView t2 = view.findViewById(R.id.item_hc_r_gz456);
				TextView t3 = view.findViewById(R.id.item_hc_s_gz456);
				TextView attr = view.findViewById(R.id.item_hc_attr456);
				t1.setText(hc.getGanzhi()[0]);
				t2.setText(hc.getGanzhi()[1]);
				t3.setText(hc.getGanzhi()[2]);
				attr.setText(getAttr(hc.getResults(),3,false));
				if(type == 4){
					RelativeLayout ln_view = view.findViewById(R.id.item_he_ln_456);
					RelativeLayout dy_view = view.findViewById(R.id.item_he_dy_456);
					ln_view.setVisibility(View.GONE);
					dy_view.setVisibility(View.GONE);
				}
			}
			view.setLayoutParams(params);
		}
		return view;
	}

	/**
	 * 设置属性
	 * @param results
	 * @return
	 */
	private String getAttr(String results,int size,boolean isTg){
		// Starts empty, so results that match no rule give an empty label.
		String str = "";
		// Gan rule: later checks overwrite earlier ones, so 冲 beats 合 and 合 beats 克; results
		// containing both 合 and 冲 give 冲.
		if(isTg){
			if(results.contains("克")){
				str = "克";
			}
			if(results.contains("合")){
				str = "合";
			}
			if(results.contains("冲")){
				str = "冲";
			}
		}else{
			// For a zhi 合, the label is cut from the first of 暗, 半 or 拱 found, in that order of
			// preference, or else from 合 itself; "X半合Y" gives "半合Y".
			if(results.contains("合")){
				if(results.contains("暗")){
					str = results.substring(results.indexOf("暗"), results.length());
				}else if(results.contains("半")){
					str = results.substring(results.indexOf("半"), results.length());
				}else if(results.contains("拱")){
					str = results.substring(results.indexOf("拱"), results.length());
				}else{
					str = results.substring(results.indexOf("合"), results.length());
				}
			}
			// Each following check overwrites str, so the final priority runs 刑, 害, 破, 冲, 三会 and
			// then the 合 family.
			if(results.contains("三会")){
				str = results.substring(results.indexOf("三"), results.length());
			}
			if(results.contains("冲")){
				str = "冲";
			}
			if(results.contains("破")){
				str = "破";
			}
			if(results.contains("害")){
				str = "害";
			}
			if(results.contains("刑")){
				// For two cells, 相 wins over 自 when both appear; with neither, str keeps whatever
				// an earlier rule set. For three cells the label is the text from 刑 onward.
				if(size == 2){
					if(results.contains("自")){
						str = "自刑";
					}
					if(results.contains("相")){
						str = "刑";
					}
				}else{
					str = results.substring(results.indexOf("刑"), results.length());
				}
			}
		}
		Log.i(tag, results+"==="+str);
		return str;
	}
	
	@Override
	public void onClick(View v) {
		// Only the close button is handled; it finishes the activity.
		if(v == dialog_gzhc_cincle){
			this.finish();
		}
	}
	
	/**
	 * 数据处理
	 * @param list
	 * @return
	 */
	private List<HeChong2> checkHeChong(List<HeChong2> list){
		// Works on a copy and loops over the original, so removals never shift the indexes being
		// walked.
		List<HeChong2> listTemp = new ArrayList<>();
		listTemp.addAll(list);
		if(list != null && list.size() > 0){
			for (int i = 0; i < list.size(); i++) {
				// This local shadows the mode field; it is the entry's relation type code.
				int type = list.get(i).getType();
				for (int j = 0; j < list.size(); j++) {
					// Every ordered pair of distinct entries with equal type code is visited, both
					// ways round. The 克 entry is removed when the other one mentions 合, through
					// List.remove(Object), which matches by equals and removes one occurrence per
					// call; a second attempt on an entry already removed finds nothing.
					if(i != j && type == list.get(j).getType()){
						if(list.get(i).getResults().contains("合") && list.get(j).getResults().contains("克")){
							listTemp.remove(list.get(j));
						}
						if(list.get(i).getResults().contains("克") && list.get(j).getResults().contains("合")){
							listTemp.remove(list.get(i));
						}
					}
					
				}
			}
		}
		return listTemp;
	}
	
	/**
	 * 按类型首位数字升序排列
	 * @param list
	 * @return
	 */
	private List<HeChong2> paixuData(List<HeChong2> list){
		// Bucket sort by the leading value that getIntArrForInt returns for the type code, buckets
		// 0 to 6 ascending, keeping input order inside a bucket. Entries whose leading value is
		// outside 0 to 6 are dropped. A null or empty input gives an empty list. Example: leading
		// values 3, 1, 4, 1 come out as the two 1s in input order, then 3, then 4.
		List<HeChong2> listTemp = new ArrayList<>();
		if(list != null && list.size() > 0){
			for (int i = 0; i <= 6; i++) {
				for (int j = 0; j < list.size(); j++) {
					if(i == StringUtils.getIntArrForInt(list.get(j).getType())[0]){
						listTemp.add(list.get(j));
					}
				}
			}
		}
		return listTemp;
	}
	
	/**
	 * 按类型首位数字降序排列
	 * @param list
	 * @return
	 */
	private List<HeChong2> paixuData2(List<HeChong2> list){
		// Same bucketing as paixuData but from 6 down to 1; a leading value of 0 is never matched,
		// so such entries are dropped here although paixuData keeps them.
		List<HeChong2> listTemp = new ArrayList<>();
		if(list != null && list.size() > 0){
			for (int i = 6; i > 0; i--) {
				for (int j = 0; j < list.size(); j++) {
					if(i == StringUtils.getIntArrForInt(list.get(j).getType())[0]){
						listTemp.add(list.get(j));
					}
				}
			}
		}
		return listTemp;
	}
}
