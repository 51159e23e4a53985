// Part of the LitePal stand-in: how a DataSupport class maps to a table (one column per field of a storable type).
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.annotation.Column;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Mapping {
    private static final Map<Class<?>, Mapping> cache = new HashMap<>();

    final String table;
    final Field idField;
    final List<Field> fields = new ArrayList<>();

    private Mapping(Class<?> type) {
        table = type.getSimpleName();
        Field id = null;
        for (Class<?> c = type; c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                // Fields of other types, such as java.util.Date, get no column and are neither
                // saved nor read here, though LitePal stores Date fields.
                if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic() || sqlType(f.getType()) == null) {
                    continue;
                }
                f.setAccessible(true);
                boolean isId = f.getName().equalsIgnoreCase("id") || f.getName().equalsIgnoreCase("_id");
                if (!isId) {
                    fields.add(f);
                } else if (id == null && (f.getType() == int.class || f.getType() == long.class
                        || f.getType() == Integer.class || f.getType() == Long.class)) {
                    id = f;
                }
            }
        }
        idField = id;
    }

    static synchronized Mapping of(Class<?> type) {
        Mapping m = cache.get(type);
        if (m == null) {
            m = new Mapping(type);
            cache.put(type, m);
        }
        return m;
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == boolean.class
                || t == Boolean.class) {
            return "integer";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "real";
        }
        return t == String.class ? "text" : null;
    }

    /** Creates the class's table, or adds the columns an existing table lacks. */
    public static void createTable(SQLiteDatabase db, Class<?> type) {
        Mapping m = of(type);
        StringBuilder sql = new StringBuilder("create table if not exists ").append(m.table)
                .append(" (id integer primary key autoincrement");
        for (Field f : m.fields) {
            sql.append(", ").append(m.columnDef(f));
        }
        db.execSQL(sql.append(")").toString());
        Set<String> present = new HashSet<>();
        try (Cursor c = db.rawQuery("pragma table_info(" + m.table + ")", null)) {
            while (c.moveToNext()) {
                present.add(c.getString(c.getColumnIndexOrThrow("name")).toLowerCase());
            }
        }
        // Columns are only ever added: a field removed from the class keeps its column here,
        // whereas LitePal drops such columns when the database version is raised.
        for (Field f : m.fields) {
            if (!present.contains(f.getName().toLowerCase())) {
                db.execSQL("alter table " + m.table + " add column " + f.getName() + " " + sqlType(f.getType()));
            }
        }
    }

    private String columnDef(Field f) {
        Column column = f.getAnnotation(Column.class);
        return f.getName() + " " + sqlType(f.getType()) + (column != null && column.unique() ? " unique" : "");
    }

    ContentValues values(Object o) throws IllegalAccessException {
        ContentValues v = new ContentValues();
        for (Field f : fields) {
            Object value = f.get(o);
            String k = f.getName();
            if (value == null) {
                v.putNull(k);
            } else if (value instanceof Boolean) {
                v.put(k, (Boolean) value ? 1 : 0);
            } else if (value instanceof Float || value instanceof Double) {
                v.put(k, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                v.put(k, ((Number) value).longValue());
            } else {
                v.put(k, (String) value);
            }
        }
        return v;
    }

    void setId(Object o, long id) throws IllegalAccessException {
        ((DataSupport) o).baseObjId = id;
        if (idField == null) {
            return;
        }
        Class<?> t = idField.getType();
        idField.set(o, t == int.class || t == Integer.class ? (Object) (int) id : (Object) id);
    }

    <T> T read(Cursor c, Class<T> type) throws ReflectiveOperationException {
        T o = newInstance(type);
        int idIndex = c.getColumnIndex("id");
        if (idIndex >= 0) {
            setId(o, c.getLong(idIndex));
        }
        for (Field f : fields) {
            int i = c.getColumnIndex(f.getName());
            if (i < 0 || c.isNull(i)) {
                continue;
            }
            Class<?> t = f.getType();
            Object value;
            if (t == int.class || t == Integer.class) {
                value = c.getInt(i);
            } else if (t == long.class || t == Long.class) {
                value = c.getLong(i);
            } else if (t == boolean.class || t == Boolean.class) {
                value = c.getInt(i) != 0;
            } else if (t == float.class || t == Float.class) {
                value = c.getFloat(i);
            } else if (t == double.class || t == Double.class) {
                value = c.getDouble(i);
            } else {
                value = c.getString(i);
            }
            f.set(o, value);
        }
        return o;
    }

    /** Uses the constructor with the fewest parameters, given default values, as rows need not have a no-argument one. */
    private static <T> T newInstance(Class<T> type) throws ReflectiveOperationException {
        Constructor<?> best = null;
        for (Constructor<?> k : type.getDeclaredConstructors()) {
            if (best == null || k.getParameterTypes().length < best.getParameterTypes().length) {
                best = k;
            }
        }
        Class<?>[] params = best.getParameterTypes();
        Object[] args = new Object[params.length];
        for (int i = 0; i < params.length; i++) {
            Class<?> p = params[i];
            if (p == boolean.class) {
                args[i] = false;
            } else if (p.isPrimitive()) {
                args[i] = p == int.class ? (Object) 0 : p == long.class ? (Object) 0L : p == float.class ? (Object) 0f : (Object) 0.0;
            }
        }
        best.setAccessible(true);
        return type.cast(best.newInstance(args));
    }
}
