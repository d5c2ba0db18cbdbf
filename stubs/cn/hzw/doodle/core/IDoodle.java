/* Stand-in for the Doodle library (cn.hzw.doodle), not served by any registry: only the members this app calls. */
package cn.hzw.doodle.core;

import java.util.List;

public interface IDoodle {
    float getSize();

    void setSize(float size);

    IDoodlePen getPen();

    void setPen(IDoodlePen pen);

    IDoodleShape getShape();

    void setShape(IDoodleShape shape);

    IDoodleColor getColor();

    void setColor(IDoodleColor color);

    boolean isDrawableOutside();

    void setDrawableOutside(boolean outside);

    float getDoodleMinScale();

    void setDoodleMinScale(float minScale);

    float getDoodleMaxScale();

    void setDoodleMaxScale(float maxScale);

    void addItem(IDoodleItem item);

    void removeItem(IDoodleItem item);

    List<IDoodleItem> getAllItem();

    int getItemCount();

    int getRedoItemCount();

    boolean undo();

    boolean redo(int step);

    void clear();

    void refresh();

    /** Draws the items onto a copy of the image and hands it to the listener's onSaved. */
    void save();
}
