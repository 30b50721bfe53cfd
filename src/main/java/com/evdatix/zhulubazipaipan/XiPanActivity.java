/*
 * Takes a User from the launch intent, computes its chart on a background task, then builds a
 * three-page ViewPager whose fragments can fetch the result through the static getters
 * getPaiPanData and getZiZuoData. The user's note is fetched from the server first and falls back
 * to the local SQLite table; the static notes, isNoteShow and syncNote fields are shared with
 * other classes, and note changes are announced with a "NoteChange" broadcast. A receiver for
 * "BirthdayChange" and "PPUserChanged" replaces the static user, and the second action reruns the
 * chart task. The menu can render the visible page's ScrollView to a PNG in the cache folder and
 * open it in a viewer. The user must be set before the note fetch and chart task start, and init
 * runs only once a chart is ready.
 */
package com.evdatix.zhulubazipaipan;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.evdatix.api.API;
import com.evdatix.bean.BZ;
import com.evdatix.bean.BzNote;
import com.evdatix.bean.PaiPan;
import com.evdatix.bean.User;
import com.evdatix.broadcast.NetCheckUtil;
import com.evdatix.fragment.BasePanFragment;
import com.evdatix.fragment.BzMingPanFragment;
import com.evdatix.fragment.JianHuaPanFragment;
import com.evdatix.paipan.utils.CommonClass;
import com.evdatix.paipan.utils.PaiPanUtil;
import com.evdatix.utils.ApiClientUtil;
import com.evdatix.utils.ImageUtil;
import com.evdatix.utils.LogUtils;
import com.evdatix.utils.SharePreferenceUtils;
import com.evdatix.utils.SqlitDataUtil;
import com.evdatix.utils.ToolsUtil;
import com.evdatix.utils.Util;
import com.evdatix.utils.XUtilsTools;
import com.evdatix.view.MyDialog;
import com.evdatix.view.MyDialog.MyDialogListener;
import com.evdatix.view.MyNoteDialog;
import com.evdatix.view.MyNoteDialog.MyNoteDialogListener;
import com.evdatix.view.XiPanPopupMen;
import com.evdatix.view.XiPanPopupMen.MenuItemClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

/**
 * Acts as the click listener for the back button, the menu button and the floating note button,
 * while each tab label gets its own listener inside init.
 */
public class XiPanActivity extends FragmentActivity implements OnClickListener {

	private TextView tab_personel, tab_sizhu, tab_liuzhu,tab_jianhua;
	private ImageButton title_lb, title_rb;
	private ImageButton paipan_xf_bt;

	private XiPanPopupMen popup;
	private MyDialog dialog;
	private MyNoteDialog noteDialog;
	/**
	 * Static and reassigned in each onCreate, so the static getNote can only run after an instance
	 * has been created.
	 */
	private static SqlitDataUtil sqliteDataUtil;

	/**
	 * Kept static so the choice outlasts the note dialog and is passed back in each time the
	 * dialog is rebuilt.
	 */
	public static boolean isNoteShow = false;// 是否显示断事笔记

	private ProgressDialog progress;
	/**
	 * Index of the visible page, 0 to 2, seeded from the "type" extra; the screenshot item uses it
	 * to pick the ScrollView to render.
	 */
	private int content;

	/**
	 * The ScrollView of the visible page, looked up again on every page change so the screenshot
	 * matches what is shown.
	 */
	private ScrollView scrollview;
	private ArrayList<Fragment> fragments;

	public static ViewPager viewPager;

	/**
	 * Replaced by the receiver when the chart user changes; getNote, getOLNote2 and the update
	 * methods all read the guid from here.
	 */
	private static User user;
	private static PaiPan paipanData;
	public static String notes = "";// 保存笔记的全局对象

	/**
	 * Taken from the "isSave" extra, true by default; the reminder settings menu item refuses to
	 * open when it is false.
	 */
	private boolean isSave = true;// 保存排盘的数据到本地
	/**
	 * True while an online note fetch is in flight; the floating note button will not open the
	 * dialog until a callback clears it.
	 */
	public static boolean syncNote = false;// 同步网络笔记是否启动

	/**
	 * One entry per pillar in the order year, month, day and hour, filled by setZiZuoData each
	 * time a chart is computed.
	 */
	private static String[] ziZuoZT = new String[4];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The light status bar flag only changes icon colour from API 23 on; on API 21 and 22 just
		// the background colour applies.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(R.color.white_lightly));

			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		}

		setContentView(R.layout.activity_xiantianmp2);
		sqliteDataUtil = new SqlitDataUtil(this);

		IntentFilter itf = new IntentFilter();
		itf.addAction("BirthdayChange");
		itf.addAction("PPUserChanged");
		registerReceiver(userChangeReceiver, itf);
		// The launch intent must carry a serializable User under "ppUser"; with no extras at all
		// this line throws.
		user = (User) this.getIntent().getExtras().getSerializable("ppUser");
		isSave = this.getIntent().getBooleanExtra("isSave", true);
		Log.i("save", "传递过来的保存信息：" + isSave);

		// Reads user.getGuid(), so it has to follow the assignment above; the note fetch and the
		// chart task then run at the same time.
		getOLNote2(this);
		// Views are wired in init, which the task calls from onPostExecute, so no listener exists
		// until the chart has been computed.
		new GetPaiPanAndShow().execute(user);

	}

	private void init() {
		// 统计页面
		MobclickAgent.onEvent(this, "ttpp");

		title_lb = (ImageButton) findViewById(R.id.xtmp_title_lbt);
		title_lb.setOnClickListener(this);
		title_rb = (ImageButton) findViewById(R.id.xtmp_title_rbt);
		title_rb.setOnClickListener(this);

		content = this.getIntent().getIntExtra("type", 0);

		tab_personel = (TextView) findViewById(R.id.tab_personel);
		tab_sizhu = (TextView) findViewById(R.id.tab_sizhu);
		tab_liuzhu = (TextView) findViewById(R.id.tab_liuzhu);
		tab_jianhua = (TextView) findViewById(R.id.tab_jianhua);
		paipan_xf_bt = (ImageButton) findViewById(R.id.paipan_xf_bt);

		// The floating button is a square of side w = getXuanFuBuWidth. Its left margin is the
		// screen width minus 2w and its top margin is the screen height minus the bottom margin
		// minus 2w; with a 1080 px screen and w = 120 the left margin is 840.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ImageUtil.getXuanFuBuWidth(this),
				ImageUtil.getXuanFuBuWidth(this));
		params.setMargins(
				Util.getScreenWidth(this) - ImageUtil.getXuanFuBuWidth(this) - ImageUtil.getXuanFuBuWidth(this),
				Util.getScreenHeight(this) - ImageUtil.getXuanFuMarginBottom(this)
						- ImageUtil.getXuanFuBuWidth(this) * 2,
				ImageUtil.getXuanFuBuWidth(this), ImageUtil.getXuanFuMarginBottom(this));
		paipan_xf_bt.setLayoutParams(params);

		paipan_xf_bt.setAlpha(100);
		paipan_xf_bt.setOnClickListener(this);

		// The order here fixes the page indices that changeState, getFragmentScrollview and the
		// tab listeners rely on.
		fragments = new ArrayList<Fragment>();
		fragments.add(new BasePanFragment());
		fragments.add(new BzMingPanFragment());
		fragments.add(new JianHuaPanFragment());

		viewPager = (ViewPager) findViewById(R.id.viewPager);
		// Returns the prebuilt instances from the list instead of creating them. Each rerun of the
		// chart task calls init again and installs a new adapter with fresh fragments.
		viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return fragments.size();
			}

			@Override
			public Fragment getItem(int arg0) {
				return fragments.get(arg0);
			}
		});

		// The page listener is attached only further down, so the tab colours for the first page
		// are set by hand here.
		viewPager.setCurrentItem(content);
		changeState(content);

		scrollview = getFragmentScrollview(content);

		// Keeps tab colours, content and scrollview in step with swipes. setCurrentItem to a
		// different page also lands here, which is how tab clicks recolour the tabs.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				changeState(arg0);
				content = arg0;

				scrollview = getFragmentScrollview(arg0);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		// Only setting the same page as the current one skips onPageSelected; in that case these
		// assignments are the only updates made.
		tab_personel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				content = 0;
				viewPager.setCurrentItem(0);

				scrollview = getFragmentScrollview(0);
			}
		});
		tab_sizhu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				content = 1;
				viewPager.setCurrentItem(1);

				scrollview = getFragmentScrollview(1);
			}
		});
		tab_liuzhu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				content = 2;
				viewPager.setCurrentItem(2);
				scrollview = getFragmentScrollview(2);
			}
		});
		// Selects page 2, the same page that tab_liuzhu opens.
		tab_jianhua.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				content = 2;
				viewPager.setCurrentItem(2);
				
				scrollview = getFragmentScrollview(2);
			}
		});
	}

	/**
	 * Paints the tab for the given index gold and the other two white. Only tab_personel,
	 * tab_sizhu and tab_liuzhu are recoloured, and an index outside 0 to 2 leaves every colour as
	 * it was.
	 */
	private void changeState(int arg0) {
		switch (arg0) {
		case 0:
			tab_personel.setTextColor(getResources().getColor(R.color.gold_title_color));
			tab_sizhu.setTextColor(getResources().getColor(R.color.white_lightly));
			tab_liuzhu.setTextColor(getResources().getColor(R.color.white_lightly));
			break;
		case 1:
			tab_sizhu.setTextColor(getResources().getColor(R.color.gold_title_color));
			tab_personel.setTextColor(getResources().getColor(R.color.white_lightly));
			tab_liuzhu.setTextColor(getResources().getColor(R.color.white_lightly));
			break;
		case 2:
			tab_liuzhu.setTextColor(getResources().getColor(R.color.gold_title_color));
			tab_sizhu.setTextColor(getResources().getColor(R.color.white_lightly));
			tab_personel.setTextColor(getResources().getColor(R.color.white_lightly));
			break;
		default:
			break;
		}
	}

	/**
	 * The three checks compare view identity and are independent, so exactly one branch matches
	 * any given view.
	 */
	@Override
	public void onClick(View v) {

		if (v == title_lb) {
			this.finish();
		}

		if (v == title_rb) {
			// A new popup is built on every click, and each handled item dismisses it itself.
			popup = new XiPanPopupMen(this, new MenuItemClickListener() {
				@Override
				public void onItemClickListener(View view) {
					switch (view.getId()) {
					case R.id.xp_popup_one:
						// Looked up again just before capture, since the page's fragment view may
						// have been recreated since the last page change.
						scrollview = getFragmentScrollview(content);
						new jieTu().execute();

						popup.dismiss();
						break;
					case R.id.xp_popup_two:
						ToolsUtil.activitySkip(XiPanActivity.this, BzHeHunActivity.class, false);

						popup.dismiss();
						break;
					case R.id.xp_popup_three:

						// A logged-in user goes straight to the edit screen with edit_type 2.
						// Otherwise a dialog offers to open the login screen or to cancel.
						if (SharePreferenceUtils.getLoginState(XiPanActivity.this)) {// 已登录
							startProgressDialog("正在加载数据……");
							Intent intent = new Intent(XiPanActivity.this, EditUserActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("editUser", user);
							intent.putExtra("edit_type", 2);
							intent.putExtras(bundle);
							startActivity(intent);
							stopProgressDialog();
						} else {// 未登录
							dialog = new MyDialog(XiPanActivity.this, R.style.Mydialog, new MyDialogListener() {
								@Override
								public void onClick(View view) {
									switch (view.getId()) {
									case R.id.dialog_button1:
										ToolsUtil.activitySkip(XiPanActivity.this, LoginActivity.class, false);
										dialog.dismiss();
										break;
									case R.id.dialog_button2:
										dialog.dismiss();
										break;
									default:
										break;
									}
								}
							}, "当前未登录，请登录后使用！", "去登陆", "取消");
							dialog.show();
						}
						popup.dismiss();
						break;
					case R.id.xp_popup_four:
						// The reminder settings screen needs both stored chart data and a working
						// network connection; each missing condition has its own toast.
						if (isSave) {// 保存到本地
							if (NetCheckUtil.isNetworkConnected(XiPanActivity.this)) {
								Intent intent = new Intent();
								intent.setClass(XiPanActivity.this, PersonarlRemindSetActivity.class);
								Bundle bundle = new Bundle();
								bundle.putSerializable("UserBirthday", user);
								intent.putExtras(bundle);
								startActivity(intent);
							} else {
								LogUtils.showCenterToast(XiPanActivity.this, "当前网络不可用，该功能需要联网使用！");
							}
						} else {// 未保存到本地
							LogUtils.showCenterToast(XiPanActivity.this, "数据未做存储，不提供设置功能！");
						}
						popup.dismiss();
						break;
					default:
						break;
					}
				}
			});
			popup.showSpPop(title_rb);

		}

		if (v == paipan_xf_bt) {// 断事笔记
			// The dialog opens only once the note fetch has finished and the network is up, so it
			// never starts from a half-loaded note.
			if (!syncNote) {// 网络同步完成，且网络可用
				if (NetCheckUtil.isNetworkConnected(this)) {
					noteDialog = new MyNoteDialog(this, R.style.Mydialog, new MyNoteDialogListener() {
						@Override
						public void onClick(View view) {
							switch (view.getId()) {
							case R.id.note_close_bt:
								// The close button saves only when the dialog reports an edit, and
								// it refuses empty text. The dialog closes either way, so an empty
								// edit is dropped.
								if(noteDialog.getIsNoteChange()){
									String content = noteDialog.getNote();
									Log.i("XiPan", "输入的断事笔记内容是:" + content);
									if (content.isEmpty()) {
										LogUtils.showCenterToast(XiPanActivity.this, "保存内容不能为空！");
									} else {
										updateNote2(content);

										startProgressDialog("正在存储笔记……");
										// The request has already been sent, and the progress
										// dialog simply shows for 300 ms whatever the outcome.
										new Handler().postDelayed(new Runnable() {
											public void run() {
												stopProgressDialog();
											}
										}, 300);
									}
								}
								noteDialog.dismiss();
								break;
							case R.id.note_save_bt:
								// The save button keeps the dialog open on empty text; otherwise
								// it waits 500 ms before sending and closing. The final local
								// variable lets the delayed Runnable capture the text.
								final String content = noteDialog.getNote();
								Log.i("XiPan", "输入的断事笔记内容是:" + content);
								if (content.isEmpty()) {
									LogUtils.showCenterToast(XiPanActivity.this, "保存内容不能为空！");
								} else {
									startProgressDialog("正在存储……");

									new Handler().postDelayed(new Runnable() {
										@Override
										public void run() {
											updateNote2(content);
											noteDialog.dismiss();
											stopProgressDialog();
										}
									}, 500);
								}
								break;
							default:
								break;
							}
						}

						@Override
						public void onCheckedChanged(RadioGroup group, int checkedId) {
							// Each radio choice updates the shared flag and broadcasts
							// "NoteChange" so listeners can read isNoteShow again.
							if (checkedId == R.id.note_show_bt) {
								isNoteShow = true;
								Intent intent = new Intent();
								intent.setAction("NoteChange");
								sendBroadcast(intent);
							}
							if (checkedId == R.id.note_unshow_bt) {
								isNoteShow = false;
								Intent intent = new Intent();
								intent.setAction("NoteChange");
								sendBroadcast(intent);
							}

						}
					}, notes, isNoteShow);
					noteDialog.show();
				} else {
					LogUtils.showCenterToast(XiPanActivity.this, "笔记同步中或网络异常，请重再试。");
				}
			} else {
				LogUtils.showCenterToast(XiPanActivity.this, "笔记同步中或网络异常，请重再试。");
			}
		}
	}

	/**
	 * 获取本地数据库的断事笔记
	 * 
	 * @param context
	 */
	public static void getNote(Context context) {
		// The guid comes from the static user. A null or empty guid, or no matching row, leaves
		// notes as "", and when several rows match only the first one counts.
		String note = "";
		String guid = user.getGuid();
		if (guid != null && guid.length() > 0 && !guid.equals("")) {
			// sqlEscapeString quotes the guid, so it forms a single string literal in the where
			// clause.
			List<BzNote> list = sqliteDataUtil.selectAllNoteWhere("parentGuid=" + DatabaseUtils.sqlEscapeString(guid));
			if (list.size() > 0) {
				note = list.get(0).getNote();
			}
		}
		notes = note;
	}

	//保存笔记为本地数据库
	private void saveNote(String content){
		// Updates the in-memory note first, then replaces the database row and broadcasts
		// "NoteChange".
		notes = content;
		BzNote note = new BzNote();
		note.setParentId(user.getId());
		note.setParentGuid(user.getGuid());
		note.setNote(content);
		// Removing any row with this guid before the insert means the row getNote reads back holds
		// this content.
		sqliteDataUtil.deleteNote("parentGuid=" + DatabaseUtils.sqlEscapeString(String.valueOf(user.getGuid())));// 先删除再保存
		sqliteDataUtil.insertNoteData(note);
		Intent intent = new Intent();
		intent.setAction("NoteChange");
		sendBroadcast(intent);
		
	}
	/**
	 * 获取当前viewpager的fragment中的srollview
	 * 
	 * @param index
	 */
	private ScrollView getFragmentScrollview(int index) {
		// Each fragment class exposes its ScrollView through a static getter. An index outside 0
		// to 2 returns null.
		ScrollView view = null;
		if (index == 0) {
			view = BasePanFragment.getScrollView();
		}
		if (index == 1) {
			view = BzMingPanFragment.getScrollView();
		}
		if (index == 2) {
			view = JianHuaPanFragment.getScrollView();
		}
		Log.v("XTMP", "当前的scrollview is " + view + ",index = " + index);
		return view;
	}

	/**
	 * Passes each pillar's stem and branch names to get12ChangSheng. It runs on the chart task's
	 * worker thread and overwrites the shared static array on every run.
	 */
	private void setZiZuoData(PaiPan pp) {
		BZ bz = pp.getBz();
		ziZuoZT[0] = CommonClass.get12ChangSheng(bz.getNianGan().getName(), bz.getNianZhi().getName());
		ziZuoZT[1] = CommonClass.get12ChangSheng(bz.getYueGan().getName(), bz.getYueZhi().getName());
		ziZuoZT[2] = CommonClass.get12ChangSheng(bz.getRiGan().getName(), bz.getRiZhi().getName());
		ziZuoZT[3] = CommonClass.get12ChangSheng(bz.getShiGan().getName(), bz.getShiZhi().getName());
	}

	/**
	 * Hands out the field itself, so callers see the values written by later chart runs.
	 */
	public static String[] getZiZuoData() {
		return ziZuoZT;
	}

	public static PaiPan getPaiPanData() {
		return paipanData;
	}

	/**
	 * 执行排盘函数
	 * 
	 * @param user
	 */
	private PaiPan startPaiPan(User user) {
		// Runs inside doInBackground, so both the chart computation and setZiZuoData happen off
		// the main thread.
		PaiPanUtil pp = new PaiPanUtil(user, this);
		PaiPan p = pp.getPaiPanData();
		setZiZuoData(p);
		return p;
	}

	// 开启进度条
	private void startProgressDialog(String title) {
		// An existing dialog is reused as it is, so its message only changes after
		// stopProgressDialog has cleared it.
		if (progress == null) {
			progress = new ProgressDialog(this, R.style.MyProgressDialog);
			progress.setCanceledOnTouchOutside(false);
			progress.setMessage(title);
		}
		progress.show();
	}

	// 关闭进度条
	private void stopProgressDialog() {
		if (progress != null) {
			// Clearing the field makes the next start build a new dialog that carries the new
			// message.
			progress.dismiss();
			progress = null;
		}
	}

	/**
	 * 将ScrollView转换为Bitmap
	 */
	public static Bitmap getScrollViewBitmap(ScrollView scrollView) {
		// Summing the children's heights captures the full scrollable content rather than only the
		// visible part.
		int h = 0;
		for (int i = 0; i < scrollView.getChildCount(); i++) {
			h += scrollView.getChildAt(i).getHeight();
		}
		// RGB_565 uses 2 bytes per pixel and no alpha, so a 1080 by 4000 page needs 8,640,000
		// bytes. A zero width or height makes createBitmap throw IllegalArgumentException.
		Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		// The canvas is filled first because RGB_565 has no transparency, and areas the views
		// leave undrawn would otherwise stay black.
		canvas.drawColor(scrollView.getResources().getColor(R.color.white_lightly));
		scrollView.draw(canvas);
		return bitmap;
	}

	/**
	 * 截图异步任务
	 */
	class jieTu extends AsyncTask<Void, Void, Intent> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			startProgressDialog("正在截图...");
		}

		@Override
		protected Intent doInBackground(Void... params) {

			Intent intent = new Intent(XiPanActivity.this, ImageLookUpActivity.class);
			// The quality value has no effect for PNG, which is lossless. The PNG goes to a file in
			// the cache folder and only its path travels to the viewer, since a long page's bytes
			// would pass the binder's limit for an intent extra.
			File file = new File(getCacheDir(), "jietu.png");
			try {
				FileOutputStream out = new FileOutputStream(file);
				getScrollViewBitmap(scrollview).compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The "bitmap" extra holds the file path, not image data.
			intent.putExtra("bitmap", file.getPath());
			return intent;
		}

		@Override
		protected void onPostExecute(Intent result) {
			super.onPostExecute(result);
			stopProgressDialog();
			XiPanActivity.this.startActivity(result);
		}

	}

	/**
	 * 获取排盘数据异步任务
	 */
	class GetPaiPanAndShow extends AsyncTask<User, Void, PaiPan> {
		@Override
		protected void onPreExecute() {
			startProgressDialog("正在排盘，请稍后....");
		}

		@Override
		protected PaiPan doInBackground(User... params) {
			PaiPan pp = startPaiPan(params[0]);
			return pp;
		}

		@Override
		protected void onPostExecute(PaiPan result) {
			super.onPostExecute(result);
			paipanData = result;
			init();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					stopProgressDialog();

				}
			}, 500);

		}
	}

	/**
	 * 当前命盘用户变化时的广播接收
	 */
	private BroadcastReceiver userChangeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A changed birthday only replaces the user and does not recompute the chart; a
			// changed chart user triggers a full rerun.
			if (intent.getAction().equals("BirthdayChange")) {
				user = (User) intent.getExtras().getSerializable("changedUser");
			}
			if (intent.getAction().equals("PPUserChanged")) {// 换命盘后重新排盘
				user = (User) intent.getExtras().getSerializable("changPPUser");
				new GetPaiPanAndShow().execute(user);
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate, so the receiver lives exactly as long as the
		// activity.
		unregisterReceiver(userChangeReceiver);
	}

	/**
	 * 获取在线笔记
	 * 
	 * @param context
	 */
	private void getOLNote(Context context) {
		// Same request as getOLNote2, but made through ApiClientUtil's AjaxCallBack. The response
		// JSON carries code, message and data, and a code of 0 means success.
		syncNote = true;
		String url = API.GET_NOTES + user.getGuid();
		ApiClientUtil api = new ApiClientUtil();
		api.Get(url, new AjaxCallBack<Object>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// 无网络或网络不可用，则从数据库获取
				super.onFailure(t, errorNo, strMsg);
				getNote(context);
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				syncNote = false;
				String resp = t.toString();
				try {
					JSONObject object = new JSONObject(resp);
					Log.i("XiPan", "获取笔记返回数据：" + object);
					int code = object.getInt("code");
					String message = object.getString("message");
					if (code == 0) {
						notes = object.getString("data");
						// A JSON null in "data" comes back from getString as the text "null", so
						// it is mapped to an empty note here.
						if (notes == null || notes.equals("null") || notes.equals("")) {
							notes = "";
						}
					} else {
						Log.e("XiPan", "获取笔记失败，errNo:" + code + ",message:" + message);
						// 从数据库反取一次
						getNote(context);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 获取在线笔记
	 * 
	 * @param context
	 */
	private void getOLNote2(Context context) {
		// Every callback clears syncNote, and onFinished runs after the others as a final reset.
		// The local note is used on a network error, a non-zero code or malformed JSON.
		syncNote = true;
		String url = API.GET_NOTES + user.getGuid();
		
		XUtilsTools xget = new XUtilsTools();
		xget.Get(url, new CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException arg0) {
				XiPanActivity.syncNote = false;
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				XiPanActivity.syncNote = false;
				getNote(context);
			}

			@Override
			public void onFinished() {
				XiPanActivity.syncNote = false;
			}

			@Override
			public void onSuccess(String resp) {
				syncNote = false;
				try {
					JSONObject object = new JSONObject(resp);
					Log.i("XiPan", "获取笔记返回数据：" + object);
					int code = object.getInt("code");
					String message = object.getString("message");
					if (code == 0) {
						notes = object.getString("data");
						if (notes == null || notes.equals("null") || notes.equals("")) {
							notes = "";
						}
					} else {
						// A non-zero code falls back to the note in the local database.
						Log.e("XiPan", "获取笔记失败，errNo:" + code + ",message:" + message);
						getNote(context);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					getNote(context);
				}
			}
		});
	}

	/**
	 * 更新笔记
	 * 
	 * @param content
	 */
	private void updateNote(final String content) {
		// Posts UserGuid and Content. Code 0 adopts the text, shows the server message and
		// broadcasts "NoteChange"; a request failure or any other code stores the note locally
		// through saveNote.
		String url = API.POST_UPDATE_NOTE;
		AjaxParams param = new AjaxParams();
		param.put("UserGuid", user.getGuid());
		param.put("Content", content);
		ApiClientUtil api = new ApiClientUtil();
		api.Post(url, param, new AjaxCallBack<Object>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Log.e("XiPan", "获取笔记失败，errorNo:" + errorNo + ",strMsg:" + strMsg);
				saveNote(content);
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				String resp = t.toString();
				try {
					JSONObject object = new JSONObject(resp);
					Log.i("XiPan", "更新笔记返回数据：" + object);
					int code = object.getInt("code");
					String message = object.getString("message");
					if (code == 0) {// 表示更新笔记成功
						LogUtils.showCenterToast(XiPanActivity.this, message);
						notes = content;
						Intent intent = new Intent();
						intent.setAction("NoteChange");
						sendBroadcast(intent);
					} else {// 更新失败时保存到本地数据库
						saveNote(content);
						Log.e("XiPan", "获取笔记失败，errNo:" + code + ",message:" + message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	//使用xutis网络请求工具修改网络笔记内容
	private void updateNote2(final String content) {
		// Same update flow as updateNote, through XUtilsTools. If building the request throws
		// JSONException, the note is neither sent nor saved locally.
		String url = API.POST_UPDATE_NOTE;
		XUtilsTools xapi = new XUtilsTools();
		try {
			xapi.Post(url, user.getGuid(), content,new CommonCallback<String>() {

				@Override
				public void onCancelled(CancelledException arg0) {
				}
				
				@Override
				public void onError(Throwable arg0, boolean arg1) {
					Log.e("XiPan", "获取笔记失败，boolean:" + arg1 + ",Throwable:" + arg0);
					// A failed request keeps the text in the local database so getNote can restore
					// it later.
					saveNote(content);
				}
				@Override
				public void onFinished() {
				}
				@Override
				public void onSuccess(String resp) {
					try {
						JSONObject object = new JSONObject(resp);
						Log.i("XiPan", "更新笔记返回数据：" + object);
						int code = object.getInt("code");
						String message = object.getString("message");
						if (code == 0) {// 表示更新笔记成功
							LogUtils.showCenterToast(XiPanActivity.this, message);
							notes = content;
							Intent intent = new Intent();
							intent.setAction("NoteChange");
							sendBroadcast(intent);
						} else {// 更新失败时保存到本地数据库
							saveNote(content);
							Log.e("XiPan", "获取笔记失败，errNo:" + code + ",message:" + message);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
