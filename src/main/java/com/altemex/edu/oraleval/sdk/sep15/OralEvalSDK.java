/*
 * Validates a start configuration, turns the oral text into a JSON object for every mode except
 * OnlineUS, and then starts one background HandlerThread. It posts the creation of an Arbitrator
 * onto that thread. The Arbitrator receives this object and reaches the config, callback and
 * working handler through its getters. Every handler from newHandler shares the same looper. stop
 * and cancel post events to Arbitrator.THIS on that thread, and quit clears that static and ends
 * the thread. Device id and info are static, filled in lazily on the first request and shared by
 * all instances.
 */
package com.altemex.edu.oraleval.sdk.sep15;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.altemex.edu.oraleval.sdk.sep15.handlers.Arbitrator;
import com.altemex.edu.oraleval.sdk.sep15.handlers.VoiceSource;
import com.altemex.edu.oraleval.sdk.sep15.intf.ISDK;
import com.altemex.edu.oraleval.sdk.sep15.intf.MessageProcessor;
import com.altemex.edu.oraleval.sdk.sep15.utils.JsonParseUtil;
import com.altemex.edu.oraleval.sdk.sep15.utils.LogBuffer;
import com.altemex.edu.oraleval.sdk.sep15.utils.OralEvalEnum;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

class OralEvalSDK implements IOralEvalSDK, ISDK {
    public static String SERVER;
    public static int PORT;
    static String deviceInfo;
    static String deviceId;
    Handler handler;
    HandlerThread handlerThread;
    private boolean isNewOralEvalObject = true;
    private Context appContext;
    private ICallback callback;
    private OralEvalSDKFactory.StartConfig startConfig;

    OralEvalSDK(final Context context, final OralEvalSDKFactory.StartConfig cfg, final ICallback cb) {
        // Each validation failure calls cb.onError on a newly started thread and returns at once.
        // handlerThread is then left null, so quit, join, stop and cancel return early for that
        // instance.
        if (TextUtils.isEmpty(cfg.getAppKey())) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    cb.onError(OralEvalSDK.this, new SDKError(SDKError.Category.Device,
                            65295,
                            new RuntimeException("appKey can not be null")), null);
                }
            }).start();
            return;
        }

        // Construction is refused while VoiceSource.THIS is set, and the error is reported as
        // WRONG_STATE where the other checks pass NOERROR.
        if (VoiceSource.THIS != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    cb.onError(OralEvalSDK.this, new SDKError(SDKError.Category.Device,
                            -1002, new Throwable()),
                            IOralEvalSDK.OfflineSDKError.WRONG_STATE);
                }
            }).start();
            return;
        }


        if (TextUtils.isEmpty(cfg.getOralText())) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    cb.onError(OralEvalSDK.this, new SDKError(SDKError.Category.Device,
                            65528,
                            new Throwable()), OfflineSDKError.NOERROR);
                }
            }).start();
            return;
        }

        // Outside OnlineUS the text always ends up as JSON carrying the mode's language. JSON
        // input gets a Language key added, and plain text is wrapped in a new OralEvalModel
        // holding it as display text.
        if (cfg.getOralEvalMode() != OralEvalEnum.OnlineUS) {

            if (isGoodJson(cfg.getOralText())) {
                OralEvalModel model = JsonParseUtil.json2Object(cfg.getOralText(), OralEvalModel.class);
                // An unmappable result becomes an empty model, which fails the display-text check
                // below. For example, "{}" passes isGoodJson but has no display text, so it ends
                // in error 65528.
                if (model == null) {
                    model = new OralEvalModel();
                }
                if (TextUtils.isEmpty(model.getDisplayText())) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            cb.onError(OralEvalSDK.this, new SDKError(SDKError.Category.Device,
                                    65528,
                                    new Throwable()), OfflineSDKError.NOERROR);
                        }
                    }).start();
                    return;
                }
                // Valid JSON that is not an object, such as an array, makes the JSONObject
                // constructor throw. That leaves jsonObject null, which is reported as 65528. If
                // only put throws, the text is kept without the Language key.
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(cfg.getOralText());
                    jsonObject.put("Language", cfg.getOralEvalMode().getMode());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonObject == null) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            cb.onError(OralEvalSDK.this, new SDKError(SDKError.Category.Device,
                                    65528,
                                    new Throwable()), OfflineSDKError.NOERROR);
                        }
                    }).start();
                    return;
                }
                cfg.setOralText(jsonObject.toString());
            } else {
                OralEvalModel model = new OralEvalModel();
                model.setDisplayText(cfg.getOralText());
                model.setLanguage(cfg.getOralEvalMode().getMode());
                cfg.setOralText(JsonParseUtil.object2Json(model));
            }
        }
        Runtime.getRuntime().gc();

        // Because '.' does not match line breaks, only single-line brace-wrapped text matches and
        // turns off the offline fallback. JSONObject.toString output from the branch above is
        // single-line, so it always matches.
        Matcher m = Pattern.compile("^\\{.*\\}$").matcher(cfg.getOralText());
        if (m.matches()) {
            cfg.set_useOfflineWhenFailedToConnectToServer(false);
        }
        // These fields are assigned before the post below, because the posted task hands this
        // object to the Arbitrator, and its getters read them.
        appContext = context;
        startConfig = cfg;
        callback = cb;
        // newHandler attaches further handlers to this single looper, so all their messages are
        // processed one at a time on this one thread.
        handlerThread = new HandlerThread("OralEvalSDK-BGT");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        LogBuffer.SETONE(cfg.isBufferLog());

        // The Arbitrator is built on the background thread rather than on the caller's thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                new Arbitrator(OralEvalSDK.this);
            }
        });

    }


    /**
     * Gson's JsonParser parses leniently, so a bare word such as hello parses as a primitive. The
     * startsWith check then rejects it, and only text opening with a brace or bracket counts as
     * JSON.
     */
    private static boolean isGoodJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            new JsonParser().parse(json);
            return json.startsWith("{") || json.startsWith("[");
        } catch (JsonParseException e) {
            return false;
        }
    }

    @Override
    public String getServer() {
        return SERVER;
    }

    @Override
    public int getPort() {
        return PORT;
    }

    /**
     * deviceInfo is computed together with deviceId on the first call from any instance, using
     * this instance's context.
     */
    @Override
    public String getDeviceInfo() {
        if (deviceInfo == null) {
            getDeviceInfo(appContext);
        }
        return deviceInfo;
    }

    @Override
    public void quit() {
        if (handlerThread == null) {
            return;
        }
        // The static is cleared first so that stop or cancel tasks still queued find no
        // Arbitrator. Quitting the looper also drops messages not yet delivered.
        Arbitrator.THIS = null;
        handlerThread.quit();
    }

    @Override
    public String getDeviceID() {
        if (deviceId == null) {
            getDeviceInfo(appContext);
        }
        return deviceId;
    }

    @Override
    public ICallback cb() {
        return callback;
    }

    @Override
    public void join() {
        if (handlerThread == null) {
            return;
        }
        try {
            handlerThread.join();
        } catch (InterruptedException e) {
        }
    }

    @Override
    public Handler newHandler(String name, final MessageProcessor messageProcessor) {
        HandlerThread t = handlerThread;
        Log.i("SDK", "new  " + name + "handler @ t" + t.getId());
        return new Handler(t.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messageProcessor.handleMessage(msg);
            }
        };
    }

    @Override
    public Handler getWorkingHandler() {
        return handler;
    }

    @Override
    public OralEvalSDKFactory.StartConfig getCfg() {
        return startConfig;
    }

    @Override
    public void stop() {
        try {
            if (handlerThread == null || !handlerThread.isAlive()) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (Arbitrator.THIS != null) {
                            Arbitrator.THIS.trigger(Arbitrator.ExternalEvents.exStop, null);
                        }
                    } catch (Exception e) {
                        LogBuffer.ONE.e("OralEvalSDK", "ERROR-----ERROR---------------", e);
                    }
                }
            });
        } catch (Exception e) {
            LogBuffer.ONE.e("OralEvalSDK", "ERROR-----ERROR---------------", e);
        }
    }

    @Override
    public void cancel() {
        try {
            if (handlerThread == null || !handlerThread.isAlive()) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (Arbitrator.THIS != null) {
                            Arbitrator.THIS.trigger(Arbitrator.ExternalEvents.exCancel, null);
                        }
                    } catch (Exception e) {
                        LogBuffer.ONE.e("OralEvalSDK", "ERROR-----ERROR---------------", e);
                    }
                }
            });
        } catch (Exception e) {
            LogBuffer.ONE.e("OralEvalSDK", "ERROR-----ERROR---------------", e);
        }
    }

    @Override
    public String getLog() {
        return LogBuffer.ONE.getString();
    }

    @Override
    public Context get_cxt() {
        return appContext;
    }

    /**
     * Example: with BRAND b, MODEL m, SDK 30, package p and versionName 1.0, deviceInfo becomes
     * "Android 3.6.52 b m30 p  1.0". The model and SDK version have no separator, and the version
     * follows two spaces.
     */
    private static void getDeviceInfo(Context applicationContext) {
        WifiManager wm = (WifiManager) applicationContext.getSystemService(Context.WIFI_SERVICE);
        deviceId = "MAC-" + wm.getConnectionInfo().getMacAddress();
        deviceInfo = "Android 3.6.52 " + android.os.Build.BRAND + " " + android.os.Build.MODEL + android.os.Build.VERSION.SDK + " " + applicationContext.getPackageName() + " ";

        PackageManager manager;
        PackageInfo info;
        manager = applicationContext.getPackageManager();
        try {
            info = manager.getPackageInfo(applicationContext.getPackageName(), 0);
            // If the package lookup fails, deviceInfo keeps its trailing space and has no version.
            deviceInfo += " " + info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogBuffer.ONE.e("SDK", "SHOULD NOT SHOWN because we are looking for current package information", e);
        }
    }

    @Override
    public void setNewOralEvalObject(boolean isNew) {
        this.isNewOralEvalObject = isNew;
    }

    @Override
    public boolean isNewOralEvalObject() {
        return isNewOralEvalObject;
    }

    @Override
    public String getUploadUrl() {
        return "";
    }
}
