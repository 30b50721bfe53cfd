/*
 * Shows a settings screen of on/off toggles whose states are stored through SharePreferenceUtils,
 * with links to the birthday notification and color setting screens. onCreate inflates the layout.
 * init then finds each view and gives every toggle a listener that writes its new state to
 * preferences at once, and it ends by calling setDefault to load the stored values into the
 * toggles. initDialog builds the reset confirmation dialog. Confirming a reset writes a fixed set
 * of default values and calls setDefault again. Toggles and preferences stay in step both ways:
 * toggles push on change, and setDefault pulls on load and after a reset.
 */
package com.evdatix.zhulubazipaipan;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.evdatix.utils.SharePreferenceUtils;
import com.evdatix.utils.ToolsUtil;
import com.evdatix.view.MyDialog;
import com.evdatix.view.MyDialog.MyDialogListener;

/**
 * 基于SharedPreference的个人喜好设置界面
 */
public class FaveActivity extends Activity implements OnClickListener {
	// 返回按钮
	private ImageButton fave_title_back;

	// 重置按钮
	private Button fave_reset_bt;

	// 子时按钮
	private ToggleButton fave_zishi_time_bt;

	// 进入细盘按钮
	private ToggleButton fave_pp_set_bt;

	// 细盘流月按钮
	private ToggleButton fave_xply_set_bt;

	// 纳音按钮
	private ToggleButton fave_nayin_set_bt;

	// 空亡按钮
	private ToggleButton fave_kw_set_bt;

	// 神煞按钮
	private ToggleButton fave_shensha_sizhu_bt;

	// 大运神煞按钮
	private ToggleButton fave_dayun_shensha_set_bt;

	// 流年神煞按钮
	private ToggleButton fave_lnshensha_set_bt;

	// 星运按钮
	private ToggleButton fave_xingyun_set_bt;

	// 自坐长生按钮
	private ToggleButton fave_zizuo_set_bt;

	// 天乙贵人是否查询马虎
	private ToggleButton fave_tianyi_set_bt;

	// 日元按钮
	private ToggleButton fave_riyun_bt;

	// 用神按钮
	private ToggleButton fave_yongshen_set_bt;

	// 太岁生肖查询方式切换按钮
	private ToggleButton fave_animal_set;

	// 生日通知设置按钮
	private RelativeLayout birthday_fave_time_bt;

	// 颜色设置按钮
	private RelativeLayout fave_wx_color_bt;

	// 生日通知按钮的通知图标
	private View fave_birthday_new_v;

	/**
	 * Built by initDialog and shown only from the reset button's listener. onCreate builds it
	 * right after init, before any tap can reach that listener.
	 */
	private MyDialog dialog;// 重置恢复默认的对话框

	/**
	 * Order matters here: the layout must be inflated before init can look views up, and init
	 * wires the reset button whose handler uses the dialog built afterwards.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fave_view);
		// findViewById only finds views after setContentView, so init cannot run earlier without
		// every view field being null.
		init();
		initDialog();
	}

	/**
	 * 喜好初始化
	 */
	private void init() {
		fave_title_back = (ImageButton) findViewById(R.id.fave_title_back);
		fave_reset_bt = (Button) findViewById(R.id.fave_reset_bt);
		// Tapping reset only opens the confirmation dialog; preferences change only when the user
		// confirms inside it.
		fave_reset_bt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.show();
			}
		});
		birthday_fave_time_bt = (RelativeLayout) findViewById(R.id.birthday_fave_time_bt);

		// Each toggle below follows one pattern: find the view, then attach a listener that passes
		// the new checked state to its own SharePreferenceUtils setter, so every change is saved
		// immediately with no save step.
		fave_zishi_time_bt = (ToggleButton) findViewById(R.id.fave_zishi_time_bt);
		// 子时切换次日 的设置
		fave_zishi_time_bt
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Both branches call the same setter and differ only in the logged
						// message; the value stored is always equal to isChecked.
						if (isChecked) {
							Log.i("faveset", "夜子时开启");
							SharePreferenceUtils.changeFaverSetZishi(
									FaveActivity.this, true);
						} else {
							Log.i("faveset", "夜子时关闭");
							SharePreferenceUtils.changeFaverSetZishi(
									FaveActivity.this, false);
						}
					}
				});
		// 进入细盘 的设置
		fave_pp_set_bt = (ToggleButton) findViewById(R.id.fave_pp_set_bt);
		// Controls the preference read back by isPanPaiPageXiPan in setDefault.
		fave_pp_set_bt
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							Log.i("faveset", "进入细盘开启");
							SharePreferenceUtils.changeFaverSetXiPan(
									FaveActivity.this, true);
						} else {
							Log.i("faveset", "进入细盘关闭");
							SharePreferenceUtils.changeFaverSetXiPan(
									FaveActivity.this, false);
						}
					}
				});
		// 详排流月 的设置
		fave_xply_set_bt = (ToggleButton) findViewById(R.id.fave_xply_set_bt);
		// Stores through changeXPLiuYueState and is read back by isXPLiuYueShow.
		fave_xply_set_bt
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							Log.i("faveset", "进入细盘开启");
							SharePreferenceUtils.changeXPLiuYueState(
									FaveActivity.this, true);
						} else {
							Log.i("faveset", "进入细盘关闭");
							SharePreferenceUtils.changeXPLiuYueState(
									FaveActivity.this, false);
						}
					}
				});
		// 纳音 的设置
		fave_nayin_set_bt = (ToggleButton) findViewById(R.id.fave_nayin_set_bt);
		// Stores through changeNaYinState and is read back by isNaYinShow.
		fave_nayin_set_bt
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							Log.i("faveset", "显示纳音查询");
							SharePreferenceUtils.changeNaYinState(
									FaveActivity.this, true);
						} else {
							Log.i("faveset", "关闭纳音查询");
							SharePreferenceUtils.changeNaYinState(
									FaveActivity.this, false);
						}
					}
				});

		// 空亡 的设置
		fave_kw_set_bt = (ToggleButton) findViewById(R.id.fave_kw_set_bt);
		// Stores through changeKongWangState and is read back by isKongWangShow.
		fave_kw_set_bt
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							Log.i("faveset", "显示空亡查询");
							SharePreferenceUtils.changeKongWangState(
									FaveActivity.this, true);
						} else {
							Log.i("faveset", "关闭空亡查询");
							SharePreferenceUtils.changeKongWangState(
									FaveActivity.this, false);
						}
					}
				});

		// 神煞 的设置
		fave_shensha_sizhu_bt = (ToggleButton) findViewById(R.id.fave_base_sizhushensha_set_bt);
		// The view id used here differs from the field name; the toggle stores through
		// changeSiZhuShenShaState.
		fave_shensha_sizhu_bt
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							Log.i("faveset", "显示神煞查询");
							SharePreferenceUtils.changeSiZhuShenShaState(
									FaveActivity.this, true);
						} else {
							Log.i("faveset", "关闭神煞查询");
							SharePreferenceUtils.changeSiZhuShenShaState(
									FaveActivity.this, false);
						}
					}
				});

		// 大运神煞 的设置
		fave_dayun_shensha_set_bt = (ToggleButton) findViewById(R.id.fave_dayun_shensha_set_bt);
		fave_dayun_shensha_set_bt
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Unlike its siblings, this listener writes the state without logging it.
						if (isChecked) {
							SharePreferenceUtils.changeDaYunShenShaState(
									FaveActivity.this, true);
						} else {
							SharePreferenceUtils.changeDaYunShenShaState(
									FaveActivity.this, false);
						}
					}
				});

		// 流年神煞 的设置
		fave_lnshensha_set_bt = (ToggleButton) findViewById(R.id.fave_lnshensha_set_bt);
		// Stores through changeLiuNianShenSha and is read back by isShowLiuNianShenSha.
		fave_lnshensha_set_bt
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							Log.i("faveset", "开启流年神煞");
							SharePreferenceUtils.changeLiuNianShenSha(
									FaveActivity.this, true);
						} else {
							Log.i("faveset", "关闭流年神煞");
							SharePreferenceUtils.changeLiuNianShenSha(
									FaveActivity.this, false);
						}
					}
				});

		// 星运 的设置
		fave_xingyun_set_bt = (ToggleButton) findViewById(R.id.fave_xingyun_set_bt);
		// Stores through changeXingYunState and is read back by isXingYunShow.
		fave_xingyun_set_bt
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							Log.i("faveset", "显示星运");
							SharePreferenceUtils.changeXingYunState(
									FaveActivity.this, true);
						} else {
							Log.i("faveset", "关闭星运");
							SharePreferenceUtils.changeXingYunState(
									FaveActivity.this, false);
						}
					}
				});

		// 自坐 的设置
		fave_zizuo_set_bt = (ToggleButton) findViewById(R.id.fave_zizuo_set_bt);
		// Stores through changeZiZuoCS and is read back by isShowZiZuoCS.
		fave_zizuo_set_bt
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							Log.i("faveset", "开启自做长生");
							SharePreferenceUtils.changeZiZuoCS(
									FaveActivity.this, true);
						} else {
							Log.i("faveset", "关闭自做长生");
							SharePreferenceUtils.changeZiZuoCS(
									FaveActivity.this, false);
						}
					}
				});

		// 天乙贵人查询是否查询马虎的设置
		fave_tianyi_set_bt = (ToggleButton) findViewById(R.id.fave_tianyi_set_bt);
		// Stores through changeFaverSetTianYi and is read back by isTianYiSearchForMaHu.
		fave_tianyi_set_bt
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							Log.i("faveset", "天乙马虎查询开启");
							SharePreferenceUtils.changeFaverSetTianYi(
									FaveActivity.this, true);
						} else {
							Log.i("faveset", "天乙马虎查询关闭");
							SharePreferenceUtils.changeFaverSetTianYi(
									FaveActivity.this, false);
						}
					}
				});

		// 日元 的设置
		fave_riyun_bt = (ToggleButton) findViewById(R.id.fave_riyuan_set_bt);
		// The field is named fave_riyun_bt but is bound to the fave_riyuan_set_bt view.
		fave_riyun_bt
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							Log.i("faveset", "开启日元");
							SharePreferenceUtils.changeRiYuanState(
									FaveActivity.this, true);
						} else {
							Log.i("faveset", "关闭日元");
							SharePreferenceUtils.changeRiYuanState(
									FaveActivity.this, false);
						}
					}
				});

		// 用神 的设置
		fave_yongshen_set_bt = (ToggleButton) findViewById(R.id.fave_yongshen_set_bt);
		// Stores through changeYongShenState and is read back by isYongShenShow.
		fave_yongshen_set_bt
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							Log.i("faveset", "开启用神查询");
							SharePreferenceUtils.changeYongShenState(
									FaveActivity.this, true);
						} else {
							Log.i("faveset", "关闭用神查询");
							SharePreferenceUtils.changeYongShenState(
									FaveActivity.this, false);
						}
					}
				});

		// 生肖查询方式 的设置
		fave_animal_set = (ToggleButton) findViewById(R.id.fave_shengxiao_set_bt);
		fave_animal_set
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Passes isChecked straight through instead of branching, so the result
						// matches the other toggles with no logging.
						SharePreferenceUtils.changeShengXiaoMethod(
								FaveActivity.this, isChecked);
					}
				});

		// Indicator dot whose visibility setDefault sets from MainActivity's birthday flag.
		fave_birthday_new_v = findViewById(R.id.fave_birthday_new_v);

		// The back button, birthday row and color row share this activity's onClick, which tells
		// them apart by view id.
		fave_title_back.setOnClickListener(this);
		birthday_fave_time_bt.setOnClickListener(this);
		// 颜色设置页
		fave_wx_color_bt = (RelativeLayout) findViewById(R.id.fave_wx_color_bt);
		fave_wx_color_bt.setOnClickListener(this);
		// Runs after every listener is attached. ToggleButton.setChecked calls the listener only
		// when the checked state changes, so a toggle switched on here writes back the value it
		// just read. For example, a stored true on an unchecked toggle fires the listener with
		// true and stores true again, leaving the preference unchanged.
		setDefault();
	}

	@Override
	public void onClick(View v) {
		// Dispatch on the clicked view's id; any id not listed reaches the default case and
		// nothing happens.
		switch (v.getId()) {
		case R.id.fave_title_back:
			// Closes this screen. Nothing needs saving first because every toggle change has
			// already been written.
			finish();
			break;
		case R.id.birthday_fave_time_bt:
			// Opens the birthday notification settings screen.
			ToolsUtil.activitySkip(this, BirthdayNotiFySetActivity.class, false);
			break;
		case R.id.fave_wx_color_bt:
			// Opens the color settings screen. The color preferences are not shown as toggles
			// here, but the reset dialog also rewrites them.
			ToolsUtil.activitySkip(this, ColorSetActivity.class, false);
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化按钮状态
	 */
	private void setDefault() {
		// Reads a static flag held by MainActivity. The flag is checked only when setDefault runs,
		// at creation and after a reset, so later changes to it are not shown until one of those
		// happens again. GONE also removes the dot from the layout rather than just hiding it.
		if (MainActivity.hasBirthdayMsg) {
			fave_birthday_new_v.setVisibility(View.VISIBLE);
		} else {
			fave_birthday_new_v.setVisibility(View.GONE);
		}
		// Each block below copies one stored boolean into its toggle: a true result checks it and
		// a false one unchecks it, so the toggle ends up equal to the stored value.
		if (SharePreferenceUtils.isYeZiShi(this)) {
			fave_zishi_time_bt.setChecked(true);
		} else {
			fave_zishi_time_bt.setChecked(false);
		}
		if (SharePreferenceUtils.isPanPaiPageXiPan(this)) {
			fave_pp_set_bt.setChecked(true);
		} else {
			fave_pp_set_bt.setChecked(false);
		}
		if (SharePreferenceUtils.isXPLiuYueShow(this)) {
			fave_xply_set_bt.setChecked(true);
		} else {
			fave_xply_set_bt.setChecked(false);
		}
		if (SharePreferenceUtils.isNaYinShow(this)) {
			fave_nayin_set_bt.setChecked(true);
		} else {
			fave_nayin_set_bt.setChecked(false);
		}
		if (SharePreferenceUtils.isKongWangShow(this)) {
			fave_kw_set_bt.setChecked(true);
		} else {
			fave_kw_set_bt.setChecked(false);
		}
		if (SharePreferenceUtils.isSiZhuShenShaShow(this)) {
			fave_shensha_sizhu_bt.setChecked(true);
		} else {
			fave_shensha_sizhu_bt.setChecked(false);
		}
		if (SharePreferenceUtils.isDaYunShenShaShow(this)) {
			fave_dayun_shensha_set_bt.setChecked(true);
		} else {
			fave_dayun_shensha_set_bt.setChecked(false);
		}
		if (SharePreferenceUtils.isShowLiuNianShenSha(this)) {
			fave_lnshensha_set_bt.setChecked(true);
		} else {
			fave_lnshensha_set_bt.setChecked(false);
		}
		if (SharePreferenceUtils.isXingYunShow(this)) {
			fave_xingyun_set_bt.setChecked(true);
		} else {
			fave_xingyun_set_bt.setChecked(false);
		}
		// The extra blank line in this branch has no effect; the logic is the same as the blocks
		// around it.
		if (SharePreferenceUtils.isShowZiZuoCS(this)) {
			fave_zizuo_set_bt.setChecked(true);

		} else {
			fave_zizuo_set_bt.setChecked(false);
		}
		if (SharePreferenceUtils.isTianYiSearchForMaHu(this)) {
			fave_tianyi_set_bt.setChecked(true);
		} else {
			fave_tianyi_set_bt.setChecked(false);
		}
		if (SharePreferenceUtils.isRiYuanShow(this)) {
			fave_riyun_bt.setChecked(true);
		} else {
			fave_riyun_bt.setChecked(false);
		}
		if (SharePreferenceUtils.isYongShenShow(this)) {
			fave_yongshen_set_bt.setChecked(true);
		} else {
			fave_yongshen_set_bt.setChecked(false);
		}

		// The zodiac lookup method is stored as a boolean, and true maps to the checked state.
		if (SharePreferenceUtils.getShengXiaoMethod(this)) {
			fave_animal_set.setChecked(true);
		} else {
			fave_animal_set.setChecked(false);
		}

	}

	/**
	 * init custom dialog
	 */
	private void initDialog() {
		// Builds the confirmation dialog with the Mydialog style, a click listener, the question
		// text and the confirm and cancel labels. The same instance is reused on every reset tap.
		dialog = new MyDialog(this, R.style.Mydialog, new MyDialogListener() {

			@Override
			public void onClick(View view) {
				// The listener receives whichever dialog button was pressed: dialog_button1
				// confirms the reset and dialog_button2 cancels it.
				switch (view.getId()) {
				// Confirming writes fixed defaults: 夜子时, 进入细盘 and 天乙马虎 turn off, every other
				// toggle turns on, and the three color flags and the zodiac method are set to
				// true. setDefault then reloads the toggles, and any listeners it fires store the
				// same values again.
				case R.id.dialog_button1:

					// .......重置操作......//
					// 夜子时
					SharePreferenceUtils.changeFaverSetZishi(FaveActivity.this,
							false);
					// 进入细盘
					SharePreferenceUtils.changeFaverSetXiPan(FaveActivity.this,
							false);
					// 细盘流月
					SharePreferenceUtils.changeXPLiuYueState(FaveActivity.this,
							true);
					// 纳音查询
					SharePreferenceUtils
							.changeNaYinState(FaveActivity.this, true);
					// 空亡查询
					SharePreferenceUtils.changeKongWangState(
							FaveActivity.this, true);
					// 四柱神煞查询
					SharePreferenceUtils.changeSiZhuShenShaState(
							FaveActivity.this, true);
					// 大运神煞
					SharePreferenceUtils.changeDaYunShenShaState(
							FaveActivity.this, true);
					// 流年神煞查询
					SharePreferenceUtils.changeLiuNianShenSha(
							FaveActivity.this, true);
					// 星运查询
					SharePreferenceUtils.changeXingYunState(FaveActivity.this,
							true);
					// 是否自做长生
					SharePreferenceUtils.changeZiZuoCS(FaveActivity.this, true);
					// 马虎查询天乙贵人
					SharePreferenceUtils.changeFaverSetTianYi(
							FaveActivity.this, false);
					// 日元
					SharePreferenceUtils
							.changeRiYuanState(FaveActivity.this, true);
					// 用神查询
					SharePreferenceUtils.changeYongShenState(
							FaveActivity.this, true);
					// 干支颜色
					SharePreferenceUtils.changeGZColor(FaveActivity.this, true);
					// 藏干颜色
					SharePreferenceUtils.changeCGColor(FaveActivity.this, true);
					// 流月颜色
					SharePreferenceUtils
							.changeLYColor(FaveActivity.this, true);
					// 生肖查询方式
					SharePreferenceUtils.changeShengXiaoMethod(
							FaveActivity.this, true);
					// 刷新按钮状态
					setDefault();

					// The dialog closes only after the defaults are written and the toggles
					// refreshed.
					dialog.dismiss();
					break;
				case R.id.dialog_button2:
					// Cancelling closes the dialog and writes nothing, so the current settings
					// stay as they are.
					dialog.dismiss();
					break;
				default:
					break;
				}
			}
		}, "确定要进行设置重置吗？", "确定", "取消");
	}
}
