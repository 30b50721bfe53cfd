/*
 * Shows one person's four-pillar chart in a Fragment and lets the user tap parts of it for
 * explanations. In onCreateView, fresh lists are made for the hidden-stem cells, every view is
 * bound and wired in init, a receiver for "NoteChange" broadcasts is registered, the chart data pp
 * is taken from XiPanActivity, and setData fills each row. After that, onClick and the list item
 * listeners read pp and the labels' current text to open explanation dialogs, or start
 * HeChongGuanXiActivity with the stem and branch relations built by getTgLineData and
 * getDzLineData. The note text, the self-seat data and the note flag are static values read from
 * XiPanActivity, while which rows are visible comes from SharePreferenceUtils.
 */
package com.evdatix.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.evdatix.adapter.ShenShaAdapter;
import com.evdatix.bean.BZ;
import com.evdatix.bean.BZ2;
import com.evdatix.bean.GanZhi;
import com.evdatix.bean.Gujin;
import com.evdatix.bean.HeChong;
import com.evdatix.bean.HeChong2;
import com.evdatix.bean.Lunar;
import com.evdatix.bean.PaiPan;
import com.evdatix.bean.ShiShen;
import com.evdatix.paipan.utils.ChongAndSKe;
import com.evdatix.paipan.utils.CommonClass;
import com.evdatix.paipan.utils.GetShenSha;
import com.evdatix.paipan.utils.GetShiShenJson;
import com.evdatix.paipan.utils.GetYongShenTiShi;
import com.evdatix.utils.DataUtils;
import com.evdatix.utils.GetQTBJData;
import com.evdatix.utils.ImageUtil;
import com.evdatix.utils.SharePreferenceUtils;
import com.evdatix.utils.TimeUtil;
import com.evdatix.utils.Util;
import com.evdatix.view.ListViewForScrollView;
import com.evdatix.view.MyPaiPanDialog;
import com.evdatix.view.MyPaiPanDialog.MyPaiPanListener;
import com.evdatix.view.MyShenShaDialog;
import com.evdatix.view.MyShenShaDialog.MyShenShaListener;
import com.evdatix.view.MyYongShenDialog;
import com.evdatix.zhulubazipaipan.HeChongGuanXiActivity;
import com.evdatix.zhulubazipaipan.R;
import com.evdatix.zhulubazipaipan.XiPanActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own click listener for the ten-god labels, the hidden-stem ten-god labels
 * and the relation and hint buttons; onClick tells them apart by view id, so a view wired to this
 * listener without a case does nothing.
 */
public class BzMingPanFragment extends Fragment implements OnClickListener {
	/**
	 * Static, so getScrollView() can hand it out without an instance; it holds the scroll view
	 * from the most recent onCreateView and is null before the first one and after that view is
	 * destroyed.
	 */
	private static ScrollView sizhu_scrollview;
	private RelativeLayout mp_base_msg_view,mp_title_view;
	private ImageView mp_animal,tiangan_nian_wx_img,tiangan_yue_wx_img,tiangan_ri_wx_img,tiangan_shi_wx_img,
	dizhi_nian_wx_img,dizhi_yue_wx_img,dizhi_ri_wx_img,dizhi_shi_wx_img;
	private LinearLayout mp_time_v,special_shensha_ly,
	mp_tips_block;
	private TextView mp_qiankun,mp_name,
	mp_lunar_time,mp_solar_time,special_shensha,
	shishen_one,shishen_two,shishen_three,shishen_four,
	 tiangan_yue,tiangan_ri, tiangan_shi,tiangan_nian,
	dizhi_nian,dizhi_yue,dizhi_ri,dizhi_shi,
	nian_cg_one,nian_cg_two,nian_cg_three,
	yue_cg_one,yue_cg_two,yue_cg_three,
	ri_cg_one,ri_cg_two,ri_cg_three,
	shi_cg_one,shi_cg_two,shi_cg_three,
	nayin_one,nayin_two,nayin_three,nayin_four,
	shierzt_one,shierzt_two,shierzt_three,shierzt_four,
	kongw_one,kongw_two,kongw_three,kongw_four,
	dz_hechong,tg_hechong,
	mp_zizuo_one,mp_zizuo_two,mp_zizuo_three,mp_zizuo_four,
	nian_cg_s1,nian_cg_s2,nian_cg_s3,
	yue_cg_s1,yue_cg_s2,yue_cg_s3,
	ri_cg_s1,ri_cg_s2,ri_cg_s3,
	shi_cg_s1,shi_cg_s2,shi_cg_s3,mp_ditiansui,mp_yongshen_ms;
	private LinearLayout mp_note_view,mp_ys_view,mp_riyuan_v;
	private TextView mp_note_text;
	private TableRow sizhu_nayin_view,sizhu_xingyun_view,sizhu_kw_view,sizhu_shensha_view,sizhu_zizuo_view;
	private RelativeLayout sizhutipsbtn;
	private ImageButton mp_ditansui_v,mp_yongshen_v,mp_small_close,mp_tg_dz_lybt,mp_tg_dz_lybt2;
	/**
	 * Each list holds the three hidden-stem cells of one pillar in order one, two, three, so index
	 * i lines up with element i of the matching BZ hidden-stem list in setCangGanValue.
	 */
	private List<TextView> mp_nian_cg_ls,mp_yue_cg_ls,mp_ri_cg_ls,mp_shi_cg_ls;//藏干
	/**
	 * Same layout as the lists above, but these hold the ten-god name of each hidden stem;
	 * setCangGanShiShen writes them by index.
	 */
	private List<TextView> mp_nian_cg_slist,mp_yue_cg_slist,mp_ri_cg_slist,mp_shi_cg_slist;//藏干十神
	/**
	 * Kept as fields so the item-click listeners in init can read the clicked spirit-star name
	 * back through getItem; they are rebuilt on every setSiZhuShenSha call.
	 */
	private ShenShaAdapter adapter_nian,adapter_yue,adapter_ri,adapter_shi;
	private ListViewForScrollView shensha_nian,shensha_yue,shensha_ri,shensha_shi;
	/**
	 * Chart data taken from XiPanActivity in onCreateView; setData, onClick and the relation
	 * builders all read it, so it must be set before any of them runs.
	 */
	private PaiPan pp;
	/**
	 * Held in a field so the anonymous listener in showDialog can dismiss it; each call replaces
	 * it with the newly shown dialog.
	 */
	private MyPaiPanDialog ppDialog;
	private MyShenShaDialog ssDialog;
	/**
	 * Read again from preferences on every onCreateView, before setData uses it to decide whether
	 * hidden-stem text gets its element colour.
	 */
	private boolean hasCGColor = true;//藏干是否显示颜色
	/**
	 * Reacts only to the "NoteChange" action, by running noteShow again so the note block follows
	 * the current XiPanActivity note values without rebuilding the view.
	 */
	private BroadcastReceiver noteChangeReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("NoteChange")){
				noteShow();
			}
		}
	};
	/**
	 * Order matters here: the lists must exist before init adds cells to them, init must bind
	 * every view before setData writes to it, and pp must be fetched before setData reads it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_bz_mingpan, null);
		hasCGColor = SharePreferenceUtils.hasCGColor(getContext());
		setDefaultViewList();
		init(view);
		IntentFilter itf = new IntentFilter();
		itf.addAction("NoteChange");
		// Registered on the host activity, and onDestroy unregisters it from the same activity.
		getActivity().registerReceiver(noteChangeReceiver, itf);
		pp = XiPanActivity.getPaiPanData();
		setData();
		return view;
	}
	/**
	 * Finds every view in the inflated layout, stores the scroll view in the static field, sizes
	 * the title area and attaches the click and item-click listeners.
	 */
	private void init(View view){
		sizhu_scrollview = (ScrollView)view.findViewById(R.id.sizhu_scrollview);
		
		mp_base_msg_view = (RelativeLayout)view.findViewById(R.id.mp_base_msg_view);
		//宽度设为屏幕宽度
		mp_base_msg_view.getLayoutParams().width = Util.getScreenWidth(getContext());
		mp_base_msg_view.getLayoutParams().height = ImageUtil.getJianHuaTitleBgHeight(getContext());
		mp_title_view = (RelativeLayout)view.findViewById(R.id.mp_title_view);
		ImageUtil.getJianHuaTitleImgWidth(getContext());
		mp_animal = (ImageView)view.findViewById(R.id.mp_animal);
		mp_time_v = (LinearLayout)view.findViewById(R.id.mp_time_v);
		mp_time_v.getLayoutParams().height = ImageUtil.getJianHuaTitleBgHeight(getContext());
		mp_qiankun = (TextView)view.findViewById(R.id.mp_qiankun);
		mp_name = (TextView)view.findViewById(R.id.mp_sizhu_name);
		mp_lunar_time = (TextView)view.findViewById(R.id.mp_sizhu_lunar_time);
		mp_solar_time = (TextView)view.findViewById(R.id.mp_sizhu_solar_time);
		shishen_one = (TextView)view.findViewById(R.id.mp_shishen_one);
		shishen_two = (TextView)view.findViewById(R.id.mp_shishen_two);
		shishen_three = (TextView)view.findViewById(R.id.mp_shishen_three);
		shishen_four = (TextView)view.findViewById(R.id.mp_shishen_four);
		tiangan_nian = (TextView)view.findViewById(R.id.mp_tiangan_nian);
		tiangan_yue = (TextView)view.findViewById(R.id.mp_tiangan_yue);
		tiangan_ri = (TextView)view.findViewById(R.id.mp_tiangan_ri);
		tiangan_shi = (TextView)view.findViewById(R.id.mp_tiangan_shi);
		dizhi_nian = (TextView)view.findViewById(R.id.mp_dizhi_nian);
		dizhi_yue = (TextView)view.findViewById(R.id.mp_dizhi_yue);
		dizhi_ri = (TextView)view.findViewById(R.id.mp_dizhi_ri);
		dizhi_shi = (TextView)view.findViewById(R.id.mp_dizhi_shi);
		tiangan_nian_wx_img = (ImageView)view.findViewById(R.id.mp_tiangan_nian_wx_img);
		tiangan_yue_wx_img = (ImageView)view.findViewById(R.id.mp_tiangan_yue_wx_img);
		tiangan_ri_wx_img = (ImageView)view.findViewById(R.id.mp_tiangan_ri_wx_img);
		tiangan_shi_wx_img = (ImageView)view.findViewById(R.id.mp_tiangan_shi_wx_img);
		dizhi_nian_wx_img = (ImageView)view.findViewById(R.id.mp_dizhi_nian_wx_img);
		dizhi_yue_wx_img = (ImageView)view.findViewById(R.id.mp_dizhi_yue_wx_img);
		dizhi_ri_wx_img = (ImageView)view.findViewById(R.id.mp_dizhi_ri_wx_img);
		dizhi_shi_wx_img = (ImageView)view.findViewById(R.id.mp_dizhi_shi_wx_img);
		
		nian_cg_one = (TextView)view.findViewById(R.id.mp_nian_cg_one);
		nian_cg_two = (TextView)view.findViewById(R.id.mp_nian_cg_two);
		nian_cg_three = (TextView)view.findViewById(R.id.mp_nian_cg_three);
		// Adding in order one, two, three is what makes list index 0 the first hidden stem;
		// changing the order would put stems in the wrong cells.
		mp_nian_cg_ls.add(nian_cg_one);mp_nian_cg_ls.add(nian_cg_two);mp_nian_cg_ls.add(nian_cg_three);
		yue_cg_one = (TextView)view.findViewById(R.id.mp_yue_cg_one);
		yue_cg_two = (TextView)view.findViewById(R.id.mp_yue_cg_two);
		yue_cg_three = (TextView)view.findViewById(R.id.mp_yue_cg_three);
		mp_yue_cg_ls.add(yue_cg_one);mp_yue_cg_ls.add(yue_cg_two);mp_yue_cg_ls.add(yue_cg_three);
		ri_cg_one = (TextView)view.findViewById(R.id.mp_ri_cg_one);
		ri_cg_two = (TextView)view.findViewById(R.id.mp_ri_cg_two);
		ri_cg_three = (TextView)view.findViewById(R.id.mp_ri_cg_three);
		mp_ri_cg_ls.add(ri_cg_one);mp_ri_cg_ls.add(ri_cg_two);mp_ri_cg_ls.add(ri_cg_three);
		shi_cg_one = (TextView)view.findViewById(R.id.mp_shi_cg_one);
		shi_cg_two = (TextView)view.findViewById(R.id.mp_shi_cg_two);
		shi_cg_three = (TextView)view.findViewById(R.id.mp_shi_cg_three);
		mp_shi_cg_ls.add(shi_cg_one);mp_shi_cg_ls.add(shi_cg_two);mp_shi_cg_ls.add(shi_cg_three);
		
		nian_cg_s1 = (TextView)view.findViewById(R.id.mp_nian_cg_s1);
		nian_cg_s2 = (TextView)view.findViewById(R.id.mp_nian_cg_s2);
		nian_cg_s3 = (TextView)view.findViewById(R.id.mp_nian_cg_s3);
		mp_nian_cg_slist.add(nian_cg_s1);mp_nian_cg_slist.add(nian_cg_s2);mp_nian_cg_slist.add(nian_cg_s3);
		yue_cg_s1 = (TextView)view.findViewById(R.id.mp_yue_cg_s1);
		yue_cg_s2 = (TextView)view.findViewById(R.id.mp_yue_cg_s2);
		yue_cg_s3 = (TextView)view.findViewById(R.id.mp_yue_cg_s3);
		mp_yue_cg_slist.add(yue_cg_s1);mp_yue_cg_slist.add(yue_cg_s2);mp_yue_cg_slist.add(yue_cg_s3);
		ri_cg_s1 = (TextView)view.findViewById(R.id.mp_ri_cg_s1);
		ri_cg_s2 = (TextView)view.findViewById(R.id.mp_ri_cg_s2);
		ri_cg_s3 = (TextView)view.findViewById(R.id.mp_ri_cg_s3);
		mp_ri_cg_slist.add(ri_cg_s1);mp_ri_cg_slist.add(ri_cg_s2);mp_ri_cg_slist.add(ri_cg_s3);
		shi_cg_s1 = (TextView)view.findViewById(R.id.mp_shi_cg_s1);
		shi_cg_s2 = (TextView)view.findViewById(R.id.mp_shi_cg_s2);
		shi_cg_s3 = (TextView)view.findViewById(R.id.mp_shi_cg_s3);
		mp_shi_cg_slist.add(shi_cg_s1);mp_shi_cg_slist.add(shi_cg_s2);mp_shi_cg_slist.add(shi_cg_s3);
		
		nayin_one = (TextView)view.findViewById(R.id.mp_nayin_one);
		nayin_two = (TextView)view.findViewById(R.id.mp_nayin_two);
		nayin_three = (TextView)view.findViewById(R.id.mp_nayin_three);
		nayin_four = (TextView)view.findViewById(R.id.mp_nayin_four);
		shierzt_one = (TextView)view.findViewById(R.id.mp_shierzt_one);
		shierzt_two = (TextView)view.findViewById(R.id.mp_shierzt_two);
		shierzt_three = (TextView)view.findViewById(R.id.mp_shierzt_three);
		shierzt_four = (TextView)view.findViewById(R.id.mp_shierzt_four);
		special_shensha = (TextView)view.findViewById(R.id.mp_special_shensha);
		tg_hechong = (TextView)view.findViewById(R.id.mp_tg_hechong);
		dz_hechong = (TextView)view.findViewById(R.id.mp_dz_hechong);
		mp_zizuo_one = (TextView)view.findViewById(R.id.mp_zizuo_one);
		mp_zizuo_two = (TextView)view.findViewById(R.id.mp_zizuo_two);
		mp_zizuo_three = (TextView)view.findViewById(R.id.mp_zizuo_three);
		mp_zizuo_four = (TextView)view.findViewById(R.id.mp_zizuo_four);
        //小贴士点击事件
        mp_tips_block = (LinearLayout)view.findViewById(R.id.mp_tips_block);
        mp_small_close = (ImageButton)view.findViewById(R.id.mp_small_close);
          //关闭贴士
        if(SharePreferenceUtils.isCloseMPTipsBlock(getContext())){
            mp_tips_block.setVisibility(View.GONE);
        }
        mp_tips_block.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View view) {
                mp_tips_block.setVisibility(View.GONE);
                SharePreferenceUtils.setCloseMPTipsBlock(getActivity(), true);
            }
        });
        mp_small_close.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View view) {
				mp_tips_block.setVisibility(View.GONE);
                SharePreferenceUtils.setCloseMPTipsBlock(getActivity(), true);
			}
        });
		
		special_shensha_ly = (LinearLayout)view.findViewById(R.id.mp_special_shensha_ly);
		shensha_nian = (ListViewForScrollView)view.findViewById(R.id.mp_shensha_nian);
		// The clicked string comes from the year adapter; empty entries are ignored, and otherwise
		// the star's description from GetShenSha is shown in the spirit-star dialog.
		shensha_nian.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String shensha = (String)adapter_nian.getItem(position);
				Log.i("BzMP", "点击了："+shensha);
				if(!shensha.isEmpty()){
					String s = GetShenSha.getShenShaMsg(shensha);
					showShenShaDialog(shensha, s);
				}
			}
		});
		// Same handling as the year column, but it reads from the month adapter.
		shensha_yue = (ListViewForScrollView)view.findViewById(R.id.mp_shensha_yue);
		shensha_yue.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String shensha = (String)adapter_yue.getItem(position);
				Log.i("BzMP", "点击了："+shensha);
				if(!shensha.isEmpty()){
					String s = GetShenSha.getShenShaMsg(shensha);
					showShenShaDialog(shensha, s);
				}
			}
		});
		// Same handling again, reading from the day adapter.
		shensha_ri = (ListViewForScrollView)view.findViewById(R.id.mp_shensha_ri);
		shensha_ri.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String shensha = (String)adapter_ri.getItem(position);
				Log.i("BzMP", "点击了："+shensha);
				if(!shensha.isEmpty()){
					String s = GetShenSha.getShenShaMsg(shensha);
					showShenShaDialog(shensha, s);
				}
			}
		});
		// Same handling again, reading from the hour adapter.
		shensha_shi = (ListViewForScrollView)view.findViewById(R.id.mp_shensha_shi);
		shensha_shi.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String shensha = (String)adapter_shi.getItem(position);
				Log.i("BzMP", "点击了："+shensha);
				if(!shensha.isEmpty()){
					String s = GetShenSha.getShenShaMsg(shensha);
					showShenShaDialog(shensha, s);
				}
			}
		});
		kongw_one = (TextView)view.findViewById(R.id.mp_kongw_one);
		kongw_two = (TextView)view.findViewById(R.id.mp_kongw_two);
		kongw_three = (TextView)view.findViewById(R.id.mp_kongw_three);
		kongw_four = (TextView)view.findViewById(R.id.mp_kongw_four);
		
		mp_ditiansui = (TextView)view.findViewById(R.id.mp_ditiansui);
		mp_yongshen_ms = (TextView)view.findViewById(R.id.mp_yongshen_ms);
		
		mp_note_view  = (LinearLayout)view.findViewById(R.id.mp_note_view);
		mp_note_text = (TextView)view.findViewById(R.id.mp_note_text);
		
		sizhu_nayin_view = (TableRow)view.findViewById(R.id.sizhu_nayin_view);
		sizhu_xingyun_view = (TableRow)view.findViewById(R.id.sizhu_xingyun_view);
		sizhu_kw_view = (TableRow)view.findViewById(R.id.sizhu_kw_view);
		sizhu_shensha_view = (TableRow)view.findViewById(R.id.sizhu_shensha_view);
		sizhu_zizuo_view = (TableRow)view.findViewById(R.id.sizhu_zizuo_view);
		
		mp_ys_view = (LinearLayout)view.findViewById(R.id.mp_ys_view);
		mp_riyuan_v = (LinearLayout)view.findViewById(R.id.mp_riyuan_v);
		
		mp_tg_dz_lybt = (ImageButton)view.findViewById(R.id.mp_tg_dz_lybt);
		mp_tg_dz_lybt2 = (ImageButton)view.findViewById(R.id.mp_tg_dz_lybt2);
		mp_ditansui_v = (ImageButton)view.findViewById(R.id.mp_ditansui_v);
		// Both hint buttons get the width from ImageUtil.getTgDzLiuYiBtWhdth.
		mp_ditansui_v.getLayoutParams().width = ImageUtil.getTgDzLiuYiBtWhdth(getContext());
		mp_yongshen_v = (ImageButton)view.findViewById(R.id.mp_yongshen_v);
		mp_yongshen_v.getLayoutParams().width = ImageUtil.getTgDzLiuYiBtWhdth(getContext());
		
		sizhutipsbtn = (RelativeLayout)view.findViewById(R.id.sizhutipsbtn);
		sizhutipsbtn.setOnClickListener(this);
		mp_ditansui_v.setOnClickListener(this);
		mp_yongshen_v.setOnClickListener(this);
		mp_tg_dz_lybt.setOnClickListener(this);
		mp_tg_dz_lybt2.setOnClickListener(this);
		// Only the first, second and fourth ten-god labels are wired, and onClick has cases for
		// those three ids alone.
		shishen_one.setOnClickListener(this);
		shishen_two.setOnClickListener(this);
		shishen_four.setOnClickListener(this);
		
		nian_cg_s1.setOnClickListener(this);
		nian_cg_s2.setOnClickListener(this);
		nian_cg_s3.setOnClickListener(this);
		yue_cg_s1.setOnClickListener(this);
		yue_cg_s2.setOnClickListener(this);
		yue_cg_s3.setOnClickListener(this);
		ri_cg_s1.setOnClickListener(this);
		ri_cg_s2.setOnClickListener(this);
		ri_cg_s3.setOnClickListener(this);
		shi_cg_s1.setOnClickListener(this);
		shi_cg_s2.setOnClickListener(this);
		shi_cg_s3.setOnClickListener(this);
	}
	/**
	 * Fills every part of the chart from pp: zodiac image, name, sex label, dates, stems and
	 * branches with element icons, hidden stems, rows, hint texts, then the spirit stars,
	 * relations, void, note, row visibility and self-seat data.
	 */
	private void setData(){
		String shengxiao = pp.getLunar().getZodiac();
		CommonClass.setShengXiaoImage(getContext(), mp_animal, shengxiao);
		mp_name.setText(pp.getUser().getName());
		// A sex value of 0 shows 坤造, and any other value shows 乾造.
		if(pp.getUser().getSex()==0){
			mp_qiankun.setText("坤造");
		}else{
			mp_qiankun.setText("乾造");	
		}
		//展示时间
		String[] tmpst = pp.getUser().getSolarTime().split("-");
		String[] tmpst2 = tmpst[2].split(" ");
		String tmpststr = tmpst[0]+"年"+tmpst[1]+"月"+tmpst2[0]+"日 "+tmpst2[1];
		mp_solar_time.setText(tmpststr);
		Lunar lunar = pp.getLunar();
		Log.i("basePan", "农历时间对象："+lunar.toString());
		mp_lunar_time.setText(TimeUtil.getLunarTimeBeforeChecked(lunar));
		
		// The ten-god, nayin and wangshuai arrays need at least four entries; index 0 to 3 go to
		// the first to fourth columns.
		String[] shishen = pp.getSiZhu().getShiShen();
		shishen_one.setText(shishen[0]);
		shishen_two.setText(shishen[1]);
		shishen_three.setText(shishen[2]);
		shishen_four.setText(shishen[3]);
		
		BZ bz = pp.getBz();
		// One preference decides whether all eight stem and branch cells are coloured; stems pass
		// true and branches false as the fourth argument.
		boolean isSetGzColor = SharePreferenceUtils.hasGZColor(getContext());
		/*****天干*********/
		CommonClass.setGanZhiValueAndColor(getContext(), tiangan_nian, bz.getNianGan().getName(), true, isSetGzColor);
		CommonClass.setGanZhiValueAndColor(getContext(), tiangan_yue, bz.getYueGan().getName(), true, isSetGzColor);
		CommonClass.setGanZhiValueAndColor(getContext(), tiangan_ri, bz.getRiGan().getName(), true, isSetGzColor);
		CommonClass.setGanZhiValueAndColor(getContext(), tiangan_shi, bz.getShiGan().getName(), true, isSetGzColor);
		/********地支*********/
		CommonClass.setGanZhiValueAndColor(getContext(), dizhi_nian, bz.getNianZhi().getName(), false, isSetGzColor);
		CommonClass.setGanZhiValueAndColor(getContext(), dizhi_yue, bz.getYueZhi().getName(), false, isSetGzColor);
		CommonClass.setGanZhiValueAndColor(getContext(), dizhi_ri, bz.getRiZhi().getName(), false, isSetGzColor);
		CommonClass.setGanZhiValueAndColor(getContext(), dizhi_shi, bz.getShiZhi().getName(), false, isSetGzColor);
		
		// setWxImg maps each element character to its icon, so the icon under each cell follows
		// the element of that stem or branch.
		setWxImg(bz.getNianGan().getWx(),tiangan_nian_wx_img);
		setWxImg(bz.getYueGan().getWx(), tiangan_yue_wx_img);
		setWxImg(bz.getRiGan().getWx(), tiangan_ri_wx_img);
		setWxImg(bz.getShiGan().getWx(), tiangan_shi_wx_img);
		setWxImg(bz.getNianZhi().getWx(),dizhi_nian_wx_img);
		setWxImg(bz.getYueZhi().getWx(),dizhi_yue_wx_img);
		setWxImg(bz.getRiZhi().getWx(),dizhi_ri_wx_img);
		setWxImg(bz.getShiZhi().getWx(),dizhi_shi_wx_img);
				
		// Hidden-stem names and their ten-gods are filled from the same BZ lists, so the two rows
		// stay aligned cell by cell.
		setCangGanValue(mp_nian_cg_ls, bz.getNianCg());
		setCangGanValue(mp_yue_cg_ls, bz.getYueCg());
		setCangGanValue(mp_ri_cg_ls, bz.getRiCg());
		setCangGanValue(mp_shi_cg_ls, bz.getShiCg());
		
		setCangGanShiShen(mp_nian_cg_slist, bz.getNianCg());
		setCangGanShiShen(mp_yue_cg_slist, bz.getYueCg());
		setCangGanShiShen(mp_ri_cg_slist, bz.getRiCg());
		setCangGanShiShen(mp_shi_cg_slist, bz.getShiCg());
		
		nayin_one.setText(pp.getSiZhu().getNayin()[0]);
		nayin_two.setText(pp.getSiZhu().getNayin()[1]);
		nayin_three.setText(pp.getSiZhu().getNayin()[2]);
		nayin_four.setText(pp.getSiZhu().getNayin()[3]);
		shierzt_one.setText(pp.getSiZhu().getWangShuai()[0]);
		shierzt_two.setText(pp.getSiZhu().getWangShuai()[1]);
		shierzt_three.setText(pp.getSiZhu().getWangShuai()[2]);
		shierzt_four.setText(pp.getSiZhu().getWangShuai()[3]);
		
		// The key is the day stem's name followed by its element, for example "甲木".
		mp_ditiansui.setText(DataUtils.getDiTianSuiNote(bz.getRiGan().getName()+bz.getRiGan().getWx(),getActivity()));
		// The hint is looked up by the day stem together with the month branch.
		mp_yongshen_ms.setText(GetYongShenTiShi.getYongShenTiShi(bz.getRiGan().getName(), bz.getYueZhi().getName()));
		
		setSiZhuShenSha();
		setHeChong();
		setSiZhuKongW(pp.getSiZhu().getKongw());
		noteShow();
		// Runs after all rows are filled, since it only sets visibility and the alternating
		// backgrounds, not content.
		setViewShowOrClose();
		setZiZuoData();
	}
	/**
	 * Reads the static note flag and text from XiPanActivity; it is called from setData and from
	 * the broadcast receiver.
	 */
	private void noteShow(){
		if(XiPanActivity.isNoteShow){
			String note = XiPanActivity.notes;
			mp_note_text.setText(note);
			mp_note_view.setVisibility(View.VISIBLE);
		}else{
			mp_note_view.setVisibility(View.GONE);
		}
		
	}
	/**
	 * The static scroll view is cleared only when it is still this fragment's own view, so a newer
	 * instance that already replaced it keeps its reference.
	 */
	@Override
	public void onDestroyView() {
		View root = getView();
		if (root != null && sizhu_scrollview == root.findViewById(R.id.sizhu_scrollview)) {
			sizhu_scrollview = null;
		}
		super.onDestroyView();
	}
	@Override
	public void onDestroy(){
		super.onDestroy();
		// The receiver registered in onCreateView is removed from the same activity here.
		getActivity().unregisterReceiver(noteChangeReceiver);//注销广播接收器
	}
	/**
	 * 改变TextView某个字段的颜色
	 * @param textView
	 * @param changeText
	 * @param color
	 */
	public void changePartTextColor2(TextView textView,String changeText,int color){
        // Colours only the first occurrence of changeText. For example, with text "甲子乙丑" and
        // changeText "乙", fstart is 2 and fend is 3, so one character is coloured; changeText must
        // appear in the text, because indexOf gives -1 otherwise and setSpan does not accept a
        // negative start.
        String textview=textView.getText().toString();
        int fstart= textview.indexOf(changeText);
        int fend=fstart+changeText.length();
        SpannableStringBuilder stringBuilder=new SpannableStringBuilder(textview);
        stringBuilder.setSpan(new ForegroundColorSpan(color), fstart, fend, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(stringBuilder);
    }
	/**
	 * The list needs four arrays, one per column in order; each is joined into one string for its
	 * cell.
	 */
	private void setSiZhuKongW(List<String[]> list){
		kongw_one.setText(getArrToString(list.get(0)));
		kongw_two.setText(getArrToString(list.get(1)));
		kongw_three.setText(getArrToString(list.get(2)));
		kongw_four.setText(getArrToString(list.get(3)));
	}
	/**
	 * Joins the parts with no separator and trims the result, so ["戌","亥"] becomes "戌亥"; a null or
	 * empty array gives an empty string.
	 */
	private String getArrToString(String[] arr){
		StringBuffer buffer = new StringBuffer();
		if(arr !=null && arr.length>0){
			for(String s:arr){
				buffer.append(s);
			}
		}else{
			buffer.append("");
		}
		return buffer.toString().trim();
	}
	/**
	 * Fills the special spirit-star line and the stem and branch relation lines. The special line
	 * is joined with spaces and its row is hidden when the list is empty.
	 */
	private void setHeChong(){
		List<String> spList = pp.getSpShenSha();
		if(spList.size()>0 && spList !=null){
			special_shensha_ly.setVisibility(View.VISIBLE);
			StringBuffer sp = new StringBuffer();
			for(String s:spList){
				sp.append(s+" ");
			}
			special_shensha.setText(sp.toString().trim());
		}else{
			special_shensha_ly.setVisibility(View.GONE);
		}
		
		// Each result is followed by a full-width comma. For example "甲己合" and "乙庚合" become
		// "甲己合，乙庚合，", and getStringOutOfPoint drops the last comma.
		StringBuffer tg_ck = new StringBuffer();
		for(HeChong s:pp.getTg_heCong()){
			tg_ck.append(s.getResults()+"，");
		}
		tg_hechong.setText(getStringOutOfPoint(tg_ck.toString().trim()));
		
		StringBuffer dz_ck = new StringBuffer();
		for(HeChong s:pp.getDz_heCong()){
			dz_ck.append(s.getResults()+"，");
		}
		dz_hechong.setText(getStringOutOfPoint(dz_ck.toString().trim()));
	}
	/**
	 * Removes at most one trailing full-width comma. trim() before this call does not remove that
	 * comma because it is not whitespace, and an empty input becomes "无合冲关系".
	 */
	private String getStringOutOfPoint(String str){
		if(!str.isEmpty()){
			if(str.length()>0 && str.substring(str.length()-1,str.length()).equals("，")){
				str = str.substring(0, str.length()-1);
			}
		}else{
			str = "无合冲关系";
		}
		return str;
	}
	/**
	 * The spirit-star list needs four inner lists, index 0 to 3 for the year, month, day and hour
	 * columns, each given to its own adapter and list view.
	 */
	private void setSiZhuShenSha(){
		List<List<String>> sizhuList = pp.getSzShenSha();
		adapter_nian = new ShenShaAdapter(getContext(),sizhuList.get(0));
		adapter_yue = new ShenShaAdapter(getContext(),sizhuList.get(1));
		adapter_ri = new ShenShaAdapter(getContext(),sizhuList.get(2));
		adapter_shi = new ShenShaAdapter(getContext(),sizhuList.get(3));
		shensha_nian.setAdapter(adapter_nian);
		shensha_yue.setAdapter(adapter_yue);
		shensha_ri.setAdapter(adapter_ri);
		shensha_shi.setAdapter(adapter_shi);
	}
	/**
	 * Only the five element characters match; any other value leaves the image as it was.
	 */
	private void setWxImg(String wx,ImageView view){
		if(wx.equals("木")){
			view.setImageDrawable(getResources().getDrawable(R.drawable.icon_wx_mu));
		}
		if(wx.equals("火")){
			view.setImageDrawable(getResources().getDrawable(R.drawable.icon_wx_huo));
		}
		if(wx.equals("土")){
			view.setImageDrawable(getResources().getDrawable(R.drawable.icon_wx_tu));
		}
		if(wx.equals("金")){
			view.setImageDrawable(getResources().getDrawable(R.drawable.icon_wx_jin));
		}
		if(wx.equals("水")){
			view.setImageDrawable(getResources().getDrawable(R.drawable.icon_wx_shui));
		}
	}
	/**
	 * Walks the data list rather than the views, so a pillar with fewer hidden stems leaves its
	 * later cells as they were, while more than three entries would run past the three cells and
	 * throw.
	 */
	private void setCangGanShiShen(List<TextView> vlist,List<GanZhi> list){
		for(int i=0;i<list.size();i++){
			GanZhi gz = list.get(i);
			vlist.get(i).setText(gz.getShishen());
		}
	}
	/**
	 * Each cell shows the stem name, a space and its element, for example "癸 水". It is coloured
	 * when hasCGColor is set, with true as the fourth argument as for the stem cells.
	 */
	private void setCangGanValue(List<TextView> vlist,List<GanZhi> list){
		for(int i=0;i<list.size();i++){
			GanZhi gz = list.get(i);
			CommonClass.setGanZhiValueAndColor(getContext(), vlist.get(i), gz.getName()+" "+gz.getWx(), true,hasCGColor);
		}
	}
	/**
	 * Makes new lists each time the view is created, so init's add calls start again at index 0
	 * and no cells from an earlier view are kept.
	 */
	private void setDefaultViewList(){
		mp_nian_cg_slist = new ArrayList<TextView>();
		mp_yue_cg_slist = new ArrayList<TextView>();
		mp_ri_cg_slist = new ArrayList<TextView>();
		mp_shi_cg_slist = new ArrayList<TextView>();
		mp_nian_cg_ls = new ArrayList<TextView>();
		mp_yue_cg_ls = new ArrayList<TextView>();
		mp_ri_cg_ls = new ArrayList<TextView>();
		mp_shi_cg_ls = new ArrayList<TextView>();
		if(mp_nian_cg_slist.size()>0)
			mp_nian_cg_slist.clear();
		if(mp_yue_cg_slist.size()>0)
			mp_yue_cg_slist.clear();
		if(mp_ri_cg_slist.size()>0)
			mp_ri_cg_slist.clear();
		if(mp_shi_cg_slist.size()>0)
			mp_shi_cg_slist.clear();
		if(mp_nian_cg_ls.size()>0)
			mp_nian_cg_ls.clear();
		if(mp_yue_cg_ls.size()>0)
			mp_yue_cg_ls.clear();
		if(mp_ri_cg_ls.size()>0)
			mp_ri_cg_ls.clear();
		if(mp_shi_cg_ls.size()>0)
			mp_shi_cg_ls.clear();
	}
	/**
	 * The ten-god cases take the label's trimmed text and show its introduction from
	 * GetShiShenJson, and an empty label does nothing. The three relation buttons all open the
	 * same relation screen, and the last two cases open hint dialogs for the day stem.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.mp_shishen_one:
			String name = shishen_one.getText().toString().trim();
			if(name!=null && !name.equals("") && name.length()>0){
				ShiShen s = GetShiShenJson.getShiShen(getActivity(), name);
				showDialog(name,s.getIntroduction());
			}
			break;
		case R.id.mp_shishen_two:
			String name2 = shishen_two.getText().toString().trim();
			if(name2!=null && !name2.equals("") && name2.length()>0){
				ShiShen s2 = GetShiShenJson.getShiShen(getActivity(), name2);
				showDialog(name2,s2.getIntroduction());
			}
			break;
		case R.id.mp_shishen_four:
			String name4 = shishen_four.getText().toString().trim();
			if(name4!=null && !name4.equals("") && name4.length()>0){
				ShiShen s4 = GetShiShenJson.getShiShen(getActivity(), name4);
				showDialog(name4,s4.getIntroduction());
			}
			break;
		// Hidden-stem ten-god cells work like the main ten-god labels: the shown name is the
		// lookup key for the introduction dialog.
		case R.id.mp_nian_cg_s1:
			String name_nian = nian_cg_s1.getText().toString().trim();
			if(!name_nian.isEmpty()){
				ShiShen s4 = GetShiShenJson.getShiShen(getActivity(), name_nian);
				showDialog(name_nian,s4.getIntroduction());
			}
			break;
		case R.id.mp_nian_cg_s2:
			String name_nian2 = nian_cg_s2.getText().toString().trim();
			if(!name_nian2.isEmpty()){
				ShiShen s4 = GetShiShenJson.getShiShen(getActivity(), name_nian2);
				showDialog(name_nian2,s4.getIntroduction());
			}
			break;
		case R.id.mp_nian_cg_s3:
			String name_nian3 = nian_cg_s3.getText().toString().trim();
			if(!name_nian3.isEmpty()){
				ShiShen s4 = GetShiShenJson.getShiShen(getActivity(), name_nian3);
				showDialog(name_nian3,s4.getIntroduction());
			}
			break;
		case R.id.mp_yue_cg_s1:
			String name_yue = yue_cg_s1.getText().toString().trim();
			if(!name_yue.isEmpty()){
				ShiShen s4 = GetShiShenJson.getShiShen(getActivity(), name_yue);
				showDialog(name_yue,s4.getIntroduction());
			}
			break;
		case R.id.mp_yue_cg_s2:
			String name_yue2 = yue_cg_s2.getText().toString().trim();
			if(!name_yue2.isEmpty()){
				ShiShen s4 = GetShiShenJson.getShiShen(getActivity(), name_yue2);
				showDialog(name_yue2,s4.getIntroduction());
			}
			break;
		case R.id.mp_yue_cg_s3:
			String name_yue3 = yue_cg_s3.getText().toString().trim();
			if(!name_yue3.isEmpty()){
				ShiShen s4 = GetShiShenJson.getShiShen(getActivity(), name_yue3);
				showDialog(name_yue3,s4.getIntroduction());
			}
			break;
		case R.id.mp_ri_cg_s1:
			String name_ri = ri_cg_s1.getText().toString().trim();
			if(!name_ri.isEmpty()){
				ShiShen s4 = GetShiShenJson.getShiShen(getActivity(), name_ri);
				showDialog(name_ri,s4.getIntroduction());
			}
			break;
		case R.id.mp_ri_cg_s2:
			String name_ri2 = ri_cg_s2.getText().toString().trim();
			if(!name_ri2.isEmpty()){
				ShiShen s4 = GetShiShenJson.getShiShen(getActivity(), name_ri2);
				showDialog(name_ri2,s4.getIntroduction());
			}
			break;
		case R.id.mp_ri_cg_s3:
			String name_ri3 = ri_cg_s3.getText().toString().trim();
			if(!name_ri3.isEmpty()){
				ShiShen s4 = GetShiShenJson.getShiShen(getActivity(), name_ri3);
				showDialog(name_ri3,s4.getIntroduction());
			}
			break;
		case R.id.mp_shi_cg_s1:
			String name_shi1 = shi_cg_s1.getText().toString().trim();
			if(!name_shi1.isEmpty()){
				ShiShen s4 = GetShiShenJson.getShiShen(getActivity(), name_shi1);
				showDialog(name_shi1,s4.getIntroduction());
			}
			break;
		case R.id.mp_shi_cg_s2:
			String name_shi2 = shi_cg_s2.getText().toString().trim();
			if(!name_shi2.isEmpty()){
				ShiShen s4 = GetShiShenJson.getShiShen(getActivity(), name_shi2);
				showDialog(name_shi2,s4.getIntroduction());
			}
			break;
		case R.id.mp_shi_cg_s3:
			String name_shi3 = shi_cg_s3.getText().toString().trim();
			if(!name_shi3.isEmpty()){
				ShiShen s4 = GetShiShenJson.getShiShen(getActivity(), name_shi3);
				showDialog(name_shi3,s4.getIntroduction());
			}
			break;
		case R.id.sizhutipsbtn:
		case R.id.mp_tg_dz_lybt:
		case R.id.mp_tg_dz_lybt2:
			// The relation screen gets the eight names as BZ2, the stem and branch relation lists
			// under "tg_hc" and "dz_hc", and the int 4 under "type".
			Intent intent = new Intent();
			intent.setClass(getContext(), HeChongGuanXiActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("bz", getBZ2());
			bundle.putSerializable("tg_hc", (Serializable)getTgLineData());
			bundle.putSerializable("dz_hc", (Serializable)getDzLineData());
			bundle.putInt("type", 4);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.mp_ditansui_v:
			//日元
			String riyuan = pp.getBz().getRiGan().getName();
			String wuxing = pp.getBz().getRiGan().getWx();
			//旧数据
			String old_dts = mp_ditiansui.getText().toString();
			//新数据
			String new_dts = DataUtils.getDtsJinYi(riyuan);
			String mingren = DataUtils.getRiYuanMingRen(riyuan);
			// The analytics event and the dialog happen only when the day stem name is not empty.
			if(!riyuan.isEmpty()){
				MobclickAgent.onEvent(getContext(), "dtsts");
				MyYongShenDialog dialog = new MyYongShenDialog(getContext(), riyuan+wuxing+"日元", old_dts,new_dts,mingren,0,getActivity());
				dialog.show();
			}
			break;
		case R.id.mp_yongshen_v:
			// The month hint data is looked up by the day stem and the month branch, and its old
			// and new texts are shown in the same dialog class with 1 as the mode argument instead
			// of 0.
			MobclickAgent.onEvent(getContext(), "ysts");
			//月份用神提示
			Gujin gj = GetQTBJData.getDataForMonth(getContext(), pp.getBz().getRiGan().getName(), pp.getBz().getYueZhi().getName());
			new MyYongShenDialog(getContext(), "用神提示",gj.getOldData(),gj.getNewData(),1,getActivity()).show();
			break;
		default: break;
		}
	}
	/**
	 * Both the close button and the more button only dismiss the dialog. Reading the field inside
	 * the listener means it acts on the dialog most recently shown.
	 */
	private void showDialog(String title,String message){
		ppDialog = new MyPaiPanDialog(getContext(),
				title,
				message,
				new MyPaiPanListener() {
             @Override
             public void onClick(View view) {
                 switch (view.getId()) {
                     case R.id.dialog_paipan_close_bt:
                     	ppDialog.dismiss();
                         break;
                     case R.id.check_out_more_bt:
                     	ppDialog.dismiss();
                         break;
                     default:
                         break;
                 }
             }
         },getActivity());
		ppDialog.show();
	}
	/**
	 * Buttons behave as in showDialog. After show, the window is set to full screen width: decor
	 * padding 0, width FILL_PARENT, horizontal margin 0, and a minimum width equal to the display
	 * width in pixels.
	 */
	private void showShenShaDialog(String title,String message){
		ssDialog = new MyShenShaDialog(getContext(),
				title,
				message,
				new MyShenShaListener() {
             @Override
             public void onClick(View view) {
                 switch (view.getId()) {
                     case R.id.dialog_paipan_close_bt:
                     	ssDialog.dismiss();
                         break;
                     case R.id.check_out_more_bt:
                     	ssDialog.dismiss();
                         break;
                     default:
                         break;
                 }
             }
         },getActivity());
		ssDialog.show();
		Window window = ssDialog.getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
		layoutParams.horizontalMargin = 0.0f;  // 设置左右边框距离为0
		window.setAttributes(layoutParams);
		window.getDecorView().setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
	}
	/**
	 * Returns whatever the last created view stored, or null if that view does not exist.
	 */
	public static ScrollView getScrollView(){
		return sizhu_scrollview;
	}
	/**
	 * Sets each optional row's visibility from its preference. The rows are listed in screen
	 * order, and each hidden one is taken out of that list, so the alternating background is
	 * counted over visible rows only.
	 */
	private void setViewShowOrClose(){
		boolean showKw = SharePreferenceUtils.isKongWangShow(getContext());
		boolean showNaYin = SharePreferenceUtils.isNaYinShow(getContext());
		boolean showSiZhuShenSha = SharePreferenceUtils.isSiZhuShenShaShow(getContext());
		boolean showYongShen = SharePreferenceUtils.isYongShenShow(getContext());
		boolean isShowZiZuo = SharePreferenceUtils.isShowZiZuoCS(getContext());
		boolean isShowXingYun = SharePreferenceUtils.isXingYunShow(getContext());
		
		List<TableRow> list = new ArrayList<TableRow>();
		list.add(sizhu_nayin_view);
		list.add(sizhu_xingyun_view);
		list.add(sizhu_zizuo_view);
		list.add(sizhu_kw_view);
		list.add(sizhu_shensha_view);
		
		if(showNaYin){
			sizhu_nayin_view.setVisibility(View.VISIBLE);
		}else{
			sizhu_nayin_view.setVisibility(View.GONE);
			list.remove(sizhu_nayin_view);
		}
		if(showKw){
			sizhu_kw_view.setVisibility(View.VISIBLE);
		}else{
			sizhu_kw_view.setVisibility(View.GONE);
			list.remove(sizhu_kw_view);
		}
		if(showSiZhuShenSha){
			sizhu_shensha_view.setVisibility(View.VISIBLE);
		}else{
			sizhu_shensha_view.setVisibility(View.GONE);
			list.remove(sizhu_shensha_view);
		}
		if(isShowZiZuo){
			sizhu_zizuo_view.setVisibility(View.VISIBLE);
		}else{
			sizhu_zizuo_view.setVisibility(View.GONE);
			list.remove(sizhu_zizuo_view);
		}
		if(isShowXingYun){
			sizhu_xingyun_view.setVisibility(View.VISIBLE);
		}else{
			sizhu_xingyun_view.setVisibility(View.GONE);
			list.remove(sizhu_xingyun_view);
		}
		
		if(showYongShen){
			mp_ys_view.setVisibility(View.VISIBLE);
		}else{
			mp_ys_view.setVisibility(View.GONE);
		}
		//日元
		if(SharePreferenceUtils.isRiYuanShow(getContext())){
			mp_riyuan_v.setVisibility(View.VISIBLE);
		}else{
			mp_riyuan_v.setVisibility(View.GONE);
		}
		//设置背景色
		for(int i=0;i<list.size();i++){
			if((i&1)!=0){
				list.get(i).setBackgroundResource(R.color.content_bg_color);
			}else{
				list.get(i).setBackgroundResource(R.color.white_lightly);
			}
		}
	}
	private void setZiZuoData(){
		// The array needs four entries, one per column in order.
		String[] zz = XiPanActivity.getZiZuoData();
		mp_zizuo_one.setText(zz[0]);
		mp_zizuo_two.setText(zz[1]);
		mp_zizuo_three.setText(zz[2]);
		mp_zizuo_four.setText(zz[3]);
		
	}
	/**
	 * 根据天干作相应的处理，以显示出天干之间的关系
	 * @return
	 */
	private List<HeChong2> getTgLineData(){
		BZ bz = pp.getBz();
		List<HeChong2> list2 = new ArrayList<HeChong2>();
		List<String> tgList = new ArrayList<String>();
		tgList.add(bz.getNianGan().getName()+bz.getYueGan().getName());
		tgList.add(bz.getNianGan().getName()+bz.getRiGan().getName());
		tgList.add(bz.getNianGan().getName()+bz.getShiGan().getName());
		tgList.add(bz.getYueGan().getName()+bz.getRiGan().getName());
		tgList.add(bz.getYueGan().getName()+bz.getShiGan().getName());
		tgList.add(bz.getRiGan().getName()+bz.getShiGan().getName());
		int[] type= {34,35,36,45,46,56};
		// The loop runs from the last pair to the first, so the day-and-hour pair's relations come
		// first in the result, and a pair with no relation adds nothing.
		for (int i = tgList.size()-1;i >=0;i--) {
			String tg = tgList.get(i);
			List<HeChong> list = ChongAndSKe.getLiuZhuTGHeChong(tg);
			if (list.size() > 0) {
				// Splitting at position 1 relies on each stem name being one character.
				String[] arr = {tg.substring(0, 1),tg.substring(1, 2)};
				for (HeChong h : list) {
					HeChong2 hc = new HeChong2();
					hc.setGanzhi(arr);
					hc.setResults(h.getResults());
					hc.setWx(h.getWx());
					hc.setType(type[i]);
					list2.add(hc);
				}
			}
		}
		return list2;
	}
	/**
	 * 根据地支作相应的处理，以显示出地支之间的关系
	 * @return
	 */
	private List<HeChong2> getDzLineData(){
		BZ bz = pp.getBz();
		List<String> dzList = new ArrayList<String>();
		dzList.add(bz.getNianZhi().getName()+bz.getYueZhi().getName());
		dzList.add(bz.getNianZhi().getName()+bz.getRiZhi().getName());
		dzList.add(bz.getNianZhi().getName()+bz.getShiZhi().getName());
		dzList.add(bz.getYueZhi().getName()+bz.getRiZhi().getName());
		dzList.add(bz.getYueZhi().getName()+bz.getShiZhi().getName());
		dzList.add(bz.getRiZhi().getName()+bz.getShiZhi().getName());
		dzList.add(bz.getNianZhi().getName()+bz.getYueZhi().getName()+bz.getRiZhi().getName());
		dzList.add(bz.getNianZhi().getName()+bz.getYueZhi().getName()+bz.getShiZhi().getName());
		dzList.add(bz.getNianZhi().getName()+bz.getRiZhi().getName()+bz.getShiZhi().getName());
		dzList.add(bz.getYueZhi().getName()+bz.getRiZhi().getName()+bz.getShiZhi().getName());
		List<HeChong2> list2 = new ArrayList<HeChong2>();
		int[] type= {34,35,36,45,46,56,345,346,356,456};
		for (int i = 0;i < dzList.size();i++) {
			List<HeChong> list = ChongAndSKe.getDiZhiHeChongForView(dzList.get(i));
			String dz = dzList.get(i);
			if (list.size() > 0) {
				for (HeChong h : list) {
					HeChong2 hc = new HeChong2();
					// getStringArr splits the pair or group into single characters, two or three
					// of them by the string's length.
					hc.setGanzhi(getStringArr(dz));
					hc.setResults(h.getResults());
					hc.setWx(h.getWx());
					hc.setType(type[i]);
					Log.v("TgDialog", "地支数据："+hc.toString());
					list2.add(hc);
				}
			}
		}
		return list2;
	}
	/**
	 * The array length is the string's length. Only lengths 2 and 3 are filled, so any other
	 * length returns an array whose elements stay null.
	 */
	private String[] getStringArr(String str){
		String[] arr = new String[str.length()];
		if(str.length()==2){
			arr[0] = str.substring(0, 1);
			arr[1] = str.substring(1, 2);
		}else if(str.length()==3){
			arr[0] = str.substring(0, 1);
			arr[1] = str.substring(1, 2);
			arr[2] = str.substring(2, 3);
		}
		return arr;
	}
	/**
	 * Copies just the eight stem and branch names from pp's BZ into a BZ2, which is what the
	 * relation screen receives under "bz".
	 */
	private BZ2 getBZ2() {
		BZ bz = pp.getBz();
		BZ2 bz2 = new BZ2();
		bz2.setNianGan(bz.getNianGan().getName());
		bz2.setNianZhi(bz.getNianZhi().getName());
		bz2.setYueGan(bz.getYueGan().getName());
		bz2.setYueZhi(bz.getYueZhi().getName());
		bz2.setRiGan(bz.getRiGan().getName());
		bz2.setRiZhi(bz.getRiZhi().getName());
		bz2.setShiGan(bz.getShiGan().getName());
		bz2.setShiZhi(bz.getShiZhi().getName());
		return bz2;
	}
}
