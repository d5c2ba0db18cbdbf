/*
 * Keeps an online-time heartbeat running while the app is in the foreground, and reports the last
 * watched video position when the player screen is destroyed. A static Handler loops on message 0
 * every 60 seconds and calls reportOnline only when the foreground flag is set and a login token
 * exists. init starts that loop and registers activity lifecycle callbacks. The callbacks track
 * live activity classes and the last resumed class, so they can stop the loop when the app leaves
 * the foreground and restart it through setAppOnForeground. curinterval, in seconds, holds the
 * time of the last successful report and sets how soon the next one is due.
 */
package com.talrivel.zhongkaopai.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.talrivel.zhongkaopai.mvp.model.OnlineModel;
import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean;
import com.talrivel.zhongkaopai.ui.activity.course.VideoPlayerActivity;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class OnLineStatisticsClass {

    private String TAG = "OnlineStatics";

    private boolean isAppAlive = true;//app是不是活着
    private boolean isSwitchActivity = false;
    private static boolean isAuto;//是否需要开启定时器发送在线时长统计
    private boolean isAppExit = false;
    public static boolean mIsAppOnForegroundB = false;

    /**
     * Keyed and valued by simple class name, so two instances of one activity class share one
     * entry and size() counts distinct live classes.
     */
    private Map<String, String> map = new HashMap<>();
    private static long timeStart = 0;
    private static long curinterval = 0;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that first initializes
     * this class, so that thread must have one. Each message 0 posts the next one, so the loop
     * runs until removeMessages(0) is called.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (mIsAppOnForegroundB && !TokenManager.INSTANCE.getToken().isEmpty()) {//应用显示在前台
                    reportOnline();
                }
                mHandler.sendEmptyMessageDelayed(0, 60000);
            }
        }
    };

    /**
     * Seconds; read only by requestInterval, while setAppOnForeground uses its own literal 60.
     */
    private long interval = 60;

    /**
     * 绑定Application
     *
     * @param baseContext
     */
    public void init(Context baseContext) {
        Application application = (Application) baseContext.getApplicationContext();
        //初始化间隔时间（秒数）
        timeStart = System.currentTimeMillis() / 1000;
        curinterval = System.currentTimeMillis() / 1000;
        mHandler.sendEmptyMessage(0);

        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                map.put(activity.getClass().getSimpleName(), activity.getClass().getSimpleName());
                isAppAlive = true;
                isSwitchActivity = false;
                mIsAppOnForegroundB = true;
            }

            private String topActivity;

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Resuming a class other than the last one counts as a switch between screens;
                // resuming the same class again is taken as a return to the foreground and
                // restarts the heartbeat.
                if (!activity.getClass().getSimpleName().equals(topActivity)) {
                    isSwitchActivity = true;
                } else {
                    isSwitchActivity = false;
                    setAppOnForeground(true);
                }
                topActivity = activity.getClass().getSimpleName();
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Only when the last resumed class stops, with no switch pending or just one live
                // class, does removing message 0 end the heartbeat loop.
                if (activity.getClass().getSimpleName().equals(topActivity) && (!isSwitchActivity || map.size() == 1)) {
                    //app 退到后台
                    mHandler.removeMessages(0);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity.getClass() == VideoPlayerActivity.class) {
                    String mCourseId = ((VideoPlayerActivity) activity).getMCourseId();
                    String mChapterId = ((VideoPlayerActivity) activity).getMChapterId();
                    long mVideoPosition = ((VideoPlayerActivity) activity).getMVideoPosition();
                    if (!mCourseId.isEmpty() && !mChapterId.isEmpty()) {
                        // The position is divided by 1000 before it is sent, so 95000 goes out as
                        // 95; parseInt throws NumberFormatException if the course id is not a
                        // decimal integer.
                        OnLineStatisticsClass.reportViewLastOnline(Integer.parseInt(mCourseId), mChapterId, mVideoPosition / 1000);
                    }
                }
                map.remove(activity.getClass().getSimpleName());
                // When the last live class is destroyed, this turns the foreground flag off and
                // stops the loop once; isAppAlive stops later empty states from repeating it until
                // onActivityCreated sets it again.
                if (map.size() == 0 && isAppAlive) {
                    setAppOnForeground(false);
                    isAppAlive = false;
                }
                if (map.size() == 0) {
                    isAppExit = true;
                }

            }
        });
    }


    /**
     * 判断当前时长与开始时长的间隔大于设定的时间间隔，则上报
     */
    private void requestInterval() {
        // Reports only when strictly more than interval seconds have passed: with curinterval
        // 1000, time 1060 does nothing, while 1061 reports and moves curinterval to 1061.
        long time = System.currentTimeMillis() / 1000;
        Log.i(OnLineStatisticsClass.class.getSimpleName(), "间隔时长：" + (time - curinterval));
        if (time - curinterval > interval) {
            curinterval = time;
            Log.i(OnLineStatisticsClass.class.getSimpleName(), "保持在线");
            reportOnline();
        }
    }

    private static void reportOnline() {
        new OnlineModel().putOnline("app").subscribe(new Consumer<MessageBean>() {
            @Override
            public void accept(MessageBean messageBean) throws Exception {
                // Only a successful reply moves curinterval; a failure goes to the empty error
                // consumer and leaves the old time, so the next foreground check finds a report
                // due sooner.
                curinterval = System.currentTimeMillis() / 1000;
                Log.i("putOnline", messageBean.getMessage());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    private static void reportViewLastOnline(int courseId, String chapterId, long viewLast) {
        new OnlineModel().onlineviewLast(courseId, chapterId, viewLast).subscribe(new Consumer<MessageBean>() {
            @Override
            public void accept(MessageBean messageBean) throws Exception {
                Log.i("onlineviewLast", messageBean.getMessage());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }


    public static void setAppOnForeground(boolean flag) {
        mIsAppOnForegroundB = flag;
        if (mHandler == null) return;
        // With curinterval 1000, at time 1070 message 0 is sent now; at time 1045 it is posted
        // after (60 - 45) * 1000 = 15000 ms. Calling removeMessages(0) first leaves only one
        // pending tick.
        if (flag) {
            long time = System.currentTimeMillis() / 1000;
            if (time - curinterval > 60) {
                Log.i("OnlineStatistics", "time: " + (time - curinterval));
                mHandler.removeMessages(0);
                mHandler.sendEmptyMessage(0);//发送统计请求
                Log.i(OnLineStatisticsClass.class.getSimpleName(), "保持在线");
            } else {
                Log.i("OnlineStatistics", "time: " + (60 - (time - curinterval)));
                mHandler.removeMessages(0);
                mHandler.sendEmptyMessageDelayed(0, (60 - (time - curinterval)) * 1000);
            }
        } else {
            mHandler.removeMessages(0);
        }
    }
}
