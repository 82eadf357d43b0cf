// Stands in for xUtils 2 DbUtils (a working replacement written from the app's calls).
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DbUtils {
    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    private static final Map<String, DbUtils> OPENED = new HashMap<String, DbUtils>();
    private final SQLiteDatabase database;

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    public static synchronized DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener listener) {
        String path = context.getDatabasePath(dbName).getPath();
        DbUtils db = OPENED.get(path);
        if (db == null || !db.database.isOpen()) {
            db = new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
            OPENED.put(path, db);
        }
        int oldVersion = db.database.getVersion();
        // When the version changes and no listener is given, this stub leaves every table as it
        // is, whereas xUtils drops all tables in that case.
        if (oldVersion != dbVersion) {
            if (oldVersion != 0 && listener != null) {
                listener.onUpgrade(db, oldVersion, dbVersion);
            }
            db.database.setVersion(dbVersion);
        }
        return db;
    }

    /**
     * Has no effect here, so writes always run as single statements, whereas xUtils with
     * transactions allowed wraps its saves, updates and deletes in a transaction.
     */
    public void configAllowTransaction(boolean allowTransaction) {
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public Cursor execQuery(String sql) throws DbException {
        try {
            return database.rawQuery(sql, null);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public void execNonQuery(String sql) throws DbException {
        execNonQuery(new SqlInfo(sql));
    }

    public void execNonQuery(SqlInfo sqlInfo) throws DbException {
        try {
            database.execSQL(sqlInfo.getSql(), strings(sqlInfo.getBindArgs()));
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public boolean tableIsExist(Class<?> entityType) throws DbException {
        try (Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?",
                new String[] {table(entityType)})) {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public void createTableIfNotExist(Class<?> entityType) throws DbException {
        Field id = id(entityType);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table(entityType)).append("\" (");
        for (Field field : columns(entityType)) {
            sql.append('"').append(column(field)).append("\" ").append(sqlType(field.getType()));
            sql.append(!field.equals(id) ? "" : autoIncrement(id) ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY").append(',');
        }
        sql.setCharAt(sql.length() - 1, ')');
        execNonQuery(sql.toString());
    }

    /**
     * Here an auto-increment id field always gets the new row id written back, whereas in xUtils
     * plain save leaves that field alone and only saveBindingId sets it.
     */
    public void save(Object entity) throws DbException {
        createTableIfNotExist(entity.getClass());
        Field id = id(entity.getClass());
        try {
            long rowId = database.insertOrThrow(table(entity.getClass()), null, values(entity, !autoIncrement(id)));
            if (autoIncrement(id)) {
                id.set(entity, id.getType() == int.class || id.getType() == Integer.class ? (Object) (int) rowId : (Object) rowId);
            }
        } catch (RuntimeException | IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    public void saveOrUpdate(Object entity) throws DbException {
        Field id = requireId(entity.getClass());
        Object idValue = get(id, entity);
        if (autoIncrement(id) && (idValue == null || ((Number) idValue).longValue() == 0)) {
            save(entity);
            return;
        }
        createTableIfNotExist(entity.getClass());
        try {
            database.replaceOrThrow(table(entity.getClass()), null, values(entity, true));
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public void update(Object entity, String... columnNames) throws DbException {
        Field id = requireId(entity.getClass());
        try {
            database.update(table(entity.getClass()), values(entity, false, columnNames), "\"" + column(id) + "\"=?",
                    strings(new Object[] {get(id, entity)}));
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public void delete(Object entity) throws DbException {
        Field id = requireId(entity.getClass());
        delete(entity.getClass(), WhereBuilder.b("\"" + column(id) + "\"", "=", get(id, entity)));
    }

    public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        createTableIfNotExist(entityType);
        execNonQuery(Selector.from(entityType).and(whereBuilder).toSqlInfo("DELETE FROM \"" + table(entityType) + "\""));
    }

    public <T> List<T> findAll(Selector selector) throws DbException {
        return find(selector, "");
    }

    public <T> T findFirst(Selector selector) throws DbException {
        List<T> list = find(selector, " LIMIT 1");
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        return findFirst(Selector.from(entityType).where("\"" + column(requireId(entityType)) + "\"", "=", idValue));
    }

    public long count(Selector selector) throws DbException {
        createTableIfNotExist(selector.getEntityType());
        SqlInfo sqlInfo = selector.toSqlInfo("SELECT COUNT(*) FROM \"" + table(selector.getEntityType()) + "\"");
        try (Cursor cursor = database.rawQuery(sqlInfo.getSql(), strings(sqlInfo.getBindArgs()))) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public List<DbModel> findDbModelAll(SqlInfo sqlInfo) throws DbException {
        List<DbModel> list = new ArrayList<DbModel>();
        try (Cursor cursor = database.rawQuery(sqlInfo.getSql(), strings(sqlInfo.getBindArgs()))) {
            while (cursor.moveToNext()) {
                list.add(new DbModel(cursor));
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
        return list;
    }

    /**
     * If the entity's table is missing, this stub creates it and returns an empty list, so
     * findFirst and findById give null, whereas xUtils returns null from findAll without creating
     * the table.
     */
    @SuppressWarnings("unchecked")
    private <T> List<T> find(Selector selector, String tail) throws DbException {
        Class<T> type = (Class<T>) selector.getEntityType();
        createTableIfNotExist(type);
        SqlInfo sqlInfo = selector.toSqlInfo("SELECT * FROM \"" + table(type) + "\"");
        List<T> list = new ArrayList<T>();
        try (Cursor cursor = database.rawQuery(sqlInfo.getSql() + tail, strings(sqlInfo.getBindArgs()))) {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T entity = constructor.newInstance();
                for (Field field : columns(type)) {
                    int index = cursor.getColumnIndex(column(field));
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(entity, read(field.getType(), cursor, index));
                    }
                }
                list.add(entity);
            }
        } catch (RuntimeException | ReflectiveOperationException e) {
            throw new DbException(e);
        }
        return list;
    }

    private static Object read(Class<?> type, Cursor cursor, int index) {
        if (type == int.class || type == Integer.class) return cursor.getInt(index);
        if (type == long.class || type == Long.class) return cursor.getLong(index);
        if (type == float.class || type == Float.class) return cursor.getFloat(index);
        if (type == double.class || type == Double.class) return cursor.getDouble(index);
        if (type == boolean.class || type == Boolean.class) return cursor.getInt(index) != 0;
        if (type == Date.class) return new Date(cursor.getLong(index));
        return cursor.getString(index);
    }

    private static ContentValues values(Object entity, boolean withId, String... only) throws DbException {
        ContentValues values = new ContentValues();
        Field id = id(entity.getClass());
        for (Field field : columns(entity.getClass())) {
            if ((withId || !field.equals(id)) && (only.length == 0 || Arrays.asList(only).contains(column(field)))) {
                Object value = get(field, entity);
                Column column = field.getAnnotation(Column.class);
                if (value == null && column != null && !column.defaultValue().isEmpty()) {
                    value = column.defaultValue();
                }
                values.put(column(field), string(value));
            }
        }
        return values;
    }

    private static String[] strings(Object[] args) {
        String[] strings = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            strings[i] = string(args[i]);
        }
        return strings;
    }

    private static String string(Object value) {
        if (value instanceof Date) return String.valueOf(((Date) value).getTime());
        if (value instanceof Boolean) return (Boolean) value ? "1" : "0";
        return value == null ? null : value.toString();
    }

    private static Object get(Field field, Object entity) throws DbException {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    private static String table(Class<?> entityType) {
        Table table = entityType.getAnnotation(Table.class);
        return table != null && !table.name().isEmpty() ? table.name() : entityType.getName().replace('.', '_');
    }

    private static String column(Field field) {
        Column column = field.getAnnotation(Column.class);
        return column != null && !column.column().isEmpty() ? column.column() : field.getName();
    }

    private static List<Field> columns(Class<?> entityType) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> type = entityType; type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0 && sqlType(field.getType()) != null) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static Field id(Class<?> entityType) {
        Field named = null;
        for (Field field : columns(entityType)) {
            if (field.isAnnotationPresent(Id.class)) {
                return field;
            }
            if (named == null && ("id".equals(field.getName()) || "_id".equals(field.getName()))) {
                named = field;
            }
        }
        return named;
    }

    private static Field requireId(Class<?> entityType) throws DbException {
        Field id = id(entityType);
        if (id == null) {
            throw new DbException(new IllegalArgumentException("no id column in " + entityType.getName()));
        }
        return id;
    }

    private static boolean autoIncrement(Field id) {
        Class<?> type = id == null ? null : id.getType();
        return (type == int.class || type == Integer.class || type == long.class || type == Long.class)
                && !id.isAnnotationPresent(NoAutoIncrement.class);
    }

    /**
     * Returning null keeps a field out of the table altogether, so byte[], short, char and other
     * types are never saved or loaded here, though xUtils has converters for them.
     */
    private static String sqlType(Class<?> type) {
        if (type == String.class) return "TEXT";
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) return "REAL";
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class || type == Date.class) return "INTEGER";
        return null;
    }
}
