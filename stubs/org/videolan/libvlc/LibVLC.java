/*
 * STAND-IN (stubs/) for LibVLC (org.videolan.libvlc), whose player is native code for Android
 * devices only. It keeps the player's state and calls the app's callbacks as the real one would;
 * it renders nothing.
 */
package org.videolan.libvlc;

import android.content.Context;

public class LibVLC {
    final Context context;

    public LibVLC(Context context) {
        this.context = context;
    }

    /** The real one frees its native instance; the stand-in holds none. */
    public void release() {
    }
}
