// Stand-in for LitePal's DataSupport (SQLite object store): models extending it are kept in SQLite through SQLiteOpenHelper, one table per class, a column per String or long field.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A model's String and long fields are its columns; a table is created on first use, with an "id"
 * primary key. The database "litepal.db" lives in the running Application, found through ActivityThread.
 */
public class DataSupport {

    private static Context app;
    private static SQLiteOpenHelper helper;
    private static final Set<String> tables = new HashSet<>();

    /** Row id once saved or loaded; 0 before. */
    private transient long baseObjId;

    /** conditions[0] is a WHERE clause with ? marks, the rest its values. */
    public static Query where(String... conditions) {
        return new Query(conditions);
    }

    /** Inserts this object, or updates its row if it was saved or loaded before. */
    public boolean save() {
        // LitePal's save() catches any failure and returns false. In this stub a reflection
        // failure is rethrown, and a database error passes up to the caller.
        try {
            SQLiteDatabase db = open(getClass());
            String table = table(getClass());
            ContentValues values = new ContentValues();
            for (Field f : fields(getClass())) {
                Object value = f.get(this);
                if (value instanceof Long) {
                    values.put(f.getName(), (Long) value);
                } else {
                    values.put(f.getName(), (String) value);
                }
            }
            if (baseObjId > 0 && db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0) {
                return true;
            }
            long id = db.insert(table, null, values);
            if (id == -1) {
                return false;
            }
            baseObjId = id;
            return true;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class Query {
        private final String[] conditions;

        Query(String[] conditions) {
            this.conditions = conditions;
        }

        public <T> List<T> find(Class<T> modelClass) {
            SQLiteDatabase db = open(modelClass);
            String selection = conditions.length > 0 ? conditions[0] : null;
            String[] args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
            List<T> result = new ArrayList<>();
            Cursor cursor = db.query(table(modelClass), null, selection, args, null, null, null);
            try {
                List<Field> fields = fields(modelClass);
                while (cursor.moveToNext()) {
                    T model = newInstance(modelClass);
                    for (Field f : fields) {
                        int column = cursor.getColumnIndex(f.getName());
                        if (column >= 0) {
                            set(f, model, f.getType() == String.class ? cursor.getString(column) : cursor.getLong(column));
                        }
                    }
                    if (model instanceof DataSupport) {
                        ((DataSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndex("id"));
                    }
                    result.add(model);
                }
            } finally {
                cursor.close();
            }
            return result;
        }
    }

    private static String table(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    /** Opens the database of the running Application and creates the class's table once. */
    private static synchronized SQLiteDatabase open(Class<?> modelClass) {
        Context current = currentApplication();
        if (current != app) {
            app = current;
            // The context comes from ActivityThread, so no LitePal.initialize call is needed. The
            // database name and version are fixed here, where LitePal reads them from litepal.xml.
            helper = new SQLiteOpenHelper(current, "litepal.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
            tables.clear();
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        if (tables.add(table(modelClass))) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(modelClass))
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : fields(modelClass)) {
                sql.append(", ").append(f.getName()).append(f.getType() == String.class ? " TEXT" : " INTEGER");
            }
            db.execSQL(sql.append(")").toString());
        }
        return db;
    }

    private static Context currentApplication() {
        try {
            Context context = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (context != null) {
                return context;
            }
        } catch (Exception e) {
            throw new IllegalStateException("no running Application to open the database in", e);
        }
        throw new IllegalStateException("no running Application to open the database in");
    }

    /** The storable fields of the class and of its superclasses below DataSupport. */
    private static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                Class<?> type = f.getType();
                // Only String and long fields become columns in this stub. LitePal also maps int,
                // boolean, double, Date and other basic types.
                boolean storable = type == String.class || type == long.class;
                if (storable && !f.isSynthetic() && (f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    private static void set(Field f, Object target, Object value) {
        try {
            f.set(target, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T> T newInstance(Class<T> modelClass) {
        try {
            java.lang.reflect.Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("a model needs a no-argument constructor: " + modelClass, e);
        }
    }
}
