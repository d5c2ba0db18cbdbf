// Stand-in for the Aliyun player UI module (com.aliyun.playercore): copies an assets folder to
// external storage and reports the result to the callback on the main thread.
package com.aliyun.playercore.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Common {
    public interface FileOperateCallback {
        void onSuccess();

        void onFailed(String error);
    }

    private static Common instance;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FileOperateCallback callback;
    private String error;

    private Common(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized Common getInstance(Context context) {
        if (instance == null) {
            instance = new Common(context);
        }
        return instance;
    }

    /** Copies assets/src into {external storage}/dst; the result goes to the callback. */
    public Common copyAssetsToSD(final String src, final String dst) {
        error = null;
        try {
            copy(context.getAssets(), src, new File(Environment.getExternalStorageDirectory(), dst));
        } catch (IOException e) {
            error = e.toString();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (error == null) {
                    callback.onSuccess();
                } else {
                    callback.onFailed(error);
                }
            }
        });
        return this;
    }

    private static void copy(AssetManager assets, String path, File target) throws IOException {
        String[] names = assets.list(path);
        if (names == null || names.length == 0) {
            target.getParentFile().mkdirs();
            try (InputStream in = assets.open(path); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            return;
        }
        target.mkdirs();
        for (String name : names) {
            copy(assets, path + "/" + name, new File(target, name));
        }
    }

    public void setFileOperateCallback(FileOperateCallback callback) {
        this.callback = callback;
    }

    public void onDestroy() {
        callback = null;
    }
}
