// Stand-in for the Cocos2d-x local storage (org.cocos2dx.lib.Cocos2dxLocalStorage), which no
// registry serves: a key/value table in an SQLite database of the app.
package org.cocos2dx.lib;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class Cocos2dxLocalStorage {

    private static SQLiteDatabase database = null;
    private static String table = null;

    public static void init(String dbName, String tableName) {
        if (database != null) {
            database.close();
        }
        // Needs Cocos2dxActivity.onCreate first: a null context throws here, whereas Cocos2d-x's
        // init returns false.
        database = Cocos2dxActivity.getContext().openOrCreateDatabase(dbName, 0, null);
        table = tableName;
        database.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (key TEXT PRIMARY KEY, value TEXT)");
    }

    public static String getItem(String key) {
        try (Cursor cursor = database.rawQuery("SELECT value FROM " + table + " WHERE key = ?", new String[]{key})) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
