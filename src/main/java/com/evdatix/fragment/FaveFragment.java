/*
 * A settings screen where each toggle stores its on/off choice in shared preferences the moment it
 * is flipped. onCreateView inflates the layout, init finds the views, attaches the listeners and
 * then calls setDefault to load the stored values into the toggles, and initDialog builds the
 * reset confirmation. Confirming the reset writes a fixed set of default values through the same
 * SharePreferenceUtils setters and calls setDefault again so the toggles show them. Two rows do
 * not store anything and instead open the birthday reminder screen and the five-element color
 * screen.
 */
package com.evdatix.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.evdatix.utils.SharePreferenceUtils;
import com.evdatix.utils.ToolsUtil;
import com.evdatix.view.MyDialog;
import com.evdatix.zhulubazipaipan.BirthdayNotiFySetActivity;
import com.evdatix.zhulubazipaipan.ColorSetActivity;
import com.evdatix.zhulubazipaipan.MainActivity;
import com.evdatix.zhulubazipaipan.R;

/**
 * Used as the click listener for the back button and the two navigation rows; the toggles and the
 * reset button use their own inline listeners instead.
 */
public class FaveFragment extends Fragment implements View.OnClickListener {

	private ImageButton fave_title_back;
	private RelativeLayout birthday_fave_time_bt, fave_wx_color_bt;// 生日提醒和五行配色
	private ToggleButton fave_pp_set_bt, fave_zishi_time_bt,// “细盘”的开关
			fave_xply_set_bt,
			fave_shensha_sizhu_bt,// “四柱神煞”的开关
			fave_dayun_shensha_set_bt, fave_kw_set_bt,// “空亡”的开关,
			fave_nayin_set_bt,// “纳音”的开关
			fave_lnshensha_set_bt,// 流年神煞
			fave_tianyi_set_bt,// 天乙马虎查询
			fave_animal_set,// 作用与生肖换算方法
			fave_yongshen_set_bt,// 用神
			fave_riyun_bt,// 日元
			fave_zizuo_set_bt,// 自做长生
			fave_xingyun_set_bt;// 星运按钮
	/**
	 * Assigned in initDialog, which onCreateView runs right after init, so it is set before the
	 * reset button's listener can call show().
	 */
	private MyDialog dialog;// 重置确认对话框
	private Button fave_reset_bt;// 重置所有按钮
	/**
	 * Shown or hidden only when setDefault runs, based on MainActivity.hasBirthdayMsg at that
	 * moment.
	 */
	private View fave_birthday_new_v;// 生日提醒更新label

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflated with a null root, so the root's layout params from XML are not applied here;
		// the fragment manager attaches the returned view.
		View view = inflater.inflate(R.layout.fragment_fave_view, null);
		init(view);
		initDialog();
		return view;
	}

	private void init(View view) {
		fave_title_back = (ImageButton) view.findViewById(R.id.fave_title_back);
		fave_reset_bt = (Button) view.findViewById(R.id.fave_reset_bt);
		// Reset goes through the dialog first; the defaults are only written from the dialog's
		// confirm button.
		fave_reset_bt.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.show();
			}
		});

		birthday_fave_time_bt = (RelativeLayout) view
				.findViewById(R.id.birthday_fave_time_bt);// 生日提醒
		fave_zishi_time_bt = (ToggleButton) view
				.findViewById(R.id.fave_zishi_time_bt);// 子时
		// Every toggle below follows this pattern: the listener writes isChecked to its own
		// preference immediately, so there is no separate save step and leaving the screen keeps
		// whatever was last flipped.
		fave_zishi_time_bt
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							Log.i("faveset", "夜子时开启");
							SharePreferenceUtils.changeFaverSetZishi(
									getContext(), true);
						} else {
							Log.i("faveset", "夜子时关闭");
							SharePreferenceUtils.changeFaverSetZishi(
									getContext(), false);
						}

					}
				});

		fave_pp_set_bt = (ToggleButton) view.findViewById(R.id.fave_pp_set_bt);// 细盘
		fave_pp_set_bt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					Log.i("faveset", "进入细盘开启");
					SharePreferenceUtils.changeFaverSetXiPan(getContext(), true);
				} else {
					Log.i("faveset", "进入细盘关闭");
					SharePreferenceUtils.changeFaverSetXiPan(getContext(),
							false);
				}

			}
		});

		fave_xply_set_bt = (ToggleButton) view
				.findViewById(R.id.fave_xply_set_bt);// 细盘流月
		fave_xply_set_bt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					Log.i("faveset", "进入细盘开启");
					SharePreferenceUtils.changeXPLiuYueState(getContext(), true);
				} else {
					Log.i("faveset", "进入细盘关闭");
					SharePreferenceUtils.changeXPLiuYueState(getContext(),
							false);
				}

			}
		});

		fave_nayin_set_bt = (ToggleButton) view
				.findViewById(R.id.fave_nayin_set_bt);// 纳音
		fave_nayin_set_bt
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							Log.i("faveset", "显示纳音查询");
							SharePreferenceUtils.changeNaYinState(
									getContext(), true);
						} else {
							Log.i("faveset", "关闭纳音查询");
							SharePreferenceUtils.changeNaYinState(
									getContext(), false);
						}

					}
				});

		fave_kw_set_bt = (ToggleButton) view.findViewById(R.id.fave_kw_set_bt);// 空亡
		fave_kw_set_bt
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							Log.i("faveset", "显示空亡查询");
							SharePreferenceUtils.changeKongWangState(
									getContext(), true);
						} else {
							Log.i("faveset", "关闭空亡查询");
							SharePreferenceUtils.changeKongWangState(
									getContext(), false);
						}

					}
				});

		fave_shensha_sizhu_bt = (ToggleButton) view
				.findViewById(R.id.fave_base_sizhushensha_set_bt);// 四柱神煞
		fave_shensha_sizhu_bt
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							Log.i("faveset", "显示神煞查询");
							SharePreferenceUtils.changeSiZhuShenShaState(
									getContext(), true);
						} else {
							Log.i("faveset", "关闭神煞查询");
							SharePreferenceUtils.changeSiZhuShenShaState(
									getContext(), false);
						}

					}
				});

		fave_dayun_shensha_set_bt = (ToggleButton) view
				.findViewById(R.id.fave_dayun_shensha_set_bt);// 大运神煞
		fave_dayun_shensha_set_bt
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							SharePreferenceUtils.changeDaYunShenShaState(
									getContext(), true);
						} else {
							SharePreferenceUtils.changeDaYunShenShaState(
									getContext(), false);
						}

					}
				});

		fave_lnshensha_set_bt = (ToggleButton) view
				.findViewById(R.id.fave_lnshensha_set_bt);// 流年神煞
		fave_lnshensha_set_bt
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							Log.i("faveset", "开启流年神煞");
							SharePreferenceUtils.changeLiuNianShenSha(
									getContext(), true);
						} else {
							Log.i("faveset", "关闭流年神煞");
							SharePreferenceUtils.changeLiuNianShenSha(
									getContext(), false);
						}

					}
				});

		fave_xingyun_set_bt = (ToggleButton) view
				.findViewById(R.id.fave_xingyun_set_bt);// 大运星运
		fave_xingyun_set_bt
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							Log.i("faveset", "显示星运");
							SharePreferenceUtils.changeXingYunState(
									getContext(), true);
						} else {
							Log.i("faveset", "关闭星运");
							SharePreferenceUtils.changeXingYunState(
									getContext(), false);
						}

					}
				});

		fave_zizuo_set_bt = (ToggleButton) view
				.findViewById(R.id.fave_zizuo_set_bt);// 流年自坐长生
		fave_zizuo_set_bt
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							Log.i("faveset", "开启自做长生");
							SharePreferenceUtils.changeZiZuoCS(getContext(),
									true);
						} else {
							Log.i("faveset", "关闭自做长生");
							SharePreferenceUtils.changeZiZuoCS(getContext(),
									false);
						}

					}
				});

		fave_tianyi_set_bt = (ToggleButton) view
				.findViewById(R.id.fave_tianyi_set_bt);// 天乙马虎
		fave_tianyi_set_bt
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							Log.i("faveset", "天乙马虎查询开启");
							SharePreferenceUtils.changeFaverSetTianYi(
									getContext(), true);
						} else {
							Log.i("faveset", "天乙马虎查询关闭");
							SharePreferenceUtils.changeFaverSetTianYi(
									getContext(), false);
						}

					}
				});

		// The layout id spells riyuan while the field is fave_riyun_bt; both refer to this one
		// toggle.
		fave_riyun_bt = (ToggleButton) view.findViewById(R.id.fave_riyuan_set_bt);// 日元
		fave_riyun_bt
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							Log.i("faveset", "开启日元");
							SharePreferenceUtils.changeRiYuanState(
									getContext(), true);
						} else {
							Log.i("faveset", "关闭日元");
							SharePreferenceUtils.changeRiYuanState(
									getContext(), false);
						}

					}
				});

		fave_yongshen_set_bt = (ToggleButton) view
				.findViewById(R.id.fave_yongshen_set_bt);// 用神
		fave_yongshen_set_bt
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							Log.i("faveset", "开启用神查询");
							SharePreferenceUtils.changeYongShenState(
									getContext(), true);

						} else {
							Log.i("faveset", "关闭用神查询");
							SharePreferenceUtils.changeYongShenState(
									getContext(), false);
						}

					}
				});

		fave_animal_set = (ToggleButton) view
				.findViewById(R.id.fave_shengxiao_set_bt);// 生肖查询类型
		fave_animal_set
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Passes isChecked straight through, which stores the same value the
						// if/else form of the other listeners would.
						SharePreferenceUtils.changeShengXiaoMethod(
								getContext(), isChecked);

					}
				});

		fave_birthday_new_v = view.findViewById(R.id.fave_birthday_new_v);
		// 设置监听器
		fave_title_back.setOnClickListener(this);
		birthday_fave_time_bt.setOnClickListener(this);

		// 五行颜色显示
		fave_wx_color_bt = (RelativeLayout) view
				.findViewById(R.id.fave_wx_color_bt);
		fave_wx_color_bt.setOnClickListener(this);

		// Must run after the listeners are attached: setChecked fires a listener only when the
		// state actually changes, and that listener then writes the same stored value back, so the
		// preferences end up unchanged.
		setDefault();

	}

	@Override
	public void onClick(View v) {
		// Ids without a case, such as fave_title_back, pass through the switch without any action.
		switch (v.getId()) {
		case R.id.birthday_fave_time_bt:// 生日提醒
			ToolsUtil.activitySkip(getActivity(),
					BirthdayNotiFySetActivity.class, false);
			break;


		case R.id.fave_wx_color_bt:// 跳转选择颜色的界面
			ToolsUtil.activitySkip(getActivity(), ColorSetActivity.class, false);
			break;

		}

	}

	/**
	 * Reads each preference and sets the matching toggle to it; it also sets the birthday marker.
	 * Called once from init and again after a confirmed reset.
	 */
	private void setDefault() {
		// A static flag read at call time; if it changes later, the marker stays as it was until
		// setDefault runs again.
		if (MainActivity.hasBirthdayMsg) {
			fave_birthday_new_v.setVisibility(View.VISIBLE);
		} else {
			fave_birthday_new_v.setVisibility(View.GONE);
		}

		// Each if/else below is equivalent to setChecked with the returned boolean; the true and
		// false branches differ only in the argument.
		if (SharePreferenceUtils.isYeZiShi(getContext())) {
			fave_zishi_time_bt.setChecked(true);
		} else {
			fave_zishi_time_bt.setChecked(false);
		}

		if (SharePreferenceUtils.isPanPaiPageXiPan(getContext())) {// 是否显示细盘
			fave_pp_set_bt.setChecked(true);
		} else {
			fave_pp_set_bt.setChecked(false);
		}

		if (SharePreferenceUtils.isXPLiuYueShow(getContext())) {// 是否显示细盘流月
			fave_xply_set_bt.setChecked(true);
		} else {
			fave_xply_set_bt.setChecked(false);
		}

		if (SharePreferenceUtils.isNaYinShow(getContext())) {
			fave_nayin_set_bt.setChecked(true);
		} else {
			fave_nayin_set_bt.setChecked(false);
		}

		if (SharePreferenceUtils.isKongWangShow(getContext())) {
			fave_kw_set_bt.setChecked(true);
		} else {
			fave_kw_set_bt.setChecked(false);
		}

		if (SharePreferenceUtils.isSiZhuShenShaShow(getContext())) {
			fave_shensha_sizhu_bt.setChecked(true);
		} else {
			fave_shensha_sizhu_bt.setChecked(false);
		}

		if (SharePreferenceUtils.isDaYunShenShaShow(getContext())) {
			fave_dayun_shensha_set_bt.setChecked(true);
		} else {
			fave_dayun_shensha_set_bt.setChecked(false);
		}

		if (SharePreferenceUtils.isShowLiuNianShenSha(getContext())) {
			fave_lnshensha_set_bt.setChecked(true);
		} else {
			fave_lnshensha_set_bt.setChecked(false);
		}

		if (SharePreferenceUtils.isXingYunShow(getContext())) {
			fave_xingyun_set_bt.setChecked(true);
		} else {
			fave_xingyun_set_bt.setChecked(false);
		}

		if (SharePreferenceUtils.isShowZiZuoCS(getContext())) {
			fave_zizuo_set_bt.setChecked(true);
		} else {
			fave_zizuo_set_bt.setChecked(false);
		}

		if (SharePreferenceUtils.isTianYiSearchForMaHu(getContext())) {
			fave_tianyi_set_bt.setChecked(true);
		} else {
			fave_tianyi_set_bt.setChecked(false);
		}
		if (SharePreferenceUtils.isRiYuanShow(getContext())) {// 日元
			fave_riyun_bt.setChecked(true);
		} else {
			fave_riyun_bt.setChecked(false);
		}

		if (SharePreferenceUtils.isYongShenShow(getContext())) {// 用神
			fave_yongshen_set_bt.setChecked(true);
		} else {
			fave_yongshen_set_bt.setChecked(false);
		}

		if (SharePreferenceUtils.getShengXiaoMethod(getContext())) {
			fave_animal_set.setChecked(true);
		} else {
			fave_animal_set.setChecked(false);
		}
	}

	private void initDialog() {
		// Confirmation dialog for the reset; dialog_button1 applies the defaults and
		// dialog_button2 only closes it.
		dialog = new MyDialog(
				getContext(),
				R.style.Mydialog,
				new MyDialog.MyDialogListener() {
					@Override
					public void onClick(View view) {
						switch (view.getId()) {
						case R.id.dialog_button1:
							// dialog1的确定钮

							// 重置为默认盘排属性
							SharePreferenceUtils.changeFaverSetZishi(
									getContext(), false);// 夜子时
							SharePreferenceUtils.changeFaverSetXiPan(
									getContext(), false);// 细盘

							SharePreferenceUtils.changeXPLiuYueState(
									getContext(), true);// 细盘流月

							SharePreferenceUtils.changeNaYinState(getContext(),
									true);
							SharePreferenceUtils.changeKongWangState(
									getContext(), true);

							SharePreferenceUtils.changeSiZhuShenShaState(
									getContext(), true);
							SharePreferenceUtils.changeDaYunShenShaState(
									getContext(), true);
							SharePreferenceUtils.changeLiuNianShenSha(
									getContext(), true);

							SharePreferenceUtils.changeXingYunState(
									getContext(), true);

							SharePreferenceUtils.changeZiZuoCS(getContext(),
									true);
							SharePreferenceUtils.changeFaverSetTianYi(
									getContext(), false);
							SharePreferenceUtils.changeRiYuanState(
									getContext(), true);
							SharePreferenceUtils.changeYongShenState(
									getContext(), true);// 默认用神是开启的

							// These three color preferences have no toggle on this screen; they
							// are reset here so the color settings screen also returns to its
							// defaults.
							SharePreferenceUtils.changeGZColor(getContext(),
									true);
							SharePreferenceUtils.changeCGColor(getContext(),
									true);
							SharePreferenceUtils.changeLYColor(getContext(),
									true);

							SharePreferenceUtils.changeShengXiaoMethod(
									getContext(), true);

							// Brings the toggles in line with the values just written; each toggle
							// that changes fires its listener, which rewrites the same value.
							setDefault();

							// Dismissed only after all values are written and the toggles
							// refreshed.
							dialog.dismiss();
							break;

						case R.id.dialog_button2:
							// dialog1的取消按钮，不需要任何操作
							dialog.dismiss();
							break;
						}
					}
				}, "确定要进行设置重置吗？", "确定", "取消");

	}

}
