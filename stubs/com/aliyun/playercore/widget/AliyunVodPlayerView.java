// Stand-in for the Aliyun player UI module's player view (com.aliyun.playercore), whose real one
// renders through the native AliPlayer engine. This one decodes nothing: it keeps the player state
// (source, prepared/playing/paused/completed, position from the elapsed clock times the speed,
// volume, brightness, screen mode, cast mode) and calls the app's listeners as the real view does.
// A local source must exist as a file; a VOD source needs a vid and a play auth.
package com.aliyun.playercore.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;
import com.aliyun.playercore.view.control.ControlView;
import com.aliyun.playercore.view.more.SpeedValue;

import java.io.File;

public class AliyunVodPlayerView extends FrameLayout {
    public enum Theme {
        Blue, Green, Orange, Red
    }

    public interface NetConnectedListener {
        void onReNetConnected(boolean isReconnect);

        void onNetUnConnected();
    }

    public interface OnOrientationChangeListener {
        void orientationChange(boolean from, AliyunScreenMode currentMode);
    }

    public interface OnTimeExpiredErrorListener {
        void onTimeExpiredError();
    }

    public interface OnPlayStateBtnClickListener {
        void onPlayBtnClick(int playerState);
    }

    public interface OnSeekStartListener {
        void onSeekStart(int position);
    }

    public interface OnChangeBtnClickListener {
        void onChangeBtnClick();
    }

    public interface OnQuitBtnClickListener {
        void onQuitBtnClick();
    }

    public interface OnScreenBrightnessListener {
        void onScreenBrightness(int brightness);
    }

    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_STARTED = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_COMPLETION = 6;
    public static final int STATE_ERROR = 7;
    /** Length the stand-in gives a source (it reads no media). */
    public static final int SOURCE_DURATION_MS = 10 * 60 * 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ControlView controlView;
    private final TextView stateView;
    private final LinearLayout castView;
    private final TextView castTitle;
    private final TextView castProgress;
    private final SeekBar castSeek;
    private final Button castPlay;

    private IPlayer.OnPreparedListener preparedListener;
    private IPlayer.OnCompletionListener completionListener;
    private IPlayer.OnErrorListener errorListener;
    private IPlayer.OnRenderingStartListener firstFrameListener;
    private OnTimeExpiredErrorListener timeExpiredListener;
    private OnPlayStateBtnClickListener playStateListener;
    private OnPlayStateBtnClickListener castPlayStateListener;
    private OnOrientationChangeListener orientationListener;
    private OnChangeBtnClickListener changeListener;
    private OnQuitBtnClickListener quitListener;
    private OnSeekStartListener castSeekListener;
    private OnScreenBrightnessListener brightnessListener;
    private NetConnectedListener netConnectedListener;

    private boolean autoPlay;
    private int state = STATE_IDLE;
    private int screenState;
    private boolean resumeOnStart;
    private MediaInfo mediaInfo;
    private String localPath;
    private int basePosition;
    private long startedAt;
    private int pendingSeek = -1;
    private SpeedValue speed = SpeedValue.One;
    private float volume = 1.0f;
    private int screenBrightness;
    private AliyunScreenMode screenMode = AliyunScreenMode.Small;
    private boolean screenCast;
    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            if (state != STATE_STARTED) {
                return;
            }
            basePosition = mediaInfo.getDuration();
            setState(STATE_COMPLETION);
            if (completionListener != null) {
                completionListener.onCompletion();
            }
        }
    };

    public AliyunVodPlayerView(Context context) {
        this(context, null);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        stateView = new TextView(context);
        stateView.setTextColor(Color.WHITE);
        addView(stateView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        controlView = new ControlView(context);
        addView(controlView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                android.view.Gravity.BOTTOM));
        controlView.getPlayButton().setOnClickListener(v -> {
            int before = state;
            if (state == STATE_STARTED) {
                pause();
            } else if (state == STATE_PREPARED || state == STATE_PAUSED) {
                start();
            }
            if (playStateListener != null) {
                playStateListener.onPlayBtnClick(before);
            }
        });
        castView = new LinearLayout(context);
        castView.setOrientation(LinearLayout.VERTICAL);
        castView.setBackgroundColor(Color.DKGRAY);
        castTitle = new TextView(context);
        castTitle.setTextColor(Color.WHITE);
        castView.addView(castTitle);
        castProgress = new TextView(context);
        castProgress.setTextColor(Color.WHITE);
        castView.addView(castProgress);
        castSeek = new SeekBar(context);
        castSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (castSeekListener != null) {
                    castSeekListener.onSeekStart(seekBar.getProgress());
                }
            }
        });
        castView.addView(castSeek);
        castPlay = new Button(context);
        castPlay.setText("暂停");
        castPlay.setOnClickListener(v -> {
            if (castPlayStateListener != null) {
                castPlayStateListener.onPlayBtnClick(screenState);
            }
        });
        castView.addView(castPlay);
        Button change = new Button(context);
        change.setText("换设备");
        change.setOnClickListener(v -> {
            if (changeListener != null) {
                changeListener.onChangeBtnClick();
            }
        });
        castView.addView(change);
        Button quit = new Button(context);
        quit.setText("退出投屏");
        quit.setOnClickListener(v -> {
            setmScreenCastView(false, "");
            if (quitListener != null) {
                quitListener.onQuitBtnClick();
            }
        });
        castView.addView(quit);
        castView.setVisibility(GONE);
        addView(castView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    // --- source and playback ---

    public void setAuthInfo(VidAuth vidAuth, int unused) {
        reset();
        localPath = null;
        if (vidAuth == null || TextUtils.isEmpty(vidAuth.getVid())) {
            fail(ErrorCode.ERROR_DATASOURCE_EMPTYURL, "没有视频id");
            return;
        }
        if (TextUtils.isEmpty(vidAuth.getPlayAuth())) {
            fail(ErrorCode.ERROR_SERVER_VOD_INVALIDAUTHINFO_EXPIRETIME, "播放凭证无效");
            if (timeExpiredListener != null) {
                timeExpiredListener.onTimeExpiredError();
            }
            return;
        }
        prepare(new MediaInfo(vidAuth.getVid(), vidAuth.getTitle(), SOURCE_DURATION_MS));
    }

    public void setLocalSource(UrlSource urlSource) {
        reset();
        String path = urlSource == null ? null : urlSource.getUri();
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            fail(ErrorCode.ERROR_DATASOURCE_EMPTYURL, "视频文件不存在");
            return;
        }
        localPath = path;
        prepare(new MediaInfo(null, urlSource.getTitle(), SOURCE_DURATION_MS));
    }

    private void reset() {
        handler.removeCallbacksAndMessages(null);
        mediaInfo = null;
        basePosition = 0;
        state = STATE_IDLE;
    }

    private void prepare(final MediaInfo info) {
        showState("加载中");
        controlView.setTitle(info.getTitle());
        handler.post(() -> {
            mediaInfo = info;
            if (pendingSeek >= 0) {
                basePosition = Math.min(pendingSeek, info.getDuration());
                pendingSeek = -1;
            }
            setState(STATE_PREPARED);
            if (preparedListener != null) {
                preparedListener.onPrepared();
            }
            if (autoPlay) {
                start();
                // Fired right after start and only when autoPlay starts a freshly prepared source,
                // with no frame drawn; the real view reports its first rendered frame, so in this
                // stub a start from the play button or from start() never reaches this listener.
                if (firstFrameListener != null) {
                    firstFrameListener.onRenderingStart();
                }
            }
        });
    }

    private void fail(ErrorCode code, String msg) {
        setState(STATE_ERROR);
        showState(msg);
        if (errorListener != null) {
            errorListener.onError(new ErrorInfo(code, msg));
        }
    }

    public void start() {
        if (state != STATE_PREPARED && state != STATE_PAUSED && state != STATE_COMPLETION) {
            return;
        }
        if (state == STATE_COMPLETION) {
            basePosition = 0;
        }
        startedAt = SystemClock.uptimeMillis();
        setState(STATE_STARTED);
        scheduleCompletion();
    }

    public void pause() {
        if (state != STATE_STARTED) {
            return;
        }
        basePosition = getCurrentPosition();
        handler.removeCallbacks(completion);
        setState(STATE_PAUSED);
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completion);
        if (state == STATE_STARTED) {
            long left = (long) ((mediaInfo.getDuration() - basePosition) / speed.getValue());
            handler.postDelayed(completion, Math.max(0, left));
        }
    }

    public void seekTo(int position) {
        if (mediaInfo == null) {
            pendingSeek = position;
            return;
        }
        basePosition = Math.max(0, Math.min(position, mediaInfo.getDuration()));
        startedAt = SystemClock.uptimeMillis();
        scheduleCompletion();
    }

    /** Playing position in ms. */
    public int getCurrentPosition() {
        if (mediaInfo == null) {
            return 0;
        }
        if (state != STATE_STARTED) {
            return basePosition;
        }
        long played = (long) ((SystemClock.uptimeMillis() - startedAt) * speed.getValue());
        return (int) Math.min(mediaInfo.getDuration(), basePosition + played);
    }

    public MediaInfo getCurrentMediaInfo() {
        return mediaInfo;
    }

    /** The file of a local source, else null. */
    public String getLocalSourcePath() {
        return localPath;
    }

    public int getPlayerState() {
        return state;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void onResume() {
        if (resumeOnStart) {
            resumeOnStart = false;
            start();
        }
    }

    public void onStop() {
        if (state == STATE_STARTED) {
            resumeOnStart = true;
            pause();
        }
    }

    public void onDestroy() {
        reset();
    }

    public SpeedValue getCurrentSpeed() {
        return speed;
    }

    public void changeSpeed(SpeedValue speed) {
        basePosition = getCurrentPosition();
        startedAt = SystemClock.uptimeMillis();
        this.speed = speed;
        scheduleCompletion();
    }

    public float getCurrentVolume() {
        return volume;
    }

    public void setCurrentVolume(float volume) {
        this.volume = Math.max(0f, Math.min(1f, volume));
    }

    public int getScreenBrightness() {
        return screenBrightness;
    }

    public void setScreenBrightness(int screenBrightness) {
        this.screenBrightness = screenBrightness;
    }

    /**
     * The arguments are ignored and nothing is cached, whereas the real view passes these settings
     * on to the native player's cache.
     */
    public void setPlayingCache(boolean enable, String dir, int maxDuration, long maxSizeMB) {
    }

    /**
     * Does nothing here, whereas the real view recolors its controls for the chosen theme.
     */
    public void setTheme(Theme theme) {
    }

    /**
     * Does nothing here, whereas the real view turns on the native player's logging.
     */
    public void enableNativeLog() {
    }

    public void updateScreenShow() {
        castView.setVisibility(screenCast ? VISIBLE : GONE);
    }

    /**
     * Only the message text is shown, and errorCode and errorEvent are ignored, whereas the real
     * view opens its error tip view.
     */
    public void showErrorTipView(int errorCode, String errorEvent, String errorMsg) {
        showState(errorMsg);
    }

    private void setState(int state) {
        this.state = state;
        controlView.setPlaying(state == STATE_STARTED);
        switch (state) {
            case STATE_PREPARED:
                showState("准备就绪");
                break;
            case STATE_STARTED:
                showState("播放中");
                break;
            case STATE_PAUSED:
                showState("已暂停");
                break;
            case STATE_COMPLETION:
                showState("播放完成");
                break;
            default:
                break;
        }
    }

    private void showState(String text) {
        stateView.setText(text);
    }

    // --- screen mode and keys ---

    public void changeScreenMode(AliyunScreenMode mode, boolean isReverse) {
        // Only the stored mode changes and isReverse is ignored, whereas the real view also turns
        // the activity's orientation and resizes itself; so here the listener hears of a switch
        // that no layout change followed.
        boolean from = screenMode == AliyunScreenMode.Full;
        screenMode = mode;
        if (orientationListener != null) {
            orientationListener.orientationChange(from, mode);
        }
    }

    public void setFull(boolean full) {
        screenMode = full ? AliyunScreenMode.Full : AliyunScreenMode.Small;
    }

    public AliyunScreenMode getScreenMode() {
        return screenMode;
    }

    /** Back in full screen goes back to the small screen and is consumed (false). */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && screenMode == AliyunScreenMode.Full) {
            changeScreenMode(AliyunScreenMode.Small, false);
            return false;
        }
        return true;
    }

    // --- cast ---

    public void setScreenCast() {
        pause();
        screenCast = true;
        setScreenState(3);
        updateScreenShow();
    }

    public void setmScreenCastView(boolean show, String deviceName) {
        screenCast = show;
        castTitle.setText(show ? "正在投屏：" + deviceName : "");
        updateScreenShow();
    }

    /** Cast state: 3 playing, 4 paused, 6 completed. */
    public void setScreenState(int screenState) {
        this.screenState = screenState;
        castPlay.setText(screenState == 3 ? "暂停" : "播放");
    }

    public void setScreenProgress(int progress, int max) {
        castProgress.setText(progress / 1000 + "/" + max / 1000);
        castSeek.setMax(max);
        castSeek.setProgress(progress);
    }

    public boolean isScreenCast() {
        return screenCast;
    }

    // --- listeners ---

    public void setOnPreparedListener(IPlayer.OnPreparedListener l) { preparedListener = l; }
    public void setOnCompletionListener(IPlayer.OnCompletionListener l) { completionListener = l; }
    public void setOnErrorListener(IPlayer.OnErrorListener l) { errorListener = l; }
    public void setOnFirstFrameStartListener(IPlayer.OnRenderingStartListener l) { firstFrameListener = l; }
    public void setOnTimeExpiredErrorListener(OnTimeExpiredErrorListener l) { timeExpiredListener = l; }
    public void setOnPlayStateBtnClickListener(OnPlayStateBtnClickListener l) { playStateListener = l; }
    public void setOnPlayStateBtnClickListener1(OnPlayStateBtnClickListener l) { castPlayStateListener = l; }
    public void setOnSeekStartListener1(OnSeekStartListener l) { castSeekListener = l; }
    public void setOnChangeBtnClickListener(OnChangeBtnClickListener l) { changeListener = l; }
    public void setOnQuitBtnClickListener(OnQuitBtnClickListener l) { quitListener = l; }
    /**
     * The stub never calls this listener, whereas the real view reports through it the brightness
     * set by its swipe gesture.
     */
    public void setOnScreenBrightness(OnScreenBrightnessListener l) { brightnessListener = l; }
    public void setOrientationChangeListener(OnOrientationChangeListener l) { orientationListener = l; }
    /**
     * The stub never calls this listener, since it watches no network, whereas the real view
     * reports losing and regaining a connection through it.
     */
    public void setNetConnectedListener(NetConnectedListener l) { netConnectedListener = l; }
    public void setOnShowMoreClickListener(ControlView.OnShowMoreClickListener l) { controlView.setOnShowMoreClickListener(l); }
    public void setmOnScreenCastClickListener(ControlView.OnScreenCastClickListener l) { controlView.setOnScreenCastClickListener(l); }
}
