/* Stand-in for the Doodle library (cn.hzw.doodle), not served by any registry: only the members this app calls. */
package cn.hzw.doodle;

import android.graphics.Paint;

import cn.hzw.doodle.core.IDoodleColor;

public class DoodleColor implements IDoodleColor {
    private final int mColor;

    public DoodleColor(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }

    @Override
    public void config(Paint paint) {
        paint.setShader(null);
        paint.setColor(mColor);
    }

    @Override
    public IDoodleColor copy() {
        return new DoodleColor(mColor);
    }
}
