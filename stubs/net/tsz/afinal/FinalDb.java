/*
 * Stand-in for afinal's net.tsz.afinal.FinalDb (the afinal library is not served by any
 * registry). A small working replacement with the members the app calls: it stores beans in
 * SQLite, one table per entity class (named by @Table, else the class's simple name), one column
 * per field, the int field "id" as the autoincrement key (save writes the new id back to the
 * bean). A table is created on its first use.
 * Values are bound as parameters; a "where" string is used as the caller gives it. create() hands
 * out one instance (one connection) per database file.
 */
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.tsz.afinal.annotation.sqlite.Table;

/**
 * Keeps plain Java objects in SQLite through reflection. create() returns one shared instance per
 * database path. Each save, update, find or delete first calls open(), which creates the entity's
 * table on its first use, with one column per stored field and an INTEGER autoincrement key for a
 * field named id. toValues and fromCursor convert between fields and rows, the id methods bind the
 * id as an argument, and where strings go to SQLite as given. The tables set, guarded by its own
 * lock, remembers which tables exist for the current connection and is cleared when a new
 * connection appears or dropDb runs.
 */
public class FinalDb {

	private static final String TAG = "FinalDb";
	private static final String ID = "id";

	public interface DbUpdateListener {
		void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
	}

	/** 每个数据库文件只开一个连接 */
	private static final Map<String, FinalDb> dbs = new HashMap<String, FinalDb>();

	private final SQLiteOpenHelper helper;
	private final boolean debug;
	/** 已确认存在的表（数据库重新打开后重新确认） */
	private final Set<String> tables = new HashSet<String>();
	private SQLiteDatabase checkedDb;

	private FinalDb(Context context, String dbName, boolean isDebug, int dbVersion,
			final DbUpdateListener listener) {
		this.debug = isDebug;
		this.helper = new SQLiteOpenHelper(context.getApplicationContext(), dbName, null, dbVersion) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// 表在第一次使用时建立
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				// With no listener, an upgrade does nothing in this stub, whereas afinal's own
				// helper drops every table when no listener is given.
				if (listener != null) {
					listener.onUpgrade(db, oldVersion, newVersion);
				}
			}
		};
	}

	public static FinalDb create(Context context, String dbName, boolean isDebug, int dbVersion,
			DbUpdateListener dbUpdateListener) {
		String path = context.getDatabasePath(dbName).getAbsolutePath();
		synchronized (dbs) {
			FinalDb db = dbs.get(path);
			if (db == null) {
				db = new FinalDb(context, dbName, isDebug, dbVersion, dbUpdateListener);
				dbs.put(path, db);
			}
			return db;
		}
	}

	/** 新增一行（id 由数据库生成，并写回对象） */
	public void save(Object entity) {
		SQLiteDatabase db = open(entity.getClass());
		ContentValues values = toValues(entity);
		log("insert into " + tableName(entity.getClass()) + " " + values);
		long rowId = db.insert(tableName(entity.getClass()), null, values);
		// This stub's save writes the generated key back into the id field; afinal's save does
		// not, and only its saveBindId does that.
		if (rowId != -1) {
			setId(entity, rowId);
		}
	}

	/** 按 id 更新 */
	public void update(Object entity) {
		Class<?> clazz = entity.getClass();
		SQLiteDatabase db = open(clazz);
		ContentValues values = toValues(entity);
		log("update " + tableName(clazz) + " set " + values + " where id=" + idOf(entity));
		db.update(tableName(clazz), values, ID + "=?", new String[] { String.valueOf(idOf(entity)) });
	}

	/** 按条件更新（id 不变） */
	public void update(Object entity, String strWhere) {
		Class<?> clazz = entity.getClass();
		SQLiteDatabase db = open(clazz);
		ContentValues values = toValues(entity);
		log("update " + tableName(clazz) + " set " + values + " where " + strWhere);
		db.update(tableName(clazz), values, emptyToNull(strWhere), null);
	}

	public <T> List<T> findAll(Class<T> clazz) {
		return query(clazz, null, null);
	}

	public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
		return query(clazz, emptyToNull(strWhere), null);
	}

	public <T> T findById(Object id, Class<T> clazz) {
		List<T> list = query(clazz, ID + "=?", new String[] { String.valueOf(id) });
		return list.isEmpty() ? null : list.get(0);
	}

	public void deleteById(Class<?> clazz, Object id) {
		SQLiteDatabase db = open(clazz);
		log("delete from " + tableName(clazz) + " where id=" + id);
		db.delete(tableName(clazz), ID + "=?", new String[] { String.valueOf(id) });
	}

	public void deleteByWhere(Class<?> clazz, String strWhere) {
		SQLiteDatabase db = open(clazz);
		log("delete from " + tableName(clazz) + " where " + strWhere);
		db.delete(tableName(clazz), emptyToNull(strWhere), null);
	}

	/** 按对象的 id 删除 */
	public void delete(Object entity) {
		deleteById(entity.getClass(), idOf(entity));
	}

	/** 删除库中所有表 */
	public void dropDb() {
		SQLiteDatabase db = helper.getWritableDatabase();
		List<String> names = new ArrayList<String>();
		Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'"
				+ " AND name NOT LIKE 'sqlite_%' AND name<>'android_metadata'", null);
		try {
			while (c.moveToNext()) {
				names.add(c.getString(0));
			}
		} finally {
			c.close();
		}
		for (String name : names) {
			log("drop table " + name);
			db.execSQL("DROP TABLE IF EXISTS \"" + name + "\"");
		}
		synchronized (tables) {
			tables.clear();
		}
	}

	private <T> List<T> query(Class<T> clazz, String where, String[] args) {
		SQLiteDatabase db = open(clazz);
		log("select * from " + tableName(clazz) + (where == null ? "" : " where " + where));
		List<T> list = new ArrayList<T>();
		Cursor c = db.query(tableName(clazz), null, where, args, null, null, null);
		try {
			List<Field> fields = columns(clazz);
			while (c.moveToNext()) {
				list.add(fromCursor(c, clazz, fields));
			}
		} finally {
			c.close();
		}
		return list;
	}

	/** 打开数据库，并在第一次用到某表时建表 */
	private SQLiteDatabase open(Class<?> clazz) {
		SQLiteDatabase db = helper.getWritableDatabase();
		String table = tableName(clazz);
		synchronized (tables) {
			if (db != checkedDb) {
				tables.clear();
				checkedDb = db;
			}
			if (!tables.contains(table)) {
				StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + table + "\" (");
				boolean first = true;
				for (Field f : columns(clazz)) {
					if (!first) {
						sql.append(", ");
					}
					first = false;
					sql.append('"').append(f.getName()).append("\" ");
					if (ID.equals(f.getName())) {
						sql.append("INTEGER PRIMARY KEY AUTOINCREMENT");
					} else {
						sql.append(sqlType(f.getType()));
					}
				}
				sql.append(")");
				log(sql.toString());
				db.execSQL(sql.toString());
				tables.add(table);
			}
		}
		return db;
	}

	private static String tableName(Class<?> clazz) {
		Table t = clazz.getAnnotation(Table.class);
		if (t != null && !TextUtils.isEmpty(t.name())) {
			return t.name();
		}
		return clazz.getSimpleName();
	}

	/** 参与存储的字段：非 static、非 transient 的基本类型、包装类型和 String */
	private static List<Field> columns(Class<?> clazz) {
		List<Field> list = new ArrayList<Field>();
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				int m = f.getModifiers();
				if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
						|| sqlType(f.getType()) == null) {
					continue;
				}
				f.setAccessible(true);
				list.add(f);
			}
		}
		return list;
	}

	private static String sqlType(Class<?> t) {
		if (t == int.class || t == Integer.class || t == long.class || t == Long.class
				|| t == short.class || t == Short.class || t == byte.class || t == Byte.class
				|| t == boolean.class || t == Boolean.class) {
			return "INTEGER";
		}
		if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
			return "REAL";
		}
		if (t == String.class || t == char.class || t == Character.class) {
			return "TEXT";
		}
		return null;
	}

	private static ContentValues toValues(Object entity) {
		ContentValues values = new ContentValues();
		try {
			for (Field f : columns(entity.getClass())) {
				String name = f.getName();
				if (ID.equals(name)) {
					continue;
				}
				Object v = f.get(entity);
				if (v == null) {
					values.putNull(name);
				} else if (v instanceof Boolean) {
					values.put(name, ((Boolean) v) ? 1 : 0);
				} else if (v instanceof Integer || v instanceof Short || v instanceof Byte) {
					values.put(name, ((Number) v).intValue());
				} else if (v instanceof Long) {
					values.put(name, (Long) v);
				} else if (v instanceof Double || v instanceof Float) {
					values.put(name, ((Number) v).doubleValue());
				} else {
					values.put(name, v.toString());
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		return values;
	}

	private static <T> T fromCursor(Cursor c, Class<T> clazz, List<Field> fields) {
		try {
			Constructor<T> ctor = clazz.getDeclaredConstructor();
			ctor.setAccessible(true);
			T entity = ctor.newInstance();
			for (Field f : fields) {
				int i = c.getColumnIndex(f.getName());
				if (i < 0 || c.isNull(i)) {
					continue;
				}
				Class<?> t = f.getType();
				if (t == int.class || t == Integer.class) {
					f.set(entity, c.getInt(i));
				} else if (t == long.class || t == Long.class) {
					f.set(entity, c.getLong(i));
				} else if (t == short.class || t == Short.class) {
					f.set(entity, c.getShort(i));
				} else if (t == byte.class || t == Byte.class) {
					f.set(entity, (byte) c.getInt(i));
				} else if (t == boolean.class || t == Boolean.class) {
					f.set(entity, c.getInt(i) != 0);
				} else if (t == double.class || t == Double.class) {
					f.set(entity, c.getDouble(i));
				} else if (t == float.class || t == Float.class) {
					f.set(entity, c.getFloat(i));
				} else if (t == char.class || t == Character.class) {
					String s = c.getString(i);
					if (s.length() > 0) {
						f.set(entity, s.charAt(0));
					}
				} else {
					f.set(entity, c.getString(i));
				}
			}
			return entity;
		} catch (Exception e) {
			throw new RuntimeException("FinalDb: cannot build " + clazz.getName(), e);
		}
	}

	private static Object idOf(Object entity) {
		try {
			for (Field f : columns(entity.getClass())) {
				if (ID.equals(f.getName())) {
					return f.get(entity);
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		throw new IllegalArgumentException(entity.getClass().getName() + " has no id field");
	}

	private static void setId(Object entity, long rowId) {
		try {
			for (Field f : columns(entity.getClass())) {
				if (ID.equals(f.getName())) {
					if (f.getType() == long.class || f.getType() == Long.class) {
						f.set(entity, rowId);
					} else if (f.getType() == int.class || f.getType() == Integer.class) {
						f.set(entity, (int) rowId);
					}
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private static String emptyToNull(String where) {
		return TextUtils.isEmpty(where) ? null : where;
	}

	private void log(String sql) {
		if (debug) {
			Log.d(TAG, sql);
		}
	}
}
