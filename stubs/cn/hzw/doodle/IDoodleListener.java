/* Stand-in for the Doodle library (cn.hzw.doodle), not served by any registry: only the members this app calls. */
package cn.hzw.doodle;

import android.graphics.Bitmap;

import cn.hzw.doodle.core.IDoodle;

public interface IDoodleListener {
    /** Called once the view has its size and the image is laid out. */
    void onReady(IDoodle doodle);

    /** Called by save() with the image and the items drawn on it. */
    void onSaved(IDoodle doodle, Bitmap doodleBitmap, Runnable callback);
}
