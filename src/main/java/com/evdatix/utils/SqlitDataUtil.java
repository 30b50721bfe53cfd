/*
 * Wraps one afinal FinalDb handle over the bzpp.db database and offers save, find, update and
 * delete calls for User, User2, BzNote and FenZu rows through the shared db field. The constructor
 * opens the database, and an upgrade replays statements from an asset file. Two upload paths read
 * every local BzNote or User2 row and pass the list through an AsyncTask back to the main thread.
 * Each row is then sent to the server on its own, and a row is deleted locally only after a reply
 * with code 0 for that row. insertDefalutData seeds one user and then one note that points at a
 * user id.
 */
package com.evdatix.utils;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.evdatix.api.API;
import com.evdatix.bean.BzNote;
import com.evdatix.bean.FenZu;
import com.evdatix.bean.User;
import com.evdatix.bean.User2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建sql数据库
 *
 */
public class SqlitDataUtil {

	/**
	 * Read once by the constructor, so assigning a new name later does not switch the open db to
	 * another file.
	 */
	public String dataName = "bzpp.db";
	public Context context;
	public FinalDb db;

	private String TAG="SqlitDataUtil";
	
	/**
	 * The context is stored before setSqlDefault runs because the upgrade listener opens assets
	 * through this field.
	 */
	public SqlitDataUtil(Context context){
		this.context=context;
		this.db = setSqlDefault(dataName);
	}
	public FinalDb setSqlDefault(String dataName){
		// Version 4 is passed so that installs on an older version run onUpgrade, which replays
		// assets/updata.sql. Each non-empty line is executed as one complete statement, so a
		// statement split over two lines fails. A failing statement is logged and skipped, and
		// the lines after it still run. An IOException stops the loop.
		FinalDb db = FinalDb.create(context, dataName, true, 4, new FinalDb.DbUpdateListener() {
				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion,
						int newVersion) {
					// 逐行执行assets中updata.sql的升级语句
					 BufferedReader reader = null;
					 try {
						InputStream in = context.getAssets().open("updata.sql");
						 reader = new BufferedReader(new InputStreamReader(in));
						 // The loop reads up to end of file; readLine returns null there and ends
						 // it.
						 String line = reader.readLine();
						 while (line != null) {
						 Log.i("Sqlite", "当前SQL语句：" + line);
						 if (!TextUtils.isEmpty(line)) {
						 try {
						 // This db is the onUpgrade parameter, which shadows the FinalDb field, so
						 // statements run on the database being upgraded.
						 db.execSQL(line);
						 Log.i("Sqlite", "执行SQL语句：" + line);
						 } catch (SQLException e) {
						 System.out.println(e.toString());
						 }
						 }
						 line = reader.readLine();
						 }
					} catch (SQLException e) {
						System.out.println(e.toString());
					} catch (IOException e) {
						System.out.println(e.toString());
					} finally {
						// reader stays null when opening the asset throws, and then nothing is
						// closed.
						if (reader != null) {
							try {
								reader.close();
							} catch (IOException e) {
								System.out.println(e.toString());
							}
						}
					} 
				}
				});
		return db;
	}

	/**
	 * 删除所有数据表
	 */
	public void dropTab() {
		db.dropDb();
	}

	/**
	 * 更新用户信息，先删除已存在guid的信息，再添加新数据
	 *
	 * @param user
	 */
	public void upData(User user) {
		Log.i("sqlit", "要修改的数据：" + user.toString());
		// The guid is quoted through sqlLiteral, so a guid holding a quote still forms one SQL
		// string literal.
		List<User> list = db.findAllByWhere(User.class, "guid="
				+ sqlLiteral(user.getGuid()));
		Log.i("sqlit", "要修改的数据对象存在个数：" + list.size() + ",查找的条件：guid="
				+ user.getGuid() + "");
		if (list != null && list.size() > 0) {
			// Every row with this guid is removed before the save, so the save replaces the record
			// instead of adding a second one with the same guid.
			db.deleteByWhere(User.class, "guid=" + sqlLiteral(user.getGuid()));
		}
		db.save(user);
	}

	/**
	 * Makes a quoted SQL string literal from any value: for example O'Neil becomes 'O''Neil'.
	 * String.valueOf turns null into the text null, so a null guid matches the literal 'null'
	 * rather than SQL NULL.
	 */
	private static String sqlLiteral(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * 更新用户信息
	 *
	 * @param user
	 */
	public void upDatad(User user) {
		Log.i("sqlit", "要修改的数据：" + user.toString());
		// Matches rows by guid, while upDataUser and updateData leave the choice of rows to
		// FinalDb's update.
		db.update(user, "guid=" + sqlLiteral(user.getGuid()));
	}

	public void upDataUser(User user) {
		db.update(user);
	}

	public void upData2(User2 u) {
		db.update(u);
	}

	public void upData2ByWhere(User2 u, String where) {
		db.update(u, where);
	}

	/**
	 * 添加一个用户信息
	 *
	 * @param user
	 */
	public void insertData(User user) {
		db.save(user);
	}

	/**
	 * 向副表添加一个用户信息
	 *
	 * @param user2
	 */
	public void insertData2(User2 user2) {
		db.save(user2);
	}

	/**
	 * 插入一个笔记
	 *
	 * @param note
	 */
	public void insertNoteData(BzNote note) {
		db.save(note);
	}

	/**
	 * 新增一个分组
	 *
	 * @param fz
	 */
	public void insertFenZuData(FenZu fz) {
		db.save(fz);
	}

	/**
	 * 获取所有分组
	 *
	 * @param context
	 * @return
	 */
	public List<FenZu> selectAllFenZuData(Context context) {
		List<FenZu> fz = db.findAll(FenZu.class);
		return fz;
	}

	/**
	 * 查找fenzu
	 *
	 * @param where
	 * @return
	 */
	public List<FenZu> selectFenZuData(String where) {
		// The where text goes into the query as written, so callers must quote any values
		// themselves, as upData does through sqlLiteral.
		List<FenZu> fz = db.findAllByWhere(FenZu.class, where);

		return fz;
	}

	/**
	 * 删除
	 *
	 * @param where
	 */
	public void deleteFenZu(String where) {
		db.deleteByWhere(FenZu.class, where);
	}

	/**
	 * 查找笔记
	 *
	 * @param pid
	 * @return
	 */
	public BzNote selectNote(int pid) {
		BzNote note = db.findById(pid, BzNote.class);

		return note;
	}

	/**
	 * 查找笔记
	 *
	 * @param where
	 * @return
	 */
	public List<BzNote> selectAllNoteWhere(String where) {

		List<BzNote> list = db.findAllByWhere(BzNote.class, where);
		return list;
	}

	/**
	 * 查找所有笔记
	 *
	 * @return
	 */
	public List<BzNote> selectAllNote() {
		List<BzNote> list = db.findAll(BzNote.class);
		return list;
	}

	/**
	 * 删除笔记
	 *
	 * @param where
	 */
	public void deleteNote(String where) {
		db.deleteByWhere(BzNote.class, where);
	}

	/**
	 * 删除所有笔记
	 *
	 */
	public void deleteAllNote() {
		// Rows are deleted one at a time by id; an empty table leaves the loop unrun.
		List<BzNote> list = selectAllNote();
		if (list.size() > 0) {
			for (BzNote note : list) {
				db.deleteById(BzNote.class, note.getId());
			}
		}
	}

	/**
	 * 查找所有用户
	 *
	 * @return
	 */
	public List<User> selectAll() {
		List<User> user = db.findAll(User.class);
		return user;
	}

	/**
	 * 查找所有副表用户
	 *
	 * @return
	 */
	public List<User2> selectAll2() {
		List<User2> user = db.findAll(User2.class);
		return user;
	}

	public void deleteUser2ById(int id) {
		db.deleteById(User2.class, id);
	}

	/**
	 * 按条件删除User2信息
	 *
	 * @param where
	 */
	public void deleteUser2ByWhere(String where) {
		db.deleteByWhere(User2.class, where);
	}

	/**
	 * 删除所有User2信息
	 */
	public void deleteAllUser2() {
		List<User2> list = selectAll2();
		if (list != null && list.size() > 0) {
			for (User2 user : list) {
				deleteUser2ById(user.getId());
			}
		}
	}

	/**
	 * 按条件筛选用户
	 *
	 * @param where
	 * @return
	 */
	public List<User> selectedAllFromWhere(String where) {
		List<User> user = new ArrayList<User>();
		if (user.size() > 0)
			user.clear();
		// The caller gets a new ArrayList filled from the query rather than the list FinalDb
		// returned.
		user.addAll(db.findAllByWhere(User.class, where));
		return user;
	}

	/***
	 * 查找所有用户
	 *
	 * @param context
	 * @return
	 */
	public List<User> selectAllUser(Context context) {
		List<User> user = new ArrayList<User>();
		if (user.size() > 0)
			user.clear();
		// The empty list made above is replaced here, so the caller receives FinalDb's own list.
		user = db.findAll(User.class);
		return user;
	}

	/**
	 * 查找2所有用户
	 *
	 * @param context
	 * @return
	 */
	public List<User2> selectAllUser2(Context context) {
		List<User2> user = new ArrayList<User2>();
		if (user.size() > 0)
			user.clear();
		user = db.findAll(User2.class);
		return user;
	}

	/**
	 * 删除所有用户
	 */
	public void deleteAllUser() {
		// Each row is removed through deleteData(User), one delete per row.
		List<User> list = selectAll();
		if (list.size() > 0) {
			for (User user : list) {
				deleteData(user);
			}
		}
	}

	/***
	 * 根据条件筛选用户表2数据
	 *
	 * @param where
	 * @return
	 */
	public List<User2> selectedAllFromWhere2(String where) {
		List<User2> user = new ArrayList<User2>();
		if (user.size() > 0)
			user.clear();
		user = db.findAllByWhere(User2.class, where);
		return user;
	}

	/**
	 * 根据id显示一个用户信息
	 *
	 * @param pid
	 * @return
	 */
	public User selectedOneById(int pid) {
		User user = db.findById(pid, User.class);
		return user;
	}

	/**
	 * 查找一些用户信息
	 *
	 * @param where
	 * @return
	 */
	public List<User> selectMore(String where) {
		List<User> user = db.findAllByWhere(User.class, where);
		return user;
	}

	/**
	 * 查找一些用户信息
	 *
	 * @param where
	 * @return
	 */
	public List<User2> selectMore2(String where) {
		List<User2> user = db.findAllByWhere(User2.class, where);
		return user;
	}

	/**
	 * 更新生辰数据
	 *
	 * @param user
	 */
	public void updateData(User user) {
		db.update(user);
	}

	/**
	 * 根据对象删除生辰数据
	 *
	 * @param user
	 */
	public void deleteData(User user) {
		db.delete(user);
	}

	/**
	 * 根据id删除一个生辰数据
	 *
	 * @param key
	 * @param pid
	 */
	public void deleteData(String key, int pid) {
		db.deleteById(User.class, pid);
	}

	/**
	 * 删除生辰数据根据条件
	 *
	 * @param where
	 */
	public void deleteData(String where) {
		db.deleteByWhere(User.class, where);
	}

	/**
	 * 将本地所有笔记提交到服务器，提交成功后删除本地对应笔记
	 */
	public void updateNote() {
		// The task is started only when at least one note exists.
		List<BzNote> noteList = selectAllNote();
		if (noteList != null && noteList.size() > 0) {
			new UpdateNote().execute(noteList);
		}
	}

	private class UpdateNote extends
			AsyncTask<List<BzNote>, Void, List<BzNote>> {
		@Override
		protected List<BzNote> doInBackground(List<BzNote>... up) {
			// The list passes through unchanged, so each POST below is started from onPostExecute
			// on the main thread, one request per note.
			List<BzNote> listUp = up[0];
			return listUp;
		}

		@Override
		protected void onPostExecute(List<BzNote> result) {
			super.onPostExecute(result);
			for (BzNote note : result) {
				updateNote(context, note);
			}
		}
	}

	/**
	 * 更新修改笔记
	 *
	 * @param context
	 * @param note
	 */
	private void updateNote(Context context, final BzNote note) {
		String url = API.POST_UPDATE_NOTE;
		AjaxParams param = new AjaxParams();
		// The note is sent with its parent guid and its text as the two form fields.
		param.put("UserGuid", note.getParentGuid());
		param.put("Content", note.getNote());
		ApiClientUtil api = new ApiClientUtil();
		api.Post(url, param, new AjaxCallBack<Object>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Log.e(TAG, "获取笔记失败，" + "errorNo:" + errorNo + ",strMsg:" + strMsg);
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				String datas = t.toString();

				JSONObject object;
				try {
					object = new JSONObject(datas);
					// getString throws when the reply has no message field, so such a reply keeps
					// the note even when code is 0; the exception is only printed.
					int code = object.getInt("code");
					String message = object.getString("message");
					if (code == 0) {
						// Deletes only the local note that was sent.
						db.deleteById(BzNote.class, note.getId());
					} else {
						Log.e(TAG, "更新笔记失败，" + "code:" + code + ",message:"
								+ message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * 用户数据上传,从user2数据表中取值
	 */
	public void upDataUser() {
		List<User2> uList = selectAll2();
		// Upload starts only when the User2 table has at least one row.
		if (uList.size() > 0) {
			Log.i("SqlitDataUtil", "副表中有数据，开始上传数据！");
			new UPDataUser().execute(uList);
		}
	}

	class UPDataUser extends AsyncTask<List<User2>, Void, List<User2>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected List<User2> doInBackground(List<User2>... up) {
			List<User2> list = up[0];

			return list;
		}

		@Override
		protected void onPostExecute(List<User2> result) {
			super.onPostExecute(result);
			Log.i("SqlitDataUtil", "开始上传");
			// One PUT per row, all started without waiting for each other; replies may arrive in
			// any order, and each one deletes only its own row.
			for (int i = 0; i < result.size(); i++) {
				upLoadUser(context, result.get(i));
			}
		}
	}

	private void upLoadUser(Context context, final User2 user2) {
		Log.i("SqlitDataUtil", "启动方法：user2:"+user2.toString());
		final String url = API.PUT_INSERT_USER;
		ApiClientUtil api = new ApiClientUtil();

		AjaxParams params = new AjaxParams();
		// 设置请求参数
		params.put("parentGuid",
				SharePreferenceUtils.getUserMsgString(context, "guid"));
		params.put("name", user2.getName());
		params.put("isLeapMonth", user2.isIsleapMonth() + "");
		params.put("leapMonth", user2.getLeapMonth() + "");
		params.put("sex", user2.getSex() + "");
		// birthDay and solarTime are both filled from getSolarTime.
		params.put("birthDay", user2.getSolarTime());
		params.put("solarTime", user2.getSolarTime());
		params.put("lunarTime", user2.getLunarTime());
		params.put("sunTime", user2.getSunTime());
		params.put("location", user2.getLoaction());
		params.put("type", user2.getType() + "");
		api.Put(url, params, new AjaxCallBack<Object>() {
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Log.e("SqlitDataUtil", "用户上传失败！" + "errorNo:" + errorNo
						+ ",strMsg:" + strMsg);
			}

			public void onSuccess(Object t) {
				super.onSuccess(t);
				String data = t.toString();
				Log.i("SqlitDataUtil", "上传返回信息：" + data);
				// The row is deleted only when the response code is 0.
				try {
					JSONObject object = new JSONObject(data);
					int code = object.getInt("code");
					if (code == 0) {
						// The row is removed only after its own upload is answered with code 0;
						// failed rows stay for the next upDataUser call.
						deleteUser2ById(user2.getId());
					} else {
						Log.e("SqlitDataUtil", "用户上传失败！" + "code:" + code
								+ ",message:" + object.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * -------------------------------默认数据插入---------------------------------------------------
	 */
	public void insertDefalutData(){
		insertData(getDefaultUser());
		// The order is needed: the user is saved first, then the note is tied to whichever User
		// row findAll returns first, which is the new default user only when the table held no
		// other rows; if no User row exists, get(0) throws.
		insertNoteData(getDefaultNote(selectAll().get(0).getId()));
	}
	/**
	 * 获取初始化数据
	 *
	 * @return
	 */
	public User getDefaultUser() {
		// 默认用户
		User newUser = new User();
		// The default user is given the fixed id 1, and getDefaultNote gives the note id 1 as
		// well.
		newUser.setId(1);
		newUser.setName("李小龙");
		newUser.setSex(1);
		newUser.setLunarTime("1940-11-27 00:35:12");
		newUser.setSolarTime("1940-12-25 00:35:12");
		newUser.setSunTime("1940-12-25 00:35:12");
		newUser.setIsleapMonth(false);
		newUser.setYear(1940);
		newUser.setMonth(12);
		newUser.setDay(25);
		newUser.setHour(0);
		newUser.setMinute(35);
		newUser.setSecond(12);
		newUser.setLoaction("香港");
		newUser.setJing(113.52);
		newUser.setType(0);
		newUser.setBirthdayRemindType(1);
		newUser.setHasBirthdayRemind(false);
		newUser.setStar(false);
		newUser.setGroupGuid("00000000-0000-0000-0000-000000000000");
		return newUser;
	}

	/**
	 * 获取初始化笔记
	 *
	 * @param pid
	 * @return
	 */
	public BzNote getDefaultNote(int pid) {
		BzNote note = new BzNote();
		// The note's parent id is the pid passed in, which links it to the user row chosen by
		// insertDefalutData.
		note.setId(1);
		note.setParentId(pid);
		note.setParentGuid("");
		note.setNote("");
		return note;
	}
}
