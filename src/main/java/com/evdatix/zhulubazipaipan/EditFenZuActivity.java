/*
 * Screen that adds, renames or deletes a group, in a mode picked by the "type" intent extra.
 * onCreate reads the "UserType" and "type" extras, then initView wires the views and setDefault
 * adapts the layout to the mode. The right title button checks the name and, after a MyDialog
 * confirmation, calls addFenZuForService or updateFenZu; the delete button confirms and then calls
 * deleteFenZu. On success each request updates MainActivity's group list through its static
 * methods, sends a broadcast, and finishes; delete also moves local records out of the removed
 * group.
 */
package com.evdatix.zhulubazipaipan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evdatix.api.API;
import com.evdatix.bean.FenZu;
import com.evdatix.bean.User;
import com.evdatix.bean.User2;
import com.evdatix.bean.UserType;
import com.evdatix.utils.ApiClientUtil;
import com.evdatix.utils.LogUtils;
import com.evdatix.utils.SharePreferenceUtils;
import com.evdatix.utils.SqlitDataUtil;
import com.evdatix.utils.StringUtils;
import com.evdatix.view.MyDialog;
import com.evdatix.view.MyDialog.MyDialogListener;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class EditFenZuActivity extends Activity implements OnClickListener {

	private ImageButton editfz_title_lbt;
	private TextView editfz_title_rbt, editfz_title,add_fenzu_tag;
	private EditText edntfz_edittext;
	private Button editfz_delete_bt;

	/**
	 * tag is the log tag; type holds the mode, where setDefault treats anything other than "edit"
	 * as add mode and onClick treats anything other than "add" as edit mode.
	 */
	private String tag = "EditFenZu", type;
	private SqlitDataUtil sq;
	private UserType userType; // 用户类型实例
	private MyDialog dialog;
	/**
	 * Group guid written into local User and User2 records by deleteGroup when their own group is
	 * deleted.
	 */
	private String default_groupGuid = "00000000-0000-0000-0000-000000000000";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_fenzu);
		sq = new SqlitDataUtil(this);
		userType = (UserType) getIntent().getExtras().getSerializable(
				"UserType");
		type = getIntent().getStringExtra("type");
		initView();
		setDefault();
	}

	private void initView() {
		editfz_title_lbt = (ImageButton) this
				.findViewById(R.id.editfz_title_lbt);
		editfz_title_rbt = (TextView) this.findViewById(R.id.editfz_title_rbt);
		editfz_title = (TextView) this.findViewById(R.id.editfz_title);
		add_fenzu_tag = (TextView) this.findViewById(R.id.add_fenzu_tag);

		edntfz_edittext = (EditText) this.findViewById(R.id.edntfz_edittext);
		// 设置输入类型
		InputFilter filter = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				for (int i = start; i < end; i++) {
					if (!StringUtils.isChinese(source.charAt(i))) {
						return "";
					}
				}
				return null;
			}
		};
		// The custom filter runs before LengthFilter(2), so the field never holds more than two
		// characters.
		edntfz_edittext.setFilters(new InputFilter[] { filter,
				new LengthFilter(2) });
		editfz_delete_bt = (Button) this.findViewById(R.id.editfz_delete_bt);
		editfz_title_lbt.setOnClickListener(this);
		editfz_title_rbt.setOnClickListener(this);
		editfz_delete_bt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.editfz_title_lbt:
			finish();
			break;
		case R.id.editfz_title_rbt: // 增加或编辑分组名称
			// Trimmed text is checked; because input is capped at two characters, the length test
			// only rejects one-character names such as a single typed character.
			final String name = edntfz_edittext.getText().toString().trim();
			if (name.isEmpty()) {
				LogUtils.showCenterToast(this, "分组名称不能为空！");
			} else if (name.length() != 2) {
				LogUtils.showCenterToast(this, "分组名称少于2字！");
			} else {
				// In add mode the dialog confirms and sends the name to the server; nothing
				// changes locally until the response arrives.
				if (type.equals("add")) {
					dialog = new MyDialog(EditFenZuActivity.this,
							"是否确定新增类别" + name + "？", R.style.Mydialog,
							new MyDialogListener() {

								@Override
								public void onClick(View view) {
									switch (view.getId()) {
									case R.id.dialog_button1: // 确认
										addFenZuForService(name);
										// The dialog closes right after the asynchronous request
										// starts; the result is handled later in the callback.
										dialog.dismiss();
										break;

									case R.id.dialog_button2:
										dialog.dismiss();
										break;
									}
								}
							});
					dialog.show();
				} else {
					// Saving an unchanged name in edit mode just closes the screen without a
					// request.
					if (name.equals(userType.getName())) {
						finish();
					} else {
						dialog = new MyDialog(EditFenZuActivity.this,
								"确定将【" + userType.getName() + "】修改为【"
										+ name + "】？", R.style.Mydialog,
								new MyDialogListener() {

									@Override
									public void onClick(View view) {
										switch (view.getId()) {
										case R.id.dialog_button1: // 确认
											updateFenZu(name,
													userType.getGroupGuid());
											dialog.dismiss();
											break;

										case R.id.dialog_button2:
											dialog.dismiss();
											break;
										}
									}
								});
						dialog.show();
					}

				}
			}

			break;
		case R.id.editfz_delete_bt:
			dialog = new MyDialog(EditFenZuActivity.this, "确定删除该分类？",
					R.style.Mydialog, new MyDialogListener() {
						public void onClick(View view) {
							switch (view.getId()) {
							case R.id.dialog_button1: // 确认
								// Deletes the group of the UserType passed in by the intent, so
								// edit mode relies on that extra being present.
								deleteFenZu(userType.getGroupGuid());
								dialog.dismiss();
								break;

							case R.id.dialog_button2:
								dialog.dismiss();
								break;
							}
						}
					});
			dialog.show();
			break;
		default:
			break;
		}
	}

	/*
	 * 设置标题和默认名称
	 */
	private void setDefault() {
		// Edit mode pre-fills the current name and shows delete; add mode hides delete, sets the
		// title and shows the add hint.
		if (type.equals("edit")) {
			edntfz_edittext.setText(userType.getName());
			editfz_delete_bt.setVisibility(View.VISIBLE);
			add_fenzu_tag.setVisibility(View.GONE);
		} else {
			editfz_delete_bt.setVisibility(View.GONE);
			editfz_title.setText("添加分组");
			add_fenzu_tag.setVisibility(View.VISIBLE);
		}
	}

	/*
	 * 增加分类
	 */
	private void addFenZuForService(final String name) {
		// The user guid comes from stored preferences under "guid" and is appended as a query
		// parameter with the name.
		String userGuid = SharePreferenceUtils.getUserMsgString(
				EditFenZuActivity.this, "guid");
		String url = API.PUT_ADD_FENZU + "userGuid=" + userGuid + "&groupName="
				+ name;
		ApiClientUtil api = new ApiClientUtil();
		api.Put(url, new AjaxCallBack<Object>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtils.showCenterToast(EditFenZuActivity.this, "网络请求失败，请稍后再试！");
				Log.e(tag, "网络请求失败，errorNo：" + errorNo + ",strMsg：" + strMsg);
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				String resp = t.toString();
				try {
					JSONObject object = new JSONObject(resp);
					Log.i(tag, "添加分组返回：" + object);
					int code = object.getInt("code");
					String msg = object.getString("message");
					boolean isSuccess = object.getBoolean("isSuccess");
					// Both code 0 and isSuccess must hold; the FenZu is then built from the
					// server's returned id and name rather than the typed text.
					if (code == 0 && isSuccess) {
						JSONObject data = object.getJSONObject("data");
						String id = data.getString("id");
						String name = data.getString("name");
						FenZu fz = new FenZu(id, name);
						Log.i(tag, "分组Id:" + fz.toString());
						LogUtils.showCenterToast(EditFenZuActivity.this, msg);
						// 添加至类集合
						MainActivity.addFenZu(fz);
						// 刷新列表
						Intent intent = new Intent();
						intent.setAction("AddFenZu");
						sendBroadcast(intent);
						finish();
					} else {
						LogUtils.showCenterToast(EditFenZuActivity.this,
								msg);
						Log.e(tag, "网络请求失败，错误码：" + code + ",错误信息：" + msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					LogUtils.showCenterToast(EditFenZuActivity.this, "网络请求失败，请稍后再试！");
				}

			}
		});
	}

	/*
	 * 删除分组时更改关联个人数据的分组属性为默认
	 */
	private void deleteGroup(String guid) {
		List<User> list = sq.selectAll();
		List<User2> list2 = sq.selectAll2();
		if (list2.size() > 0) {
			for (int i = 0; i < list2.size(); i++) {
				User2 user = list2.get(i);
				if (user.getGroupGuid().equals(guid)) {
					user.setGroupGuid(default_groupGuid);
					sq.deleteUser2ByWhere("groupGuid ='"
							+ guid + "'");
					sq.insertData2(user);
				}
			}
		}
		if (list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				User user = list.get(i);
				if (user.getGroupGuid().equals(guid)) {
					user.setGroupGuid(default_groupGuid);
					sq.deleteData("groupGuid ='" + guid
							+ "'");
					sq.insertData(user);
				}
			}
		}
	}

	/*
	 * 删除分类
	 */
	private void deleteFenZu(final String guid) {
		// The group guid is appended directly to the delete URL.
		String url = API.DELETE_FEN_ZU + guid;
		ApiClientUtil api = new ApiClientUtil();
		api.Deletet(url, new AjaxCallBack<Object>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Log.e(tag, "网络请求失败，errorNo：" + errorNo + ",strMsg：" + strMsg);
				LogUtils.showCenterToast(EditFenZuActivity.this, "网络请求失败，请稍后再试！");
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				String resp = t.toString();
				try {
					JSONObject object = new JSONObject(resp);
					Log.i(tag, "删除分组返回信息：" + object);
					int code = object.getInt("code");
					String message = object.getString("message");
					// Unlike the add response, only code is checked here; isSuccess is not read.
					if (code == 0) {
						LogUtils.showCenterToast(EditFenZuActivity.this,
								message);
						// 主页数据更新
						FenZu fz = new FenZu(userType.getGroupGuid(),
								userType.getName());
						MainActivity.deleteFenZu(fz);
						// 更改数据关联属性
						deleteGroup(guid);
						// 刷新列表
						Intent intent = new Intent();
						intent.setAction("DeleteFenZu");
						sendBroadcast(intent);
						finish();
					} else {
						LogUtils.showCenterToast(EditFenZuActivity.this,
								message);
						Log.e(tag, "网络请求失败，错误码：" + code + ",错误信息：" + message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/*
	 * 修改分组
	 */
	private void updateFenZu(final String name, final String guid) {
		// The new name and the group guid are sent as query parameters on a POST.
		String url = API.POST_CHANGE_FENZU + "groupGuid=" + guid
				+ "&groupName=" + name;
		ApiClientUtil api = new ApiClientUtil();
		api.Post(url, new AjaxCallBack<Object>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Log.e(tag, "网络请求失败，errorNo：" + errorNo + ",strMsg：" + strMsg);
				LogUtils.showCenterToast(EditFenZuActivity.this, "网络请求失败，请稍后再试！");
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				String resp = t.toString();
				try {
					JSONObject object = new JSONObject(resp);
					Log.i(tag, "编辑分组返回信息：" + object);
					int code = object.getInt("code");
					String message = object.getString("message");
					if (code == 0) {
						LogUtils.showCenterToast(EditFenZuActivity.this,
								message);
						// 主页数据更新
						FenZu fz = new FenZu(guid, name);
						MainActivity.updateFenZu(fz);
						// 刷新列表
						Intent intent = new Intent();
						intent.setAction("updateFenZu");
						sendBroadcast(intent);
						finish();
					} else {
						LogUtils.showCenterToast(EditFenZuActivity.this,
								message);
						Log.e(tag, "网络请求失败，错误码：" + code + ",错误信息：" + message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					LogUtils.showCenterToast(EditFenZuActivity.this, "网络请求失败，请稍后再试！");
				}
			}
		});
	}

}
