// Stand-in for LitePal's entry point: opens the SQLite database named in assets/litepal.xml and creates a table for each mapped class.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Xml;

import org.litepal.crud.Mapping;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class LitePal {
    private static SQLiteDatabase database;

    public static void initialize(Context context) {
        LitePalApplication.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // a new application (a new process) opens its own database
        database = null;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (database == null) {
            Context context = LitePalApplication.context;
            if (context == null) {
                throw new IllegalStateException("LitePal.initialize was not called");
            }
            String name = null;
            List<String> classes = new ArrayList<>();
            try (InputStream in = context.getAssets().open("litepal.xml")) {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                // Only dbname and mapping are read and the version element is ignored, so every
                // first open in a process checks the tables; LitePal itself changes tables only
                // when that version rises.
                for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                    if (e != XmlPullParser.START_TAG) {
                        continue;
                    }
                    if ("dbname".equals(parser.getName())) {
                        name = parser.getAttributeValue(null, "value");
                    } else if ("mapping".equals(parser.getName())) {
                        classes.add(parser.getAttributeValue(null, "class"));
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("cannot read assets/litepal.xml", e);
            }
            if (name == null) {
                throw new IllegalStateException("litepal.xml names no dbname");
            }
            SQLiteDatabase db = context.openOrCreateDatabase(name.endsWith(".db") ? name : name + ".db", Context.MODE_PRIVATE, null);
            try {
                for (String c : classes) {
                    Mapping.createTable(db, Class.forName(c));
                }
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("litepal.xml maps a missing class", e);
            }
            database = db;
        }
        return database;
    }
}
