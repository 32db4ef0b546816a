/*
 * Plain stand-in for afinal's FinalDb, written for this app: a small object store over SQLite.
 * Each class gets a table (made on first use) with an integer key "id" and a column for each
 * declared field of a plain type (String, int, long, short, boolean, float, double). Values
 * always go in as SQL parameters. save writes the new row's id into the object's "id" field,
 * so that update and delete reach its row.
 */
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FinalDb {
	private static final String KEY = "id";

	private SQLiteOpenHelper helper;
	private Set<String> tables = new HashSet<String>();

	private FinalDb(Context context, String dbName) {
		helper = new SQLiteOpenHelper(context.getApplicationContext(), dbName, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	public static FinalDb create(Context context, String dbName) {
		return new FinalDb(context, dbName);
	}

	/**
	 * Writes the new row id into the entity's id field, which afinal does in saveBindId, not in
	 * save; when the insert fails (-1) the field keeps its value.
	 */
	public void save(Object entity) {
		long id = db(entity.getClass()).insert(table(entity.getClass()), null, values(entity));
		Field key = field(entity.getClass(), KEY);
		if (key != null && id != -1) {
			try {
				if (key.getType() == long.class || key.getType() == Long.class) {
					key.set(entity, id);
				} else {
					key.set(entity, (int) id);
				}
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
	}

	public void update(Object entity, String strWhere) {
		db(entity.getClass()).update(table(entity.getClass()), values(entity), strWhere, null);
	}

	public void delete(Object entity) {
		Field key = field(entity.getClass(), KEY);
		try {
			db(entity.getClass()).delete(table(entity.getClass()), KEY + " = ?", new String[] { String.valueOf(key.get(entity)) });
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public <T> List<T> findAll(Class<T> clazz) {
		List<T> list = new ArrayList<T>();
		Cursor cursor = db(clazz).query(table(clazz), null, null, null, null, null, KEY);
		try {
			Constructor<T> constructor = clazz.getDeclaredConstructor();
			constructor.setAccessible(true);
			while (cursor.moveToNext()) {
				T entity = constructor.newInstance();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					Field f = field(clazz, cursor.getColumnName(i));
					if (f != null && !cursor.isNull(i)) {
						f.set(entity, read(cursor, i, f.getType()));
					}
				}
				list.add(entity);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		} finally {
			cursor.close();
		}
		return list;
	}

	/** 打开数据库，第一次用到该类时建表 */
	private SQLiteDatabase db(Class<?> clazz) {
		SQLiteDatabase db = helper.getWritableDatabase();
		String table = table(clazz);
		if (tables.add(table)) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table + " (" + KEY + " INTEGER PRIMARY KEY");
			for (Field f : columns(clazz)) {
				sql.append(", ").append(f.getName()).append(' ').append(sqlType(f.getType()));
			}
			db.execSQL(sql.append(')').toString());
		}
		return db;
	}

	private static String table(Class<?> clazz) {
		return clazz.getName().replace('.', '_').replace('$', '_');
	}

	/** 除id外可存的字段 */
	private static List<Field> columns(Class<?> clazz) {
		List<Field> list = new ArrayList<Field>();
		for (Field f : clazz.getDeclaredFields()) {
			int m = f.getModifiers();
			if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
					|| KEY.equals(f.getName()) || sqlType(f.getType()) == null) {
				continue;
			}
			f.setAccessible(true);
			list.add(f);
		}
		return list;
	}

	private static Field field(Class<?> clazz, String name) {
		for (Field f : clazz.getDeclaredFields()) {
			if (f.getName().equals(name) && !Modifier.isStatic(f.getModifiers()) && sqlType(f.getType()) != null) {
				f.setAccessible(true);
				return f;
			}
		}
		return null;
	}

	private static String sqlType(Class<?> type) {
		if (type == String.class) {
			return "TEXT";
		}
		if (type == int.class || type == Integer.class || type == long.class || type == Long.class
				|| type == short.class || type == Short.class || type == boolean.class || type == Boolean.class) {
			return "INTEGER";
		}
		if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
			return "REAL";
		}
		return null;
	}

	private static ContentValues values(Object entity) {
		ContentValues values = new ContentValues();
		try {
			for (Field f : columns(entity.getClass())) {
				Object v = f.get(entity);
				if (v == null) {
					values.putNull(f.getName());
				} else if (v instanceof Boolean) {
					values.put(f.getName(), (Boolean) v ? 1 : 0);
				} else {
					values.put(f.getName(), String.valueOf(v));
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		return values;
	}

	private static Object read(Cursor cursor, int i, Class<?> type) {
		if (type == String.class) {
			return cursor.getString(i);
		}
		if (type == int.class || type == Integer.class) {
			return cursor.getInt(i);
		}
		if (type == long.class || type == Long.class) {
			return cursor.getLong(i);
		}
		if (type == short.class || type == Short.class) {
			return cursor.getShort(i);
		}
		if (type == boolean.class || type == Boolean.class) {
			return cursor.getInt(i) != 0;
		}
		if (type == float.class || type == Float.class) {
			return cursor.getFloat(i);
		}
		return cursor.getDouble(i);
	}
}
