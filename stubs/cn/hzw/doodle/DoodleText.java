/* Stand-in for the Doodle library (cn.hzw.doodle), not served by any registry: only the members this app calls. */
package cn.hzw.doodle;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleColor;
import cn.hzw.doodle.core.IDoodleItemListener;
import cn.hzw.doodle.core.IDoodlePen;
import cn.hzw.doodle.core.IDoodleSelectableItem;
import cn.hzw.doodle.core.IDoodleShape;

/** A text placed on the image; it can be selected, moved and resized. (x, y) is its top-left corner. */
public class DoodleText implements IDoodleSelectableItem {
    private final IDoodle mDoodle;
    private String mText;
    private float mSize;
    private IDoodleColor mColor;
    private float mX, mY;
    private final List<IDoodleItemListener> mListeners = new ArrayList<>();

    public DoodleText(IDoodle doodle, String text, float size, IDoodleColor color, float x, float y) {
        mDoodle = doodle;
        mText = text;
        mSize = size;
        mColor = color;
        mX = x;
        mY = y;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
        notifyChanged(IDoodleItemListener.PROPERTY_SIZE);
    }

    private Paint paint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(mSize);
        if (mColor != null) {
            mColor.config(paint);
        }
        return paint;
    }

    private void notifyChanged(int property) {
        for (IDoodleItemListener listener : new ArrayList<>(mListeners)) {
            listener.onPropertyChanged(property);
        }
        if (mDoodle != null) {
            mDoodle.refresh();
        }
    }

    @Override
    public boolean contains(float x, float y) {
        // The hit area is an unrotated box from the top-left corner, the measured text width wide
        // and 1.2 times the size high; the library's texts can also be rotated, which this stub
        // ignores.
        return x >= mX && x <= mX + paint().measureText(mText) && y >= mY && y <= mY + mSize * 1.2f;
    }

    @Override
    public void setLocation(float x, float y) {
        mX = x;
        mY = y;
        notifyChanged(IDoodleItemListener.PROPERTY_LOCATION);
    }

    @Override
    public float getLocationX() {
        return mX;
    }

    @Override
    public float getLocationY() {
        return mY;
    }

    @Override
    public void addItemListener(IDoodleItemListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    @Override
    public void removeItemListener(IDoodleItemListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public IDoodlePen getPen() {
        return DoodlePen.TEXT;
    }

    @Override
    public IDoodleShape getShape() {
        return null;
    }

    @Override
    public IDoodleColor getColor() {
        return mColor;
    }

    @Override
    public void setColor(IDoodleColor color) {
        mColor = color;
        notifyChanged(IDoodleItemListener.PROPERTY_COLOR);
    }

    @Override
    public float getSize() {
        return mSize;
    }

    @Override
    public void setSize(float size) {
        mSize = size;
        notifyChanged(IDoodleItemListener.PROPERTY_SIZE);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawText(mText, mX, mY + mSize, paint());
    }
}
