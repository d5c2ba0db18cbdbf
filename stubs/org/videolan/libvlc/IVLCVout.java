/*
 * STAND-IN (stubs/) for LibVLC's video output: the view it draws into and the callbacks told
 * when its surfaces come and go.
 */
package org.videolan.libvlc;

import android.view.SurfaceView;

public interface IVLCVout {
    interface Callback {
        void onSurfacesCreated(IVLCVout vlcVout);

        void onSurfacesDestroyed(IVLCVout vlcVout);
    }

    void addCallback(Callback callback);

    void setVideoView(SurfaceView videoView);

    void attachViews();

    void detachViews();
}
