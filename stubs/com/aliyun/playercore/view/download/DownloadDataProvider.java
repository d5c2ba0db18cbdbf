// Stand-in for the Aliyun player UI module (com.aliyun.playercore): keeps the download list in
// the SQLite database of DatabaseManager (one row per task, its fields as JSON).
package com.aliyun.playercore.view.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.aliyun.playercore.utils.database.DatabaseManager;
import com.aliyun.playercore.utils.database.LoadDbDatasListener;
import com.aliyun.playercore.utils.download.AliyunDownloadMediaInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DownloadDataProvider {
    private static DownloadDataProvider instance;
    private final Context context;
    private final Gson gson = new Gson();

    private DownloadDataProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DownloadDataProvider getSingleton(Context context) {
        if (instance == null) {
            instance = new DownloadDataProvider(context);
        }
        return instance;
    }

    private SQLiteDatabase db() {
        return DatabaseManager.getInstance().getDatabase(context);
    }

    /** Reads every stored task and hands the list (an ArrayList) to the listener. */
    public void restoreMediaInfo(LoadDbDatasListener listener) {
        ArrayList<AliyunDownloadMediaInfo> list = new ArrayList<>(getAllDownloadMediaInfo());
        if (listener != null) {
            listener.onLoadSuccess(list);
        }
    }

    public void addDownloadMediaInfo(AliyunDownloadMediaInfo info) {
        ContentValues values = new ContentValues();
        values.put("vid", info.getVid());
        values.put("quality", String.valueOf(info.getQuality()));
        values.put("info", gson.toJson(info));
        db().insertWithOnConflict("download", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteDownloadMediaInfo(AliyunDownloadMediaInfo info) {
        db().delete("download", "vid = ? AND quality = ?",
                new String[]{String.valueOf(info.getVid()), String.valueOf(info.getQuality())});
    }

    public void deleteAllDownloadInfo(ArrayList<AlivcDownloadMediaInfo> infos) {
        for (AlivcDownloadMediaInfo info : infos) {
            deleteDownloadMediaInfo(info.getAliyunDownloadMediaInfo());
        }
    }

    public Collection<AliyunDownloadMediaInfo> getAllDownloadMediaInfo() {
        List<AliyunDownloadMediaInfo> list = new ArrayList<>();
        try (Cursor cursor = db().query("download", new String[]{"info"}, null, null, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                list.add(gson.fromJson(cursor.getString(0), AliyunDownloadMediaInfo.class));
            }
        }
        return list;
    }
}
