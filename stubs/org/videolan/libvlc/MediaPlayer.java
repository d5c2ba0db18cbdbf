/*
 * STAND-IN (stubs/) for LibVLC's MediaPlayer: keeps the media, rate and playing state; the video
 * output attaches its view and tells the callbacks that its surfaces exist.
 */
package org.videolan.libvlc;

import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

public class MediaPlayer {
    private Media media;
    private float rate = 1f;
    private boolean playing;
    private final Vout vout = new Vout();

    public MediaPlayer(LibVLC libVLC) {
    }

    public IVLCVout getVLCVout() {
        return vout;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public Media getMedia() {
        return media;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public float getRate() {
        return rate;
    }

    /**
     * Only sets a flag, and only once media is set; nothing is decoded or drawn, and unlike LibVLC
     * the flag doesn't drop when the media ends, only on stop or release.
     */
    public void play() {
        if (media != null) {
            playing = true;
        }
    }

    public void stop() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void release() {
        stop();
        vout.detachViews();
    }

    private static final class Vout implements IVLCVout {
        private final List<Callback> callbacks = new ArrayList<>();
        private SurfaceView view;

        @Override
        public void addCallback(Callback callback) {
            callbacks.add(callback);
        }

        @Override
        public void setVideoView(SurfaceView videoView) {
            this.view = videoView;
        }

        @Override
        public void attachViews() {
            if (view == null) {
                return;
            }
            for (Callback callback : new ArrayList<>(callbacks)) {
                callback.onSurfacesCreated(this);
            }
        }

        @Override
        public void detachViews() {
            for (Callback callback : new ArrayList<>(callbacks)) {
                callback.onSurfacesDestroyed(this);
            }
            view = null;
        }
    }
}
