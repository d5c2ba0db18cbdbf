/*
 * Offers two static entry points that each start a CheckUpdateTask for the given URL, differing
 * only in the int and boolean arguments passed. A null context is only logged and nothing runs.
 */
package com.talrivel.librarys.upgrade;

import android.content.Context;
import android.util.Log;

/**
 * App更新检测
 */
public class UpdateChecker {

  public static void checkForNotification(Context context,String url) {
    if (context != null) {
      new CheckUpdateTask(context, 2,false,url)
          .execute();
    } else {
      Log.e("UpdateChecker", "The arg context is null");
    }
  }

  public static void checkForDialog(Context context,String url) {
    if (context != null) {
      new CheckUpdateTask(context, 1,true,url).execute();
    } else {
      Log.e("UpdateChecker", "The arg context is null");
    }
  }
}
