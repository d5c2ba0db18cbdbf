/*
 * STAND-IN (stubs/) for LibVLC's Media: the address of what a MediaPlayer plays.
 */
package org.videolan.libvlc;

import android.net.Uri;

public class Media {
    private final Uri uri;

    public Media(LibVLC libVLC, Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
