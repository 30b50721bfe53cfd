package com.evdatix.zhulubazipaipan;

// Generated resource class R. The nested id class holds the view identifier
// constants for the layouts.
public final class R {

	/**
	 * 控件ID
	 */
	public static final class id {
		public static final int jh_pan_scrollview=2131428031;
		public static final int jh_name=2131428035;
		public static final int jh_time_v=2131428036;
		public static final int jh_qiankun=2131428038;
		public static final int jh_solar_time=2131428039;
		public static final int jh_time_v2=2131428040;
		public static final int jh_lunar_time=2131428037;
		
		public static final int jh_ln_title=2131428045;
		public static final int jh_ln_gan=2131428061;
		public static final int jh_ln_zhi=2131428069;
		public static final int jh_ln_cg1=2131428083;
		public static final int jh_ln_cg1_ss=2131428084;
		public static final int jh_ln_cg2=2131428085;
		public static final int jh_ln_cg2_ss=2131428086;
		public static final int jh_ln_cg3=2131428087;
		public static final int jh_ln_cg3_ss=2131428088;
		public static final int jh_ln_zhuxing=2131428053;
		public static final int jh_ly_title=2131428044;
		public static final int jh_ly_gan=2131428060;
		public static final int jh_ly_zhi=2131428068;
		public static final int jh_ly_cg=2131428076;
		public static final int jh_ly_cg1=2131428077;
		public static final int jh_ly_cg1_ss=2131428078;
		public static final int jh_ly_cg2=2131428079;
		public static final int jh_ly_cg2_ss=2131428080;
		public static final int jh_ly_cg3=2131428081;
		public static final int jh_ly_cg3_ss=2131428082;
		public static final int jh_ly_zhuxing=2131428052;
		public static final int jh_tr_title=2131428042;
		public static final int jh_tr_gan=2131428059;
		public static final int jh_tr_zhi=2131428067;
		public static final int jh_tr_cg=2131428075;
		public static final int jh_tr_zhuxing=2131428051;
		public static final int jh_nz_title=2131428047;
		public static final int jh_ln_nayin=2131428145;
		public static final int jh_ly_nayin=2131428144;
		public static final int jh_nz_xy=2131428131;
		public static final int jh_ln_xy=2131428129;
		public static final int jh_ly_xy=2131428128;
		public static final int jh_shi_gan=2131428066;
		public static final int jh_shi_zhi=2131428074;
		public static final int jh_shi_cg1=2131428113;
		public static final int jh_shi_cg1_ss=2131428114;
		public static final int jh_shi_cg2=2131428115;
		public static final int jh_shi_cg2_ss=2131428116;
		public static final int jh_shi_cg3=2131428117;
		public static final int jh_shi_cg3_ss=2131428118;
		public static final int jh_ri_gan=2131428065;
		public static final int jh_ri_zhi=2131428073;
		public static final int jh_ri_cg1=2131428107;
		public static final int jh_ri_cg1_ss=2131428108;
		public static final int jh_ri_cg2=2131428109;
		public static final int jh_ri_cg2_ss=2131428110;
		public static final int jh_ri_cg3=2131428111;
		public static final int jh_ri_cg3_ss=2131428112;
		public static final int jh_nian_gan=2131428063;
		public static final int jh_nian_zhi=2131428071;
		public static final int jh_nian_cg1=2131428095;
		public static final int jh_nian_cg1_ss=2131428096;
		public static final int jh_nian_cg2=2131428097;
		public static final int jh_nian_cg2_ss=2131428098;
		public static final int jh_nian_cg3=2131428099;
		public static final int jh_nian_cg3_ss=2131428100;
		public static final int jh_yue_gan=2131428064;
		public static final int jh_yue_zhi=2131428072;
		public static final int jh_yue_cg1=2131428101;
		public static final int jh_yue_cg1_ss=2131428102;
		public static final int jh_yue_cg2=2131428103;
		public static final int jh_yue_cg2_ss=2131428104;
		public static final int jh_yue_cg3=2131428105;
		public static final int jh_yue_cg3_ss=2131428106;
		public static final int jh_nianzhu_nayin=2131428147;
		public static final int jh_shizhu_nayin=2131428150;
		public static final int jh_rizhu_nayin=2131428149;
		public static final int jh_yuezhu_nayin=2131428148;
		public static final int jh_qiyun_miaoshu_title=2131428151;
		public static final int jh_qiyun_miaoshu=2131428152;
		public static final int jh_txt_kongwang=2131428156;
		public static final int jh_zizuo_view=2131428135;
		public static final int jh_zizuo_zero=2131428136;
		public static final int jh_zizuo_one=2131428137;
		public static final int jh_zizuo_two=2131428138;
		public static final int jh_zizuo_three=2131428139;
		public static final int jh_zizuo_four=2131428140;
		public static final int jh_zizuo_five=2131428141;
		public static final int jh_zizuo_six=2131428142;
		public static final int jh_nayin_view=2131428143;
		public static final int jh_xingyun_view=2131428127;
		public static final int jh_kw_view=2131428119;

		public static final int jh_yz_title=2131428048;
		public static final int jh_rz_title=2131428049;
		public static final int jh_sz_title=2131428050;
		public static final int jh_nz_zhuxing=2131428055;
		public static final int jh_yz_zhuxing=2131428056;
		public static final int jh_rz_zhuxing=2131428057;
		public static final int jh_yz_xy=2131428132;
		public static final int jh_rz_xy=2131428133;
		
		//干班基本信息框
		public static final int jh_ln_sui=2131428153;
		public static final int jh_xy_xiao=2131428163;
		public static final int jh_xy_bt=2131428159;
		public static final int jh_xy_bts=2131428160;
		public static final int jh_xy_nian=2131428161;
		public static final int jh_xy_sui=2131428162;
		public static final int jh_xy_yun=2131428164;
		
		public static final int jh_kongw_zero=2131428120;
		public static final int jh_kongw_two=2131428122;
		public static final int jh_kongw_three=2131428123;
		public static final int jh_kongw_six=2131428126;
		
		public static final int jh_sz_zhuxing=2131428058;
		public static final int jh_sz_xy=2131428134;

		public static final int jh_xiaoyun_gridview=2131428168;
		public static final int jh_wx_wang=2131428171;
		public static final int jh_wx_xiang=2131428172;
		public static final int jh_wx_qiu=2131428174;
		public static final int jh_wx_si=2131428175;
		public static final int jh_wx_xiu=2131428173;
		public static final int jh_liuyue_gridview=2131428170;
		public static final int jh_liunian_shensha_view =2131428187;
		public static final int liunian_title =2131428167;
		public static final int liunian_title_block=2131428166;
		public static final int liunyue_title_block=2131428169;
		public static final int jh_lnshensha =2131428188;
		public static final int jh_ln_shensha=2131428189;
		public static final int jh_tiandi=2131428176;
		public static final int jh_tgdz_lybt=2131428177;
		public static final int jh_tg_hc=2131428178;
		public static final int jh_tgdz_lybt2=2131428179;
		public static final int jh_sizhu_shensha_view=2131428181;
		public static final int jh_sizhu_hensha=2131428182;
		public static final int jh_sizhu_shensha_listview=2131428183;
		public static final int jinjie_gridview=2131428030;
		public static final int ln_shensha_view=2131428026;
		
		/**
		 * 命盘
		 */
		public static final int mp_base_msg_view  =2131427636;
		public static final int mp_basepan_lv  =2131427635;
		public static final int mp_shengxiao_img =2131427633;
		public static final int mp_title_v =2131427632;
		public static final int mp_user_name=2131427634;
		public static final int mp_name=2131427637;
		public static final int mp_user_yinyang =2131427638;
		public static final int mp_user_sex=2131427639;
		public static final int mp_sex =2131427640;
		public static final int mp_lunar_time =2131427641;
		public static final int mp_solar_time =2131427643;
		public static final int mp_suntime=2131427644;
		public static final int mp_qiankun =2131427840;
		public static final int mp_location =2131427645;
		public static final int mp_jieqi_one =2131427646;
		public static final int mp_jieqi_two=2131427647;
		public static final int mp_base_kongw=2131427652;
		public static final int mp_kongw_one = 2131427906;
		public static final int mp_kongw_two = mp_kongw_one + 1;
		public static final int mp_kongw_three = mp_kongw_one + 2;
		public static final int mp_kongw_four = mp_kongw_one + 3;
		public static final int mp_kongw_five=2131427989;
		public static final int mp_kongw_six=2131427990;
		public static final int mp_user_wangruo=2131427689;
		public static final int mp_user_wx_attr=2131427688;
		public static final int mp_chenggu_value=2131427697;
		public static final int mp_icon_chenggu=2131427694;
		public static final int mp_jishen=2131427693;
		public static final int mp_pingyu1=2131427698;
		public static final int mp_pingyu2=2131427699;
		public static final int mp_bzwx=2131427662;
		public static final int mp_taiyuan=2131427653;
		public static final int mp_shengxiao=2131427642;
		public static final int mp_minggong=2131427650;
		public static final int mp_shengong=2131427655;
		public static final int mp_taixi=2131427654;
		public static final int mp_nayin_one=2131427891;
		public static final int mp_nayin_two=2131427892;
		public static final int mp_nayin_three=2131427893;
		public static final int mp_nayin_four=2131427894;
		public static final int mp_shierzt_one=2131427896;
		public static final int mp_shierzt_two=2131427897;
		public static final int mp_shierzt_three=2131427898;
		public static final int mp_shierzt_four=2131427899;
		public static final int mp_shishen_one=2131427846;
		public static final int mp_shishen_two=2131427847;
		public static final int mp_shishen_three=2131427848;
		public static final int mp_shishen_four=2131427849;
		public static final int mp_shensha_nian=2131427911;
		public static final int mp_shensha_yue=2131427912;
		public static final int mp_shensha_ri=2131427913;
		public static final int mp_shensha_shi=2131427914;
		public static final int mp_special_shensha_v=2131427916;
		public static final int mp_special_shensha_ly=2131427922;
		public static final int mp_special_shensha=2131427923;
		public static final int mp_tg_dz_lybt=2131427917;
		public static final int mp_tg_hechong=2131427918;
		public static final int mp_tg_dz_lybt2=2131427919;
		public static final int mp_dz_hechong=2131427920;
		public static final int mp_dz_hc=2131428022;
		public static final int mp_tg_hc=2131428021;
		public static final int mp_tiangan_nian=2131427850;
		public static final int mp_tiangan_yue=2131427852;
		public static final int mp_tiangan_ri=2131427854;
		public static final int mp_tiangan_shi=2131427856;
		public static final int mp_tiangan_nian_wx_img=2131427851;
		public static final int mp_tiangan_yue_wx_img=2131427853;
		public static final int mp_tiangan_ri_wx_img=2131427855;
		public static final int mp_tiangan_shi_wx_img=2131427857;
		public static final int mp_dizhi_nian=2131427858;
		public static final int mp_dizhi_yue=2131427860;
		public static final int mp_dizhi_ri=2131427862;
		public static final int mp_dizhi_shi=2131427864;
		public static final int mp_dizhi_nian_wx_img=2131427859;
		public static final int mp_dizhi_yue_wx_img=2131427861;
		public static final int mp_dizhi_ri_wx_img=2131427863;
		public static final int mp_dizhi_shi_wx_img=2131427865;
		public static final int mp_nian_cg_one=2131427866;
		public static final int mp_nian_cg_two=2131427867;
		public static final int mp_nian_cg_three=2131427868;
		public static final int mp_nian_cg_s1=2131427878;
		public static final int mp_nian_cg_s2=2131427879;
		public static final int mp_nian_cg_s3=2131427880;
		public static final int mp_ri_cg_one=2131427872;
		public static final int mp_ri_cg_two=2131427873;
		public static final int mp_ri_cg_three=2131427874;
		public static final int mp_ri_cg_s1=2131427884;
		public static final int mp_ri_cg_s2=2131427885;
		public static final int mp_ri_cg_s3=2131427886;
		public static final int mp_shi_cg_one=2131427875;
		public static final int mp_shi_cg_two=2131427876;
		public static final int mp_shi_cg_three=2131427877;
		public static final int mp_shi_cg_s1=2131427887;
		public static final int mp_shi_cg_s2=2131427888;
		public static final int mp_shi_cg_s3=2131427889;
		public static final int mp_dishi_one=2131427992;
		public static final int mp_dishi_two=2131427993;
		public static final int mp_dishi_three=2131427994;
		public static final int mp_dishi_four=2131427995;
		public static final int mp_dishi_five=2131427996;
		public static final int mp_dishi_six=2131427997;
		public static final int mp_nayin_five=2131428006;
		public static final int mp_nayin_six=2131428007;
		public static final int mp_qiyun_miaoshu=2131428008;
		public static final int mp_dayun_gridview=2131428012;
		public static final int mp_liuzhu_tishi=2131428019;
		public static final int mp_tiandi=2131428020;
		public static final int mp_dayunshensha=2131428024;
		public static final int mp_dayun_shensha_listview=2131428025;
		public static final int mp_ln_shensha_ln=2131428028;
		public static final int mp_lnshensha =2131428027;
		public static final int mp_ln_shensha =2131428029;
		public static final int mp_riyuan_v=2131427924;
		public static final int mp_ditansui_v=2131427925;
		public static final int mp_ditiansui=2131427926;
		public static final int mp_note_view=2131427930;
		public static final int mp_note_text=2131427931;
		
		//Z轴部分控件ID
		public static final int mp_title_view=2131427835;
		public static final int mp_animal=2131427836;
		public static final int mp_sizhu_name=2131427837;
		public static final int mp_time_v=2131427838;
		public static final int mp_sizhu_lunar_time=2131427839;
		public static final int mp_sizhu_solar_time=2131427841;
		public static final int mp_tips_block=2131427842;
		public static final int mp_small_close=2131427843;
		public static final int mp_sizhu_icon=2131427921;
		public static final int mp_sizhu_biao=2131427845;//表标题
		public static final int mp_sizhu_msg=2131427844;//四柱信息
		public static final int mp_dayun_t=2131427934;
		public static final int mp_ln_gan=2131427939;
		public static final int mp_ln_gan_s=2131427940;
		public static final int mp_dy_gan=2131427941;
		public static final int mp_dy_gan_s=2131427942;
		public static final int mp_nian_gan=2131427943;
		public static final int mp_nian_gan_s=2131427944;
		public static final int mp_ri_gan=2131427947;
		public static final int mp_ri_gan_s=2131427948;
		public static final int mp_shi_gan=2131427949;
		public static final int mp_shi_gan_s=2131427950;
		public static final int mp_ln_sui=2131427935;
		public static final int mp_ln_nian=2131427936;
		public static final int mp_dy_sui=2131427937;
		public static final int mp_dy_nian=2131427938;
		public static final int mp_dy_zhi=2131427955;
		public static final int mp_dy_zhi_s1=2131427956;
		public static final int mp_dy_zhi_s2=2131427957;
		public static final int mp_dy_zhi_s3=2131427958;
		public static final int mp_ln_zhi=2131427951;
		public static final int mp_ln_zhi_s1=2131427952;
		public static final int mp_ln_zhi_s2=2131427953;
		public static final int mp_ln_zhi_s3=2131427954;
		public static final int mp_nian_zhi=2131427959;
		public static final int mp_nian_zhi_s1=2131427960;
		public static final int mp_nian_zhi_s2=2131427961;
		public static final int mp_nian_zhi_s3=2131427962;
		public static final int mp_ri_zhi=2131427967;
		public static final int mp_ri_zhi_s1=2131427968;
		public static final int mp_ri_zhi_s2=2131427969;
		public static final int mp_ri_zhi_s3=2131427970;
		public static final int mp_shi_zhi=2131427971;
		public static final int mp_shi_zhi_s1=2131427972;
		public static final int mp_shi_zhi_s2=2131427973;
		public static final int mp_shi_zhi_s3=2131427974;
		public static final int mp_liuyue_view=2131427975;
		public static final int mp_ly_gan_1=2131427976;
		public static final int mp_ly_gan_2=2131427977;
		public static final int mp_ly_gan_3=2131427978;
		public static final int mp_ly_gan_4=2131427979;
		public static final int mp_ly_gan_5=2131427980;
		public static final int mp_ly_gan_6=2131427981;
		public static final int mp_ly_gan_7=2131427982;
		public static final int mp_ly_gan_8=2131427983;
		public static final int mp_ly_gan_9=2131427984;
		public static final int mp_ly_gan_10=2131427985;
		public static final int mp_ly_gan_11=2131427986;
		public static final int mp_ly_gan_12=2131427987;
		

		// 跳转到历史记录
		public static final int jilu_add_user_title = 2131427382;
		// 历史记录列表 导航条
		public static final int jilu_search_out_view = 2131427383;
		// 清空搜索内容按钮
		public static final int jilu_search_clear = 2131427384;
		// 列表数据显示
		public static final int jilu_list_data_view = 2131427385;
		// 字母列表
		public static final int jilu_list_dialog = 2131427386;
		// 右边字母导航条
		public static final int jilu_list_sidrbar = 2131427387;
		
		// 关于我设置
		public static final int mine_fave_set_bt = 2131427553;
		public static final int mine_fave_set_bt_img = 2131427554;
		public static final int mine_fave_set_name = 2131427555;
		public static final int mine_cancle_bt = 2131427573;
		public static final int mine_sys_msg_name = 2131427571;
		public static final int mine_system_msg_bt = 2131427569;
		public static final int mine_sys_msg_new_v = 2131427572;
		public static final int mine_xuetang_bt =2131427557 ;
		public static final int mine_bz_img =2131427558 ;
		public static final int mine_fave_msg_new_v =2131427556 ;
		
		// 关于我
		public static final int mine_title_back = 2131427547;
		public static final int mine_view_title = 2131427546;
		public static final int mine_user_image = 2131427548;
		public static final int mine_user_tag = 2131427549;
		public static final int mine_user_wx_name = 2131427550;
		public static final int mine_user_phone = 2131427551;
		public static final int mine_exit_img = 2131427574;
		public static final int mine_about_usmsg_bt = 2131427563;// 关于我们
		public static final int mine_about_us_img = 2131427564;// 关于我们
		public static final int mine_birthday_notify_bt = 2131427561;// 八字生日提醒
		public static final int mine_birthday_notify_img2 = 2131427562;// 八字生日提醒
		public static final int mine_birthday_notify_time_bt = 2131427559;// 日期设置
		// 关于APP
		public static final int mine_about_app_name_bt = 2131427565;
		public static final int mine_app_new_version_msg = 2131427566;
		public static final int mine_app_share_bt = 2131427567;
		public static final int mine_share_img = 2131427568;// 分享
		public static final int mine_bz_app_img = 2131427570;
		
		public static final int main_version_msg = 2131427358;
		public static final int main_bottom_menu = 2131427527;
		
		public static final int liuzhu_scrollview = 2131427932;
		
		// 选择阳历
		public static final int lab_solar_bt = 2131427753;
		public static final int lab_lunar_bt = 2131427754;
		public static final int lab_sizhu_bt = 2131427755;
		
		public static final int minute_pv = 2131427763;
		public static final int minute_text = 2131427762;
		
		public static final int month_pv = 2131427758;
		
		
		
		public static final int main_frame = 2131427526;
		public static final int mh_menu_title = 2131427541;
		public static final int mh_menu_list = 2131427544;
		public static final int mh_data_null = 2131427545;
		
		public static final int login_view = 2131427514;
		public static final int login_phone = 2131427515;
		public static final int login_password = 2131427516;
		public static final int login_get_code_bt = 2131427517;
		public static final int login_button = 2131427518;
		public static final int login_wx_bt = 2131427519;
		public static final int login_qq_bt = 2131427520;
		public static final int login_yk_bt = 2131427521;
		
		public static final int login_ad_block = 2131427522;
		public static final int login_ad_close = 2131427523;
		public static final int login_ad_img = 2131427524;
		public static final int login_ad_click = 2131427525;
		
		
		
		
		public static final int ll_root = 2131428523;
		public static final int ll_title_background = 2131428524;
		public static final int ll_title = 2131428530;
		
		public static final int login_guid_bt = 2131428539;
		public static final int login_now_bt = 2131428207;
		
		// 上上排版浮动菜单
		public static final int menu_popup_one = 2131428540;
		public static final int menu_popup_two = 2131428541;
		public static final int menu_popup_three = 2131428542;
		
	}
	
	

}
