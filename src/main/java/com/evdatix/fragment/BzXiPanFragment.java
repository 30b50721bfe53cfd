/*
 * Renders the detailed Ba Zi chart screen. It shows the four natal pillars plus two extra columns:
 * column one for the selected flowing year (流年) and column two for the selected luck period (大运 or
 * 小运). Each column has stems, branches, ten gods, hidden-stem ten gods, void, twelve stages, nayin
 * and self-seat rows. onCreateView reads display preferences, the current year and the
 * start-of-spring flag, takes the chart from XiPanActivity, binds views, selects the period and
 * year covering today, then fills the fixed rows and both grids. Afterwards the luck grid, the
 * year grid and the pre-luck button rewrite the two columns, and each finishes with setTgDzCh,
 * which reads those columns back to list combinations and clashes.
 */
package com.evdatix.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import com.evdatix.adapter.DaYunAdapter;
import com.evdatix.adapter.DaYunShenShaAdapter;
import com.evdatix.adapter.LiuNianAdapter;
import com.evdatix.bean.BZ;
import com.evdatix.bean.DaYun;
import com.evdatix.bean.HeChong;
import com.evdatix.bean.LiuNian;
import com.evdatix.bean.PaiPan;
import com.evdatix.bean.WuXing;
import com.evdatix.bean.XYLiuN;
import com.evdatix.paipan.utils.ChongAndSKe;
import com.evdatix.paipan.utils.CommonClass;
import com.evdatix.paipan.utils.GetJieQiJson;
import com.evdatix.paipan.utils.GetLiuNian;
import com.evdatix.paipan.utils.GetShenSha;
import com.evdatix.paipan.utils.MingGTaiY;
import com.evdatix.utils.SharePreferenceUtils;
import com.evdatix.utils.StringUtils;
import com.evdatix.utils.TimeUtil;
import com.evdatix.view.ListViewForScrollView;
import com.evdatix.zhulubazipaipan.R;
import com.evdatix.zhulubazipaipan.XiPanActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 细盘 八字细盘
 */
public class BzXiPanFragment extends Fragment {
    private String tag = "XiPan";
    /**
     * Static, so it holds the scroll view from the most recent init of any instance of this
     * fragment and is what getScrollView returns.
     */
    private static ScrollView liuzhu_scrollview;
    //流年大运
    private TextView mp_ln_sui, mp_dy_sui;//岁数
    private TextView mp_ln_nian, mp_dy_nian;//年
    //各大运的流年（小运）数据
    private List<List<XYLiuN>> lnList = new ArrayList<>();

    /**
     * Position of today's luck period in the DaYun grid; -1 means today falls in the pre-luck (小运)
     * span or before birth. Set by getDYLiuNianNow and used later to restore the selection.
     */
    private int dyIndex = -1;
    /**
     * Position of today's year inside lnList.get(dyIndex); -1 together with dyIndex -1 for the
     * pre-luck span.
     */
    private int lnIndex = -1;
    /**
     * Calendar year of the system clock, lowered by one in getDYLiuNianNow when isNewYear is
     * false, so later comparisons use the chart year rather than the calendar year.
     */
    private int nowYear = 0;
    //当前立春后状态，节气情况
    private boolean isNewYear = false;

    /**
     * Colour switches read from preferences: stems and branches, hidden stems, and the twelve
     * monthly stems; each is passed as the last argument of CommonClass.setGanZhiValueAndColor.
     */
    private boolean hasGZColor = true;
    private boolean hasCGColor = true;
    private boolean hasLYColor = true;


    /**
     * Chart data shared with XiPanActivity; every render method reads from it, so it must be set
     * before init's listeners or setViewData run.
     */
    private PaiPan pp;
    private DaYunAdapter dyAdapter;
    private LiuNianAdapter lnAdapter;
    /**
     * Two-character stem-branch strings of the currently shown period and year; callers take the
     * stem with substring(0,1) and the branch with substring(1,2).
     */
    private String now_dayun;
    private String now_liunian;
    private TextView dz_hc, tg_hc;

    private TextView dishi_one, dishi_two, dishi_three, dishi_four, dishi_five, dishi_six;
    private TextView mp_nayin_one, mp_nayin_two, mp_nayin_three, mp_nayin_four, mp_nayin_five, mp_nayin_six;

    //流月干
    private TextView ly_gan_1, ly_gan_2, ly_gan_3, ly_gan_4, ly_gan_5, ly_gan_6, ly_gan_7, ly_gan_8, ly_gan_9, ly_gan_10, ly_gan_11, ly_gan_12;
    /**
     * The twelve monthly-stem views in month order; setLiuYueData writes stem i into view i, so
     * the list must hold exactly the twelve views added in init.
     */
    private List<TextView> liuyue_gan_list;

    //五行
    private TableRow xipan_kw_view, xipan_nayin_view, xipan_xingyun_view, xp_zizuo_view;
    private TextView mp_xp_mu, mp_xp_huo, mp_xp_tu, mp_xp_jin, mp_xp_shui;
    //起运描述
    private TextView mp_qiyun_miaoshu;

    //大运显示
    private ListViewForScrollView shensha_listview;
    private TextView mp_dy_gan_s, mp_ln_gan_s, mp_nian_gan_s, mp_yue_gan_s, mp_shi_gan_s;//干的十神
    //神煞
    private DaYunShenShaAdapter dySSAdapter;
    private RelativeLayout dayun_shensha_view;//大运神煞整块视图
    private RelativeLayout ln_shensha_view;//流年神煞整块视图

    private TextView mp_nian_zhi_s1, mp_nian_zhi_s2, mp_nian_zhi_s3;
    private TextView mp_yue_zhi_s1, mp_yue_zhi_s2, mp_yue_zhi_s3;
    private TextView mp_ri_zhi_s1, mp_ri_zhi_s2, mp_ri_zhi_s3;
    private TextView mp_shi_zhi_s1, mp_shi_zhi_s2, mp_shi_zhi_s3;
    private TextView mp_ln_zhi_s1, mp_ln_zhi_s2, mp_ln_zhi_s3;
    private TextView mp_dy_zhi_s1, mp_dy_zhi_s2, mp_dy_zhi_s3;


    private TextView mp_kongw_one, mp_kongw_two, mp_kongw_three, mp_kongw_four, mp_kongw_five, mp_kongw_six;
    private TextView mp_ln_shensha, mp_ln_shensha_ln;
    //大运小运滚动
    private GridView mp_dayun_gridview, mp_xiaoyun_gridview;

    private LinearLayout mp_xy_bt;
    private TextView mp_xy_nian, mp_xy_sui;

    //星运、自坐
    private TextView xp_zizuo_one, xp_zizuo_two, xp_zizuo_three, xp_zizuo_four, xp_zizuo_five, xp_zizuo_six;
    //八字干支
    private TextView dayun_t,nian_gan, yue_gan, ri_gan, shi_gan;
    private TextView dy_gan, ln_gan, nian_zhi, yue_zhi, ri_zhi, shi_zhi, dy_zhi, ln_zhi;


    /**
     * Empty public constructor, which Android needs to recreate the fragment.
     */
    public BzXiPanFragment() {
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bzxipan, null);
        // Preferences are read once per view creation, so a changed setting shows only after the
        // view is rebuilt.
        hasGZColor=SharePreferenceUtils.hasGZColor(getContext());
        hasCGColor=SharePreferenceUtils.hasCGColor(getContext());
        hasLYColor=SharePreferenceUtils.hasLYColor(getContext());

        // isNewYear compares the current date with the solar-term data; when false, the rest of
        // the class treats the previous calendar year as the current chart year.
        Calendar cal = TimeUtil.getSysTimeForCalendar();
        nowYear = cal.get(Calendar.YEAR);
        isNewYear = GetJieQiJson.isNewYear(getContext(), cal);

        // The chart is fetched from a static getter on the activity rather than from arguments, so
        // the activity must have computed it before this fragment is shown.
        pp = XiPanActivity.getPaiPanData();

        // The order of these calls matters. The month list must exist before init adds views to
        // it, lnList must be built before getDYLiuNianNow searches it, views must be bound before
        // anything sets text, and dyIndex/lnIndex must be found before setViewData uses them for
        // grid selection.
        setDefaultViewList();
        lnList = getDataLY();
        init(view);
        getDYLiuNianNow();
        setViewData();
        return view;
    }

    private void init(View view) {
        // Assigning the static field here means any caller of getScrollView sees the scroll view
        // of the latest inflated instance.
        liuzhu_scrollview= (ScrollView) view.findViewById(R.id.liuzhu_scrollview);
        mp_ln_sui = (TextView) view.findViewById(R.id.mp_ln_sui);
        mp_ln_nian = (TextView) view.findViewById(R.id.mp_ln_nian);

        mp_dy_sui = (TextView) view.findViewById(R.id.mp_dy_sui);
        mp_dy_nian = (TextView) view.findViewById(R.id.mp_dy_nian);
        //十神
        mp_ln_gan_s = (TextView) view.findViewById(R.id.mp_ln_gan_s);
        mp_dy_gan_s = (TextView) view.findViewById(R.id.mp_dy_gan_s);
        mp_nian_gan_s = (TextView) view.findViewById(R.id.mp_nian_gan_s);
        mp_yue_gan_s = (TextView) view.findViewById(R.id.mp_yue_gan_s);
        mp_shi_gan_s = (TextView) view.findViewById(R.id.mp_shi_gan_s);
        //地支藏干
        mp_ln_zhi_s1 = (TextView) view.findViewById(R.id.mp_ln_zhi_s1);
        mp_ln_zhi_s2 = (TextView) view.findViewById(R.id.mp_ln_zhi_s2);
        mp_ln_zhi_s3 = (TextView) view.findViewById(R.id.mp_ln_zhi_s3);

        mp_dy_zhi_s1 = (TextView) view.findViewById(R.id.mp_dy_zhi_s1);
        mp_dy_zhi_s2 = (TextView) view.findViewById(R.id.mp_dy_zhi_s2);
        mp_dy_zhi_s3 = (TextView) view.findViewById(R.id.mp_dy_zhi_s3);

        mp_nian_zhi_s1 = (TextView) view.findViewById(R.id.mp_nian_zhi_s1);
        mp_nian_zhi_s2 = (TextView) view.findViewById(R.id.mp_nian_zhi_s2);
        mp_nian_zhi_s3 = (TextView) view.findViewById(R.id.mp_nian_zhi_s3);

        mp_yue_zhi_s1 = (TextView) view.findViewById(R.id.mp_yue_zhi_s1);
        mp_yue_zhi_s2 = (TextView) view.findViewById(R.id.mp_yue_zhi_s2);
        mp_yue_zhi_s3 = (TextView) view.findViewById(R.id.mp_yue_zhi_s3);

        mp_ri_zhi_s1 = (TextView) view.findViewById(R.id.mp_ri_zhi_s1);
        mp_ri_zhi_s2 = (TextView) view.findViewById(R.id.mp_ri_zhi_s2);
        mp_ri_zhi_s3 = (TextView) view.findViewById(R.id.mp_ri_zhi_s3);

        mp_shi_zhi_s1 = (TextView) view.findViewById(R.id.mp_shi_zhi_s1);
        mp_shi_zhi_s2 = (TextView) view.findViewById(R.id.mp_shi_zhi_s2);
        mp_shi_zhi_s3 = (TextView) view.findViewById(R.id.mp_shi_zhi_s3);

        //空亡
        mp_kongw_one = (TextView) view.findViewById(R.id.mp_kongw_one);
        mp_kongw_two = (TextView) view.findViewById(R.id.mp_kongw_two);
        mp_kongw_three = (TextView) view.findViewById(R.id.mp_kongw_three);
        mp_kongw_four = (TextView) view.findViewById(R.id.mp_kongw_four);
        mp_kongw_five = (TextView) view.findViewById(R.id.mp_kongw_five);
        mp_kongw_six = (TextView) view.findViewById(R.id.mp_kongw_six);
        //大运干支
        dayun_t=(TextView)view.findViewById(R.id.mp_dayun_t);
        dy_gan = (TextView) view.findViewById(R.id.mp_dy_gan);
        ln_gan = (TextView) view.findViewById(R.id.mp_ln_gan);
        nian_gan = (TextView) view.findViewById(R.id.mp_nian_gan);
        yue_gan = (TextView) view.findViewById(R.id.mp_yue_gan);
        ri_gan = (TextView) view.findViewById(R.id.mp_ri_gan);
        shi_gan = (TextView) view.findViewById(R.id.mp_shi_gan);

        dy_zhi = (TextView) view.findViewById(R.id.mp_dy_zhi);
        ln_zhi = (TextView) view.findViewById(R.id.mp_ln_zhi);
        nian_zhi = (TextView) view.findViewById(R.id.mp_nian_zhi);
        yue_zhi = (TextView) view.findViewById(R.id.mp_yue_zhi);
        ri_zhi = (TextView) view.findViewById(R.id.mp_ri_zhi);
        shi_zhi = (TextView) view.findViewById(R.id.mp_shi_zhi);
        //十二长生
        dishi_one = (TextView) view.findViewById(R.id.mp_dishi_one);
        dishi_two = (TextView) view.findViewById(R.id.mp_dishi_two);
        dishi_three = (TextView) view.findViewById(R.id.mp_dishi_three);
        dishi_four = (TextView) view.findViewById(R.id.mp_dishi_four);
        dishi_five = (TextView) view.findViewById(R.id.mp_dishi_five);
        dishi_six = (TextView) view.findViewById(R.id.mp_dishi_six);
        //纳音
        mp_nayin_one = (TextView) view.findViewById(R.id.mp_nayin_one);
        mp_nayin_two = (TextView) view.findViewById(R.id.mp_nayin_two);
        mp_nayin_three = (TextView) view.findViewById(R.id.mp_nayin_three);
        mp_nayin_four = (TextView) view.findViewById(R.id.mp_nayin_four);
        mp_nayin_five = (TextView) view.findViewById(R.id.mp_nayin_five);
        mp_nayin_six = (TextView) view.findViewById(R.id.mp_nayin_six);
        //天干地支合冲
        tg_hc = (TextView) view.findViewById(R.id.mp_tg_hc);
        dz_hc = (TextView) view.findViewById(R.id.mp_dz_hc);
        //流月干
        ly_gan_1 = (TextView) view.findViewById(R.id.mp_ly_gan_1);
        ly_gan_2 = (TextView) view.findViewById(R.id.mp_ly_gan_2);
        ly_gan_3 = (TextView) view.findViewById(R.id.mp_ly_gan_3);
        ly_gan_4 = (TextView) view.findViewById(R.id.mp_ly_gan_4);
        ly_gan_5 = (TextView) view.findViewById(R.id.mp_ly_gan_5);
        ly_gan_6 = (TextView) view.findViewById(R.id.mp_ly_gan_6);
        ly_gan_7 = (TextView) view.findViewById(R.id.mp_ly_gan_7);
        ly_gan_8 = (TextView) view.findViewById(R.id.mp_ly_gan_8);
        ly_gan_9 = (TextView) view.findViewById(R.id.mp_ly_gan_9);
        ly_gan_10 = (TextView) view.findViewById(R.id.mp_ly_gan_10);
        ly_gan_11 = (TextView) view.findViewById(R.id.mp_ly_gan_11);
        ly_gan_12 = (TextView) view.findViewById(R.id.mp_ly_gan_12);

        // Added in month order so index 0 receives the first month's stem from getLiuYueGan.
        liuyue_gan_list.add(ly_gan_1);
        liuyue_gan_list.add(ly_gan_2);
        liuyue_gan_list.add(ly_gan_3);
        liuyue_gan_list.add(ly_gan_4);
        liuyue_gan_list.add(ly_gan_5);
        liuyue_gan_list.add(ly_gan_6);
        liuyue_gan_list.add(ly_gan_7);
        liuyue_gan_list.add(ly_gan_8);
        liuyue_gan_list.add(ly_gan_9);
        liuyue_gan_list.add(ly_gan_10);
        liuyue_gan_list.add(ly_gan_11);
        liuyue_gan_list.add(ly_gan_12);
        //五行
        mp_xp_mu = (TextView) view.findViewById(R.id.mp_xp_mu);
        mp_xp_huo = (TextView) view.findViewById(R.id.mp_xp_huo);
        mp_xp_tu = (TextView) view.findViewById(R.id.mp_xp_tu);
        mp_xp_jin = (TextView) view.findViewById(R.id.mp_xp_jin);
        mp_xp_shui = (TextView) view.findViewById(R.id.mp_xp_shui);
        //起运描述
        mp_qiyun_miaoshu = (TextView) view.findViewById(R.id.mp_qiyun_miaoshu);
        //大运神煞
        shensha_listview = (ListViewForScrollView) view.findViewById(R.id.mp_dayun_shensha_listview);
        //大运流年滚动
        mp_dayun_gridview = (GridView) view.findViewById(R.id.mp_dayun_gridview);
        mp_xiaoyun_gridview = (GridView) view.findViewById(R.id.mp_xiaoyun_gridview);

        mp_xy_nian = (TextView) view.findViewById(R.id.mp_xy_nian);
        mp_xy_sui = (TextView) view.findViewById(R.id.mp_xy_sui);
        mp_xy_bt = (LinearLayout) view.findViewById(R.id.mp_xy_bt);
        // Switches the two columns to the pre-luck span: it clears the luck-grid selection, loads
        // the pre-luck years into the year grid and chooses which of them to show.
        mp_xy_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mp_xy_bt.setBackgroundColor(getResources().getColor(R.color.grey_selected_bg));
                // Selection -1 leaves no luck-period cell highlighted while the pre-luck span is
                // active.
                dyAdapter.setSeclection(-1);
                dyAdapter.notifyDataSetChanged();


                // Expects at least one pre-luck entry, since the checks below read the last and
                // first elements.
                List<XYLiuN> list = getQiYunQianXiaoYun();
                lnAdapter.setData(list);

                // Before the start of spring the previous year is compared. For example, in early
                // 2024 with isNewYear false, 2023 is checked against the last pre-luck year.
                int year = TimeUtil.getSysTimeForCalendar().get(Calendar.YEAR);
                // True when the chart year does not pass the last pre-luck year; otherwise the
                // first pre-luck entry is shown.
                if ((isNewYear ? year : year - 1) <= list.get(list.size() - 1).getYear()) {
                    //当前年不晚于最后一个小运
                    if (!isNewYear){
                        // Before spring: search for the previous year; if it is not in the list
                        // (for example, earlier than the first entry), index falls back to 0.
                        year=year-1;//立春之前要用上一年
                    // Position of the matching year; it stays -1 until the loop finds a match.
                    int index=-1;
                    for (int i = 0; i <list.size() ; i++) {
                        if (year==list.get(i).getYear()){
                            index=i;
                            break;
                        }
                    }
                    // Falls back to the first pre-luck entry.
                    if (index<0){
                        index=0;
                    }
                        // In pre-luck mode the luck column shows the entry's own 小运, so both
                        // columns come from the same list element and type 0 sets the label to 小运.
                        lnAdapter.setSeclection(index);
                        now_dayun=list.get(index).getXiaoYun();
                        setDaYunData(list.get(index).getSui(), list.get(index).getYear(), now_dayun, 0);
                        setLiuNianData(list.get(index).getSui(), list.get(index).getYear(), list.get(index).getGanzhi());

                    }else {
                        // After spring: only an exact year match updates the columns; with no
                        // match the selection and panels keep their previous content.
                        for (int i = 0; i < list.size(); i++) {
                            if (year == list.get(i).getYear()) {
                                lnAdapter.setSeclection(i);
                                now_dayun=list.get(i).getXiaoYun();
                                setDaYunData(list.get(i).getSui(), list.get(i).getYear(), now_dayun, 0);
                                setLiuNianData(list.get(i).getSui(), list.get(i).getYear(), list.get(i).getGanzhi());
                                break;
                            }
                        }
                    }
                } else {
                    //当前年在小运之后，选中第一个小运
                    lnAdapter.setSeclection(0);
                    // Chart year later than all pre-luck years: show the first one.
                    now_dayun=list.get(0).getXiaoYun();
                    setDaYunData(list.get(0).getSui(), list.get(0).getYear(), now_dayun, 0);
                    setLiuNianData(list.get(0).getSui(), list.get(0).getYear(), list.get(0).getGanzhi());
                }

                // setTgDzCh reads the stem and branch views filled just above, so it has to run
                // after setDaYunData and setLiuNianData.
                lnAdapter.notifyDataSetChanged();
                setTgDzCh(now_dayun,now_liunian);
            }
        });
        dayun_shensha_view = (RelativeLayout) view.findViewById(R.id.dayun_shensha_view);

        //空亡、纳音、星运
        xipan_kw_view=(TableRow)view.findViewById(R.id.xipan_kw_view);
        xipan_nayin_view=(TableRow)view.findViewById(R.id.xipan_nayin_view);
        xipan_xingyun_view=(TableRow)view.findViewById(R.id.xipan_xingyun_view);
        //自坐
        xp_zizuo_view=(TableRow)view.findViewById(R.id.xp_zizuo_view);
        xp_zizuo_one=(TextView)view.findViewById(R.id.xp_zizuo_one);
        xp_zizuo_two=(TextView)view.findViewById(R.id.xp_zizuo_two);
        xp_zizuo_three=(TextView)view.findViewById(R.id.xp_zizuo_three);
        xp_zizuo_four=(TextView)view.findViewById(R.id.xp_zizuo_four);
        xp_zizuo_five=(TextView)view.findViewById(R.id.xp_zizuo_five);
        xp_zizuo_six=(TextView)view.findViewById(R.id.xp_zizuo_six);
        //流年神煞
        ln_shensha_view=(RelativeLayout) view.findViewById(R.id.ln_shensha_view);
        mp_ln_shensha_ln = (TextView)view.findViewById(R.id.mp_ln_shensha_ln);
        mp_ln_shensha = (TextView)view.findViewById(R.id.mp_ln_shensha);
    }
    private void setViewData(){
        // Fills everything that does not depend on the selected period: the four natal pillars,
        // their ten gods and hidden stems, nayin, element strength, and the two grids with their
        // listeners.
        BZ bz=pp.getBz();
        //八字显示
        CommonClass.setGanZhiValueAndColor(getContext(),nian_gan, bz.getNianGan().getName(),true,hasGZColor);
        CommonClass.setGanZhiValueAndColor(getContext(),yue_gan, bz.getYueGan().getName(),true,hasGZColor);
        CommonClass.setGanZhiValueAndColor(getContext(),ri_gan, bz.getRiGan().getName(),true,hasGZColor);
        CommonClass.setGanZhiValueAndColor(getContext(),shi_gan, bz.getShiGan().getName(),true,hasGZColor);

        CommonClass.setGanZhiValueAndColor(getContext(),nian_zhi, bz.getNianZhi().getName(),false,hasGZColor);
        CommonClass.setGanZhiValueAndColor(getContext(),yue_zhi, bz.getYueZhi().getName(),false,hasGZColor);
        CommonClass.setGanZhiValueAndColor(getContext(),ri_zhi, bz.getRiZhi().getName(),false,hasGZColor);
        CommonClass.setGanZhiValueAndColor(getContext(),shi_zhi, bz.getShiZhi().getName(),false,hasGZColor);

        //十神
        setGanZhiShiShen(bz);
        //地支藏干十神
        setCgSHishen(bz.getNianZhi().getName(),mp_nian_zhi_s1,mp_nian_zhi_s2,mp_nian_zhi_s3);
        setCgSHishen(bz.getYueZhi().getName(),mp_yue_zhi_s1,mp_yue_zhi_s2,mp_yue_zhi_s3);
        setCgSHishen(bz.getRiZhi().getName(),mp_ri_zhi_s1,mp_ri_zhi_s2,mp_ri_zhi_s3);
        setCgSHishen(bz.getShiZhi().getName(),mp_shi_zhi_s1,mp_shi_zhi_s2,mp_shi_zhi_s3);

        //纳音、四柱
        mp_nayin_three.setText(pp.getSiZhu().getNayin()[0]);
        mp_nayin_four.setText(pp.getSiZhu().getNayin()[1]);
        mp_nayin_five.setText(pp.getSiZhu().getNayin()[2]);
        mp_nayin_six.setText(pp.getSiZhu().getNayin()[3]);
        //旺相休囚死五行值
        List<WuXing> list = pp.getWxValue();
        setWXSX(list);
        //大运数据：大运、大运十神
        dyAdapter = new DaYunAdapter(getActivity(), pp.getDaYun());
        dyAdapter.setSeclection(dyIndex);
        mp_dayun_gridview.setAdapter(dyAdapter);
        mp_dayun_gridview.setOnItemClickListener(new myDaYunItemClickLisenter());

        //当前大运包含的流年
        lnAdapter = new LiuNianAdapter(getActivity());
        // Inside a luck period, show that period's years and highlight the one equal to nowYear,
        // which was already shifted to the chart year.
        if (dyIndex >= 0) {
            lnAdapter.setData(lnList.get(dyIndex));
            // If no year matches, lnIndex stays at its earlier value and no cell is highlighted.
            for (int i = 0; i < lnAdapter.list.size(); i++) {
                if (lnAdapter.list.get(i).getYear() == nowYear) {
                    lnAdapter.setSeclection(i);
                    lnIndex = i;
                    break;
                }
            }
        } else {
            //起运前小运
            lnAdapter.setData(getQiYunQianXiaoYun());
        }
        // The year grid uses one adapter for both modes; setData replaces its list when the user
        // switches period or presses the pre-luck button.
        mp_xiaoyun_gridview.setAdapter(lnAdapter);
        mp_xiaoyun_gridview.setOnItemClickListener(new myLiuNianItemClickLisenter());

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        float phoneDpi = dm.density;
        int realWidth = dm.widthPixels;
        //自坐
        setZiZuoData();
        //小运
        setXiaoYunData();
        //界面数据显示处理
        viewShowOrNot();

    }
    //旺相休囚死
    private void setWXSX(List<WuXing> list){
        // Each label is chosen by the strength attribute, not by the element. The element marked 旺
        // goes to the first label, 相 to the second, 休 to the third, 囚 to the fourth and 死 to the
        // fifth, each shown as name, space, attribute. An element with any other attribute is not
        // shown, and a later element with the same attribute overwrites the earlier one.
        for (WuXing wx:list){
            if(wx.getAttr().equals("旺")){
                //木
                mp_xp_mu.setText(wx.getName()+" "+wx.getAttr());
            }
            if(wx.getAttr().equals("相")){
                //火
                mp_xp_huo.setText(wx.getName()+" "+wx.getAttr());
            }
            if(wx.getAttr().equals("休")){
                //土
                mp_xp_tu.setText(wx.getName()+" "+wx.getAttr());
            }
            if(wx.getAttr().equals("囚")){
                //金
                mp_xp_jin.setText(wx.getName()+" "+wx.getAttr());

            }
            if(wx.getAttr().equals("死")){
                //水
                mp_xp_shui.setText(wx.getName()+" "+wx.getAttr());
            }
        }
    }
    //小运左侧展示
    private void setXiaoYunData() {
        // The pre-luck button shows the birth year and the age range before the luck periods
        // begin.
        mp_xy_nian.setText(pp.getUser().getYear()+"");
        StringBuffer buffer = new StringBuffer();
        int sui=pp.getQiyun_sui();
        // Worked values: qiyun age 5 gives "1~4岁", age 2 gives "1岁", and age 1 or lower gives
        // "0岁".
        if((sui-1)>1){
            buffer.append("1~");
            buffer.append((sui-1)+"岁");
        }else if((sui-1)==1){
            buffer.append("1岁");
        }else {
            buffer.append("0岁");
        }
        mp_xy_sui.setText(buffer.toString().trim());
    }

    //干的十神：年月时干
    private void setGanZhiShiShen( BZ bz) {
        // Ten gods are relative to the day stem, which is why the day column gets no ten-god label
        // of its own.
        String rigan = bz.getRiGan().getName();
        //年
        mp_nian_gan_s.setText(CommonClass.getShiShenForGan(bz.getNianGan().getName(), rigan));
        //月
        mp_yue_gan_s.setText(CommonClass.getShiShenForGan(bz.getYueGan().getName(), rigan));
        //时
        mp_shi_gan_s.setText(CommonClass.getShiShenForGan(bz.getShiGan().getName(), rigan));

    }
    //星运：四柱旺衰
    private void setXingYunData() {
        // Index 0 to 3 are the year, month, day and hour pillars, shown in columns three to six;
        // columns one and two are set in setLiuNianData and setDaYunData.
        String[] zt12 = pp.getSiZhu().getWangShuai();
        dishi_three.setText(zt12[0]);
        dishi_four.setText(zt12[1]);
        dishi_five.setText(zt12[2]);
        dishi_six.setText(zt12[3]);
    }
    //空亡
    private void setKongWangValue() {
        // Expects four entries, one per natal pillar, each joined into one string for display.
        List<String[]> list = pp.getSiZhu().getKongw();
        mp_kongw_three.setText(StringUtils.getArrToString(list.get(0)));
        mp_kongw_four.setText(StringUtils.getArrToString(list.get(1)));
        mp_kongw_five.setText(StringUtils.getArrToString(list.get(2)));
        mp_kongw_six.setText(StringUtils.getArrToString(list.get(3)));

    }
    //    进到界面默认是加载最近年份
    private void getDYLiuNianNow() {
        //当前年份流年数据
        String[] xiaoyun = pp.getXiaoYun().getDaYun();
        // The qiyun age splits the timeline. Years before birth year + age − 1 belong to the
        // pre-luck span, and later years belong to luck periods.
        int sui = pp.getQiyun_sui();
        mp_qiyun_miaoshu.setText(pp.getQiyun());

        // Pre-luck years in order; element 0 is used as the fallback entry before and at birth.
        List<LiuNian> qList = pp.getLiuNian_beforeQiYun();
        int user_birth_year=pp.getUser().getYear();
        //大运
        if (!isNewYear){
            //未到立春
            nowYear =nowYear-1 ;
        }
        // Four cases by chart year, for example birth 2000 and qiyun age 8. 1999 is before birth
        // and shows the first pre-luck entry. 2000 is the birth year. 2001 to 2006 are in the
        // pre-luck span. 2007 and later are in luck periods.
        if (nowYear<user_birth_year){
            //出生年份之前
                int year = qList.get(0).getYear();
                // Before birth there is no matching year, so the first pre-luck year and first 小运
                // are shown.
                int s = qList.get(0).getSui();
                now_liunian = qList.get(0).getGanZhi();
                now_dayun = xiaoyun[0];
                setLiuNianData(s + "岁", year, now_liunian);
                setDaYunData(pp.getXiaoYun().getSui()[0], pp.getXiaoYun().getNian()[0], now_dayun, 0);
                mp_xy_bt.setBackgroundColor(getResources().getColor(R.color.grey_selected_bg));
                dyIndex = -1;
                lnIndex = -1;
        }else if(nowYear==user_birth_year){
            //出生
            if(sui>1){
                // Birth year with a qiyun age above 1: the birth year is still pre-luck, so the
                // first 小运 is shown.
                now_dayun = xiaoyun[0];
                mp_xy_bt.setBackgroundColor(getResources().getColor(R.color.grey_selected_bg));
                now_liunian=qList.get(0).getGanZhi();

                setLiuNianData(qList.get(0).getSui() + "岁", qList.get(0).getYear(), now_liunian);
                setDaYunData(pp.getXiaoYun().getSui()[0], pp.getXiaoYun().getNian()[0], now_dayun, 0);
                dyIndex = -1;
                lnIndex = -1;
            }else{
                Log.i(tag,"当前年起运：流年："+qList.toString());
                // Qiyun age 1 or lower: the first luck period already starts, so its index 0 is
                // selected and dyIndex/lnIndex are set to 0.
                now_liunian=qList.get(0).getGanZhi();


                now_dayun=pp.getDaYun().getDaYun()[0];
                Log.i(tag,"当前年起运：大运："+pp.getDaYun().toString());
                Log.i(tag,"当前年起运：当前大运"+now_dayun+",当前流年："+now_liunian);
                setLiuNianData(qList.get(0).getSui() + "岁", qList.get(0).getYear(), now_liunian);
                setDaYunData(pp.getDaYun().getSui()[0], pp.getDaYun().getNian()[0], now_dayun, 0);
                dyIndex = 0;
                lnIndex = 0;

            }
            }else if (nowYear>user_birth_year && nowYear<(user_birth_year+sui-1)){
            //小运中
            for (int m=0;m<qList.size();m++){
                // Relies on pre-luck year m lining up with 小运 entry m, since the same index reads
                // both arrays.
                if (qList.get(m).getYear()==nowYear){
                    now_liunian = qList.get(m).getGanZhi();
                    now_dayun=xiaoyun[m];
                    mp_xy_bt.setBackgroundColor(getResources().getColor(R.color.grey_selected_bg));
                    setLiuNianData(qList.get(m).getSui() + "岁", qList.get(m).getYear(), now_liunian);
                    setDaYunData(pp.getXiaoYun().getSui()[m], pp.getXiaoYun().getNian()[m], now_dayun, 0);

                    break;
                }
            }
            // Pre-luck mode: no luck-grid cell is highlighted.
            dyIndex = -1;
            lnIndex = -1;
        }else if (nowYear>=(user_birth_year+sui-1)){
            //大运中
            DaYun dy=pp.getDaYun();
            // Searches every luck period's year list for the chart year. There is no break, so the
            // last match wins; if none matches, the indices stay -1 and the columns are not filled
            // here.
            for (int i = 0; i < lnList.size(); i++) {
            List<XYLiuN>list=lnList.get(i);
                for (int j = 0; j < list.size(); j++) {
                    // dyIndex indexes both lnList and the DaYun arrays, so both must be ordered
                    // the same way.
                    if (list.get(j).getYear() == nowYear) {
                        dyIndex = i;
                        lnIndex = j;
                        now_liunian = list.get(j).getGanzhi();
                        now_dayun =dy.getDaYun()[dyIndex];
                        setLiuNianData( list.get(j).getSui(), list.get(j).getYear(),now_liunian);
                        setDaYunData(dy.getSui()[dyIndex], dy.getNian()[dyIndex], now_dayun, 1);
                    }
                }
            }
        }
        // These run after the columns are filled; setTgDzCh in particular reads the column views.
        setKongWangValue();
        setXingYunData();
        setTgDzCh(now_dayun,now_liunian);

    }

    //通过流年推算出流月天干
    private String[] getLiuYueGan(String niangan) {
        // Twelve monthly stems for a year.
        String[] y = new String[12];
        // CommonClass.getYearForMonthStart gives the first month's stem from the year stem. Its id
        // is then passed upward by one per month without being reduced here, so any wrap past the
        // tenth stem is left to getTianGanIndex.
        String qigan = CommonClass.getYearForMonthStart(niangan);
        int start = CommonClass.getGanId(qigan);
        for (int i = 0; i < 12; i++) {
            y[i] = CommonClass.getTianGanIndex(start);
            start++;
        }
        return y;
    }

    private void setLiuYueData(String niangan) {
        // Writes all twelve stems; the list built in init must hold twelve views to match the
        // array length.
        String[] yuegan = getLiuYueGan(niangan);
        for (int i = 0; i < liuyue_gan_list.size(); i++) {
            CommonClass.setGanZhiValueAndColor(getContext(),liuyue_gan_list.get(i), yuegan[i],true,hasLYColor);
        }

    }

    /**
     * Fills column two from a stem-branch string. type 0 labels it 小运 and any other value 大运. The
     * label text later tells the year-grid listener which mode is active. The string must have at
     * least two characters because stem and branch are taken by index.
     */
    private void setDaYunData(String sui, int nian, String dayun, int type) {

        if (type==0){
            //小运
            dayun_t.setText("小运");
        }else {
            //大运
            dayun_t.setText("大运");
        }

        // getStringToArr must yield the stem at 0 and the branch at 1; the substring calls below
        // read the same two characters.
        List<String> dy = StringUtils.getStringToArr(dayun);
        mp_dy_sui.setText(sui);
        mp_dy_nian.setText(nian + "");

        //大运天干
        CommonClass.setGanZhiValueAndColor(getContext(),dy_gan, dy.get(0),true,hasGZColor);
        //大运地支
        CommonClass.setGanZhiValueAndColor(getContext(),dy_zhi, dy.get(1),false,hasGZColor);
        // Ten god of the period stem relative to the day stem. The twelve-stage row below also
        // uses the day stem, while the self-seat row uses the period's own stem on its own branch.
        mp_dy_gan_s.setText(CommonClass.getShiShenForGan(dy.get(0), pp.getBz().getRiGan().getName()));

        //大运地支藏干十神
        setCgSHishen(dy.get(1),mp_dy_zhi_s1,mp_dy_zhi_s2,mp_dy_zhi_s3);

        //大运空亡
        mp_kongw_two.setText(StringUtils.getArrToString(MingGTaiY.getZhuKongWang(dayun.substring(0, 1), dayun.substring(1, 2))));
        //大运12长生
        dishi_two.setText(CommonClass.get12ChangSheng(pp.getBz().getRiGan().getName(),dayun.substring(1,2)));
        //大运纳音
        mp_nayin_two.setText(CommonClass.jiazinayin(dayun));
        //大运自坐
        xp_zizuo_two.setText(CommonClass.get12ChangSheng(dayun.substring(0,1),dayun.substring(1,2)));
    }

    /**
     * Fills column one for a year. It also refreshes the twelve monthly stems from that year's
     * stem and the year's shen sha line, so every year change goes through here.
     */
    private void setLiuNianData(String sui, int year, String liunian) {
        // As in setDaYunData, element 0 is the stem and 1 the branch; nayin is looked up from the
        // whole two-character string.
        List<String> ln = StringUtils.getStringToArr(liunian);

        mp_ln_sui.setText(sui);
        mp_ln_nian.setText(year + "");
        //流年十神，天干，地支
        CommonClass.setGanZhiValueAndColor(getContext(),ln_gan, ln.get(0),true,hasGZColor);
        CommonClass.setGanZhiValueAndColor(getContext(),ln_zhi, ln.get(1),false,hasGZColor);
        mp_ln_gan_s.setText(CommonClass.getShiShenForGan(ln.get(0), pp.getBz().getRiGan().getName()));

        //流年地支藏干十神
        setCgSHishen(ln.get(1),mp_ln_zhi_s1,mp_ln_zhi_s2,mp_ln_zhi_s3);

        //流年十二月
        setLiuYueData(liunian.substring(0, 1));

        //流年空亡
        mp_kongw_one.setText(StringUtils.getArrToString(MingGTaiY.getZhuKongWang(liunian.substring(0, 1), liunian.substring(1, 2))));
        //流年12长生
        dishi_one.setText(CommonClass.get12ChangSheng(pp.getBz().getRiGan().getName(),liunian.substring(1,2)));
        //流年纳音
        mp_nayin_one.setText(CommonClass.jiazinayin(liunian));
        //流年自坐
        xp_zizuo_one.setText(CommonClass.get12ChangSheng(liunian.substring(0,1),liunian.substring(1,2)));

        //流年神煞
        setLiuNianShenShaData(liunian);

    }
    //流年神煞数据
    private void setLiuNianShenShaData(String liunian){
        // GetShenSha is built from the natal chart, the user's sex and the year-pillar nayin
        // (index 0), so the shen sha depend on both the chart and the chosen year.
        GetShenSha gs=new GetShenSha(pp.getBz(),pp.getUser().getSex(),getContext(),pp.getSiZhu().getNayin()[0]);
        // An empty string clears both labels instead of querying.
        if(liunian.isEmpty()){
            mp_ln_shensha_ln.setText("");
            mp_ln_shensha.setText("");
        }else {
            mp_ln_shensha_ln.setText(liunian+"：");
            mp_ln_shensha.setText(gs.getLNShenShaString(liunian));
        }
    }

    //地藏十神
    private void setCgSHishen(String zhi,TextView view1,TextView view2,TextView view3){
        //地支藏干十神
        List<TextView> list = new ArrayList<>();
        // Views in hidden-stem order; the first view receives the first ten god returned.
        list.add(view1);
        list.add(view2);
        list.add(view3);
        ArrayList<String> gz_shishen=new ArrayList<>();
        if (gz_shishen != null || gz_shishen.size() > 0) {
            gz_shishen.clear();
        }
        // One ten god per hidden stem of the branch, relative to the day stem.
        gz_shishen=CommonClass.getShiShenForZhi(zhi, pp.getBz().getRiGan().getName());
        // Number of views left empty. For example, a branch with two hidden stems gives 3 − 2 = 1,
        // so the first two views are filled and the third cleared. Values other than 0 to 3 change
        // no view.
        int index = list.size() - gz_shishen.size();
        if (index== 0) {
            //正常
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setText(gz_shishen.get(i));
            }
        } else if (index== 1) {
            //变两个
            list.get(0).setText(gz_shishen.get(0));
            list.get(1).setText(gz_shishen.get(1));
            list.get(2).setText("");
        } else if (index== 2) {
            //变一个
            list.get(0).setText(gz_shishen.get(0));
            list.get(1).setText("");
            list.get(2).setText("");
        } else if(index== 3){
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setText("");
            }
        }
    }


    /**
     * Creates the month-stem list. It must run before init, which adds to it; the size check right
     * after creation finds an empty list.
     */
    private void setDefaultViewList() {
        liuyue_gan_list = new ArrayList<TextView>();
        if (liuyue_gan_list.size() > 0) {
            liuyue_gan_list.clear();
        }
    }

    //当前天干地支合冲显示设置
    private void setTgDzCh(String dayun,String liunian) {
        // The two extra pillars are read from the stem and branch views, not from the parameters,
        // so this must follow setLiuNianData and setDaYunData.
        BZ bz = pp.getBz();
        String liunianG=ln_gan.getText().toString().trim();
        String liunianZ=ln_zhi.getText().toString().trim();
        String dayunG=dy_gan.getText().toString().trim();
        String dayunZ=dy_zhi.getText().toString().trim();
        // Six stems in a fixed order: year, month, day, hour, flowing year, period. The branch
        // string uses the same order, and ChongAndSKe reads positions from these strings.
        String liuzhuTg=bz.getNianGan().getName()+bz.getYueGan().getName()+bz.getRiGan().getName()+bz.getShiGan().getName()+liunianG+dayunG;
        String liuzhuDz=bz.getNianZhi().getName()+bz.getYueZhi().getName()+bz.getRiZhi().getName()+bz.getShiZhi().getName()+liunianZ+dayunZ;

        List<HeChong> tgList=ChongAndSKe.getLiuZhuTGHeChong(liuzhuTg);
        List<HeChong> dzList=ChongAndSKe.getLiuZhuDiZhiHeChong(liuzhuDz);
        // Each result is followed by a full-width comma; getStringOutOfPoint removes the last one.
        StringBuffer tg=new StringBuffer();
        for (HeChong s:tgList) {
            tg.append(s.getResults() + "，");
        }
        StringBuffer dz=new StringBuffer();
        for (HeChong s:dzList) {
            dz.append(s.getResults() + "，");
        }

        // An empty list becomes the fixed "无合冲关系" text.
        tg_hc.setText(getStringOutOfPoint(tg.toString().trim()));
        dz_hc.setText(getStringOutOfPoint(dz.toString().trim()));
    }

    /**
     * Drops one trailing full-width comma, so "A，B，" becomes "A，B"; an empty string becomes
     * "无合冲关系".
     */
    private String getStringOutOfPoint(String str){
        if(!str.isEmpty()){
            // Only the last character is checked, so a string without a trailing comma is returned
            // unchanged.
            if(str.length()>0 && str.substring(str.length()-1,str.length()).equals("，")){
                str=str.substring(0,str.length()-1);
            }
        }else{
            str="无合冲关系";
        }
        return str;
    }

    /**
     * Builds the year lists for the luck-period grid. Every post-qiyun year that also appears in
     * the 小运 year array becomes an XYLiuN carrying that index's age and 小运 plus the year's
     * stem-branch and its ten god.
     */
    private List<List<XYLiuN>> getDataLY() {
        List<List<XYLiuN>> data = new ArrayList<>();
        List<XYLiuN> listTemp = new ArrayList<>();
        // Local variable shadowing the field: post-qiyun years grouped by period, flattened below.
        List<List<LiuNian>> lnList = pp.getLiuNian_afterQiYun();
        DaYun xiaoYun = pp.getXiaoYun();
        for (int i = 0; i < lnList.size(); i++) {
            for (int j = 0; j < lnList.get(i).size(); j++) {
                LiuNian item = lnList.get(i).get(j);
                // A year matching no 小运 year is dropped; a year matching several indices adds one
                // entry per match.
                for (int n = 0; n < xiaoYun.getNian().length; n++) {
                    if (item.getYear() == xiaoYun.getNian()[n]) {
                        XYLiuN xyLiuN = new XYLiuN();
                        xyLiuN.setSui(xiaoYun.getSui()[n]);
                        xyLiuN.setYear(item.getYear());
                        xyLiuN.setGanzhi(item.getGanZhi());
                        xyLiuN.setXiaoYun(xiaoYun.getDaYun()[n]);
                        xyLiuN.setGzSShen(CommonClass.getShiShenForGanZhi(item.getGanZhi(), pp.getBz().getRiGan().getName()));
                        listTemp.add(xyLiuN);
                    }
                }
            }
        }
        // GetLiuNian.averageAssign splits the flat list with 8. The result is indexed by the
        // luck-grid position in the click handler and in getDYLiuNianNow, so its grouping must
        // line up with the DaYun arrays.
        data = GetLiuNian.averageAssign(listTemp, 8);
        return data;
    }

    /**
     * Same pairing as getDataLY but for the pre-luck years, returned as one flat list for the year
     * grid.
     */
    private List<XYLiuN> getQiYunQianXiaoYun() {
        List<XYLiuN> list = new ArrayList<>();
        List<LiuNian> lnList = pp.getLiuNian_beforeQiYun();
        DaYun xiaoYun = pp.getXiaoYun();
        for (int i = 0; i < lnList.size(); i++) {
            LiuNian item = lnList.get(i);
            // Entries keep the order of getLiuNian_beforeQiYun, which the pre-luck button relies
            // on when it reads the last element as the latest year.
            for (int j = 0; j < xiaoYun.getNian().length; j++) {
                if (item.getYear() == xiaoYun.getNian()[j]) {
                    XYLiuN xyLiuN = new XYLiuN();
                    xyLiuN.setSui(xiaoYun.getSui()[j]);
                    xyLiuN.setYear(item.getYear());
                    xyLiuN.setGanzhi(item.getGanZhi());
                    xyLiuN.setXiaoYun(xiaoYun.getDaYun()[j]);
                    xyLiuN.setGzSShen(CommonClass.getShiShenForGanZhi(item.getGanZhi(), pp.getBz().getRiGan().getName()));
                    list.add(xyLiuN);
                }
            }
        }

        return list;
    }

    /**
     * Shows the year of the given period that equals nowYear, or the first year if none does. The
     * list must not be empty.
     */
    private void setLiuNianChangeForDaYun(List<XYLiuN> list){
        int index=0;
        for (int i = 0; i < list.size(); i++) {
            // No break, so the last match wins; on a match the highlight moves there, overriding
            // the selection set by the caller.
            if(nowYear==list.get(i).getYear()){
                index=i;
                lnAdapter.setSeclection(i);
                lnAdapter.notifyDataSetChanged();
                now_liunian = list.get(i).getGanzhi();
            }
        }
        // Runs whether or not a match was found, so column one is always refreshed from the chosen
        // index.
        setLiuNianData(list.get(index).getSui(), list.get(index).getYear(),list.get(index).getGanzhi());
    }

    /**
     * 大运点击后刷新对应大运中的流年数据
     */
    class myDaYunItemClickLisenter implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Luck-period click: highlights the cell, clears the pre-luck button, loads that
            // period's years, then fills both columns and recomputes combinations.
            dyAdapter.setSeclection(position);
            dyAdapter.notifyDataSetChanged();
            //小运按钮切换背景
            mp_xy_bt.setBackgroundColor(getResources().getColor(R.color.white_lightly));

            // Reads the period string from the adapter's arrays at the clicked position, so they
            // share ordering with lnList.
            now_dayun=dyAdapter.daYun[position];

            lnAdapter.setData(lnList.get(position));

            // Returning to the period that contains today restores today's year; any other period
            // starts at its first year, unless setLiuNianChangeForDaYun then finds nowYear.
            if (position == dyIndex) {
                lnAdapter.setSeclection(lnIndex);
            } else {
                //选中第一个流年
                lnAdapter.setSeclection(0);
            }
            lnAdapter.notifyDataSetChanged();
            setLiuNianChangeForDaYun(lnList.get(position));
            // type 1 sets the label to 大运, which makes the year-grid listener stop rewriting
            // column two.
            setDaYunData(dyAdapter.sui[position], dyAdapter.nian[position], now_dayun, 1);

            // Must come last because it reads the columns just rewritten.
            setTgDzCh(now_dayun,now_liunian);
        }

    }


    /**
     * 流年点击后刷新页面显示
     */
    class myLiuNianItemClickLisenter implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Year click: always rewrites column one from the clicked entry.
            lnAdapter.setSeclection(position);
            lnAdapter.notifyDataSetChanged();

            // The adapter's current list, which is either a luck period's years or the pre-luck
            // years, whichever was loaded last.
            XYLiuN item = lnAdapter.list.get(position);
            now_liunian = item.getGanzhi();
            setLiuNianData(item.getSui(),item.getYear(),item.getGanzhi());

            //判断是小运还是大运
            if (dayun_t.getText().toString().equals("小运")){
                //判断当前模块是小运还时大运
                now_dayun=item.getXiaoYun();
                // In 小运 mode each year has its own 小运, so column two follows the year; in 大运 mode
                // it keeps the selected period.
                setDaYunData(item.getSui(), item.getYear(), now_dayun, 0);
            }
            // Runs after both columns are up to date, since it reads their views.
            setTgDzCh(now_dayun,now_liunian);
        }
    }

   /**
    * Returns the static scroll view from the last inflated instance, or null if none has been
    * created yet.
    */
   public static ScrollView getScrollView(){
        return liuzhu_scrollview;
    }

    /**
     * Sets row visibility and alternating row colours from preferences.
     */
    private void viewShowOrNot(){
        // For luck shen sha, void and nayin a true preference hides the row; for self-seat and
        // flowing-year shen sha a true preference shows it.
        boolean showKw =  SharePreferenceUtils.isKongWangShow(getContext());
        boolean showNaYin= SharePreferenceUtils.isNaYinShow(getContext());
        boolean isShowZiZuo=SharePreferenceUtils.isShowZiZuoCS(getContext());
        boolean isShowLNSS=SharePreferenceUtils.isShowLiuNianShenSha(getContext());

        //大运神煞view
        if( SharePreferenceUtils.isDaYunShenShaShow(getContext())){
            // Preference true: the luck-period shen sha block is hidden.
            dayun_shensha_view.setVisibility(View.GONE);
        }else{
            dayun_shensha_view.setVisibility(View.VISIBLE);
        }
        //空亡
        if(showKw){
            xipan_kw_view.setVisibility(View.GONE);
        }else {
            xipan_kw_view.setVisibility(View.VISIBLE);
        }
        //纳音
        if(showNaYin){
            xipan_nayin_view.setVisibility(View.GONE);
        }else {
            xipan_nayin_view.setVisibility(View.VISIBLE);
        }
        //自坐
        if(isShowZiZuo){
            // Self-seat row follows its preference directly.
            xp_zizuo_view.setVisibility(View.VISIBLE);

        }else {
            xp_zizuo_view.setVisibility(View.GONE);

        }
        //色块
        if(showKw){
            // When void is hidden, the stage row turns grey. If self-seat is shown it stays light,
            // and a visible nayin row then turns grey. When void is visible and self-seat hidden,
            // only the nayin row is greyed.
            xipan_xingyun_view.setBackgroundColor(getResources().getColor(R.color.grey_bg));
            if(isShowZiZuo){
                xp_zizuo_view.setBackgroundResource(R.color.white_lightly);
                // showNaYin false means the nayin row is visible, so only a visible row is
                // recoloured.
                if(!showNaYin){
                    xipan_nayin_view.setBackgroundColor(getResources().getColor(R.color.grey_bg));
                }

            }
        }else if(!isShowZiZuo){
            //纳音
            xipan_nayin_view.setBackgroundColor(getResources().getColor(R.color.grey_bg));
        }

        //流年神煞
        if(isShowLNSS){
            // Flowing-year shen sha block follows its preference directly.
            ln_shensha_view.setVisibility(View.VISIBLE);
        }else {
            ln_shensha_view.setVisibility(View.GONE);
        }
    }

    private void setZiZuoData(){
        // Self-seat values for the four natal pillars come precomputed from the activity; indices
        // 0 to 3 are year, month, day and hour.
        String[] zz= XiPanActivity.getZiZuoData();
        // Columns three to six, matching the pillar layout used by the nayin, void and stage rows.
        xp_zizuo_three.setText(zz[0]);
        xp_zizuo_four.setText(zz[1]);
        xp_zizuo_five.setText(zz[2]);
        xp_zizuo_six.setText(zz[3]);




    }
}
