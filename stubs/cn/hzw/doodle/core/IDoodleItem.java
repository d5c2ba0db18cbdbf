/* Stand-in for the Doodle library (cn.hzw.doodle), not served by any registry: only the members this app calls. */
package cn.hzw.doodle.core;

import android.graphics.Canvas;

public interface IDoodleItem {
    IDoodlePen getPen();

    IDoodleShape getShape();

    IDoodleColor getColor();

    void setColor(IDoodleColor color);

    float getSize();

    void setSize(float size);

    /** Draws the item on a canvas in the image's coordinates. */
    void draw(Canvas canvas);
}
