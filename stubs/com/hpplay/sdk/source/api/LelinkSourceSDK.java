// Stand-in for the Lelink cast SDK (com.hpplay), which no registry serves and whose receivers
// (TVs) are not here. It simulates one receiver on the local network: browsing finds it,
// connecting to it succeeds, and it "plays" the cast URL, reporting the position each second,
// pause/resume, seek, volume and stop, through the app's listeners on the main thread.
package com.hpplay.sdk.source.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;

public class LelinkSourceSDK {
    /** Length the simulated receiver gives a media item, in seconds. */
    public static final int MEDIA_DURATION_S = 600;
    private static final LelinkSourceSDK INSTANCE = new LelinkSourceSDK();
    private static final LelinkServiceInfo RECEIVER = new LelinkServiceInfo("standin-receiver-1", "客厅的电视");

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean bound;
    private IBrowseListener browseListener;
    private IConnectListener connectListener;
    private ILelinkPlayerListener playListener;
    private LelinkServiceInfo connected;
    private LelinkPlayerInfo playing;
    private boolean paused;
    private int position;
    private int volume = 50;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (playing == null || paused) {
                return;
            }
            position = Math.min(MEDIA_DURATION_S, position + 1);
            if (playListener != null) {
                playListener.onPositionUpdate(MEDIA_DURATION_S, position);
            }
            if (position >= MEDIA_DURATION_S) {
                playing = null;
                if (playListener != null) {
                    playListener.onCompletion();
                }
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public static LelinkSourceSDK getInstance() {
        return INSTANCE;
    }

    public void bindSdk(Context context, String appId, String appSecret, final IBindSdkListener listener) {
        final boolean ok = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appSecret);
        bound = ok;
        handler.post(() -> {
            if (listener != null) {
                listener.onBindCallback(ok);
            }
        });
    }

    /**
     * This stub ignores the flag, while in the real SDK it turns the SDK's own debug logging on or
     * off.
     */
    public void setDebugMode(boolean debug) {
    }

    public void setBrowseResultListener(IBrowseListener listener) {
        browseListener = listener;
    }

    public void setConnectListener(IConnectListener listener) {
        connectListener = listener;
    }

    public void setPlayListener(ILelinkPlayerListener listener) {
        playListener = listener;
    }

    public void startBrowse() {
        handler.post(() -> {
            if (browseListener == null) {
                return;
            }
            ArrayList<LelinkServiceInfo> found = new ArrayList<>();
            if (bound) {
                found.add(RECEIVER);
            }
            browseListener.onBrowse(bound ? 1 : -1, found);
        });
    }

    public void connect(final LelinkServiceInfo info) {
        if (info == null) {
            return;
        }
        handler.post(() -> {
            if (!RECEIVER.equals(info)) {
                if (connectListener != null) {
                    connectListener.onDisconnect(info, 212010, 212011);
                }
                return;
            }
            connected = info;
            if (connectListener != null) {
                connectListener.onConnect(info, 1);
            }
        });
    }

    public void startPlayMedia(LelinkPlayerInfo info) {
        handler.removeCallbacks(tick);
        if (info == null || TextUtils.isEmpty(info.getUrl()) || connected == null
                || !connected.equals(info.getLelinkServiceInfo())) {
            handler.post(() -> {
                if (playListener != null) {
                    playListener.onError(210000, 210001);
                }
            });
            return;
        }
        playing = info;
        paused = false;
        position = 0;
        handler.post(() -> {
            if (playListener != null) {
                playListener.onLoading();
                playListener.onStart();
            }
            handler.postDelayed(tick, 1000);
        });
    }

    public void pause() {
        if (playing == null || paused) {
            return;
        }
        paused = true;
        handler.removeCallbacks(tick);
        if (playListener != null) {
            playListener.onPause();
        }
    }

    public void resume() {
        if (playing == null || !paused) {
            return;
        }
        paused = false;
        if (playListener != null) {
            playListener.onStart();
        }
        handler.postDelayed(tick, 1000);
    }

    public void seekTo(int seconds) {
        if (playing == null) {
            return;
        }
        position = Math.max(0, Math.min(MEDIA_DURATION_S, seconds));
        if (playListener != null) {
            playListener.onSeekComplete(position);
        }
    }

    public void addVolume() {
        changeVolume(10);
    }

    public void subVolume() {
        changeVolume(-10);
    }

    private void changeVolume(int delta) {
        volume = Math.max(0, Math.min(100, volume + delta));
        if (playListener != null) {
            playListener.onVolumeChanged(volume / 100f);
        }
    }

    public void stopPlay() {
        handler.removeCallbacks(tick);
        if (playing == null) {
            return;
        }
        playing = null;
        paused = false;
        if (playListener != null) {
            playListener.onStop();
        }
    }

    /** What the receiver plays now (null when idle). */
    public LelinkPlayerInfo getPlayingInfo() {
        return playing;
    }

    public boolean isPaused() {
        return paused;
    }

    public int getVolume() {
        return volume;
    }
}
