// Stand-in for LitePal's DataSupport: a row class whose objects are stored in SQLite (see Mapping for the columns).
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class DataSupport {
    transient long baseObjId;

    public static ClusterQuery select(String... columns) {
        return new ClusterQuery().select(columns);
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery().where(conditions);
    }

    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids.length == 0) {
            return query(modelClass, null, null);
        }
        StringBuilder in = new StringBuilder("id in (");
        String[] conditions = new String[ids.length + 1];
        for (int i = 0; i < ids.length; i++) {
            in.append(i == 0 ? "?" : ",?");
            conditions[i + 1] = String.valueOf(ids[i]);
        }
        conditions[0] = in.append(")").toString();
        return query(modelClass, null, conditions);
    }

    public static synchronized boolean isExist(Class<?> modelClass, String... conditions) {
        try (Cursor c = LitePal.getDatabase().query(Mapping.of(modelClass).table, new String[]{"id"},
                clause(conditions), args(conditions), null, null, null, "1")) {
            return c.moveToFirst();
        }
    }

    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        return LitePal.getDatabase().delete(Mapping.of(modelClass).table, clause(conditions), args(conditions));
    }

    /** Saves every object in one transaction; a failure undoes them all and is thrown. */
    public static synchronized <T extends DataSupport> void saveAll(Collection<T> collection) {
        SQLiteDatabase db = LitePal.getDatabase();
        db.beginTransaction();
        try {
            for (T o : collection) {
                if (!o.store(db)) {
                    // This throws IllegalStateException after the rollback, where LitePal's
                    // saveAll throws its own DataSupportException.
                    throw new IllegalStateException("Save current model failed.");
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Inserts the object, or updates its row once it has one; false when that fails (for example on a unique column). */
    public boolean save() {
        synchronized (DataSupport.class) {
            return store(LitePal.getDatabase());
        }
    }

    boolean store(SQLiteDatabase db) {
        Mapping m = Mapping.of(getClass());
        try {
            ContentValues values = m.values(this);
            if (baseObjId > 0) {
                return db.update(m.table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) == 1;
            }
            long id = db.insert(m.table, null, values);
            if (id == -1) {
                return false;
            }
            m.setId(this, id);
            return true;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static synchronized <T> List<T> query(Class<T> modelClass, String[] columns, String[] conditions) {
        Mapping m = Mapping.of(modelClass);
        String[] cols = null;
        if (columns != null && columns.length > 0) {
            cols = Arrays.copyOf(columns, columns.length + 1);
            cols[columns.length] = "id";
        }
        List<T> rows = new ArrayList<>();
        try (Cursor c = LitePal.getDatabase().query(m.table, cols, clause(conditions), args(conditions),
                null, null, null)) {
            while (c.moveToNext()) {
                rows.add(m.read(c, modelClass));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    private static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}
