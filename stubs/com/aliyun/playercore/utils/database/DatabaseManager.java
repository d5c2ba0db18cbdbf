// Stand-in for the Aliyun player UI module (com.aliyun.playercore): opens the SQLite database in
// which DownloadDataProvider keeps the download list.
package com.aliyun.playercore.utils.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseManager {
    private static final DatabaseManager INSTANCE = new DatabaseManager();
    private SQLiteOpenHelper helper;

    public static DatabaseManager getInstance() {
        return INSTANCE;
    }

    public synchronized void createDataBase(Context context) {
        if (helper != null) {
            return;
        }
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "aliyun_download.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE download (vid TEXT, quality TEXT, info TEXT, PRIMARY KEY (vid, quality))");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public synchronized SQLiteDatabase getDatabase(Context context) {
        createDataBase(context);
        return helper.getWritableDatabase();
    }
}
