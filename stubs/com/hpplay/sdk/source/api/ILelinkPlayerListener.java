// Stand-in for the Lelink cast SDK (com.hpplay): what the receiver reports while playing.
package com.hpplay.sdk.source.api;

public interface ILelinkPlayerListener {
    void onLoading();

    void onStart();

    void onPause();

    void onCompletion();

    void onStop();

    void onSeekComplete(int position);

    void onInfo(int what, int extra);

    default void onInfo(int what, String data) {
    }

    void onError(int what, int extra);

    void onVolumeChanged(float percent);

    /** duration and position in seconds */
    void onPositionUpdate(long duration, long position);
}
