/* Stand-in for the Doodle library (cn.hzw.doodle), not served by any registry: only the members this app calls. */
package cn.hzw.doodle;

import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleItem;
import cn.hzw.doodle.core.IDoodleSelectableItem;

/** Turns touches into strokes and shapes, and, with the text pen, selects, moves and creates texts. */
public class DoodleOnTouchGestureListener {
    public interface ISelectionListener {
        void onSelectedItem(IDoodle doodle, IDoodleSelectableItem selectableItem, boolean selected);

        void onCreateSelectableItem(IDoodle doodle, float x, float y);
    }

    /**
     * The library's listener gets its input as MotionEvents through gesture-detector callbacks;
     * this stub instead takes plain touch coordinates in onDown, onMove, onScale and onUp.
     */
    private final DoodleView mDoodle;
    private final ISelectionListener mSelectionListener;
    private IDoodleSelectableItem mSelectedItem;
    private boolean mSupportScaleItem = true;
    private DoodlePath mCurrentPath;
    private boolean mDragging;
    private float mLastX, mLastY;

    public DoodleOnTouchGestureListener(DoodleView doodle, ISelectionListener listener) {
        mDoodle = doodle;
        mSelectionListener = listener;
    }

    public IDoodleSelectableItem getSelectedItem() {
        return mSelectedItem;
    }

    public void setSelectedItem(IDoodleSelectableItem item) {
        IDoodleSelectableItem old = mSelectedItem;
        mSelectedItem = item;
        if (old != null && old != item && mSelectionListener != null) {
            mSelectionListener.onSelectedItem(mDoodle, old, false);
        }
        if (item != null && mSelectionListener != null) {
            mSelectionListener.onSelectedItem(mDoodle, item, true);
        }
        mDoodle.refresh();
    }

    public void setSupportScaleItem(boolean supportScaleItem) {
        mSupportScaleItem = supportScaleItem;
    }

    public boolean isSupportScaleItem() {
        return mSupportScaleItem;
    }

    private boolean selectMode() {
        return mDoodle.getPen() == DoodlePen.TEXT || mDoodle.getPen() == DoodlePen.BITMAP;
    }

    void onDown(float touchX, float touchY) {
        float x = mDoodle.toX(touchX), y = mDoodle.toY(touchY);
        mLastX = x;
        mLastY = y;
        mDragging = selectMode() && mSelectedItem != null && mSelectedItem.contains(x, y);
        if (!selectMode()) {
            mCurrentPath = new DoodlePath(mDoodle, mDoodle.getPen(), mDoodle.getShape(), mDoodle.getSize(),
                    mDoodle.getColor() == null ? null : mDoodle.getColor().copy(), mDoodle.clampX(x), mDoodle.clampY(y));
            mDoodle.addItem(mCurrentPath);
        }
    }

    void onMove(float touchX, float touchY) {
        float x = mDoodle.toX(touchX), y = mDoodle.toY(touchY);
        if (mCurrentPath != null) {
            mCurrentPath.moveTo(mDoodle.clampX(x), mDoodle.clampY(y));
            mDoodle.refresh();
        } else if (mDragging) {
            mSelectedItem.setLocation(mSelectedItem.getLocationX() + x - mLastX, mSelectedItem.getLocationY() + y - mLastY);
        }
        mLastX = x;
        mLastY = y;
    }

    /** A pinch: resizes the selected item when allowed, else zooms the image. */
    void onScale(float factor) {
        if (mSelectedItem != null && mSupportScaleItem) {
            mSelectedItem.setSize(mSelectedItem.getSize() * factor);
        } else {
            mDoodle.zoomBy(factor);
        }
    }

    void onUp(float touchX, float touchY, boolean tap) {
        float x = mDoodle.toX(touchX), y = mDoodle.toY(touchY);
        mCurrentPath = null;
        if (!selectMode() || !tap || mDragging) {
            mDragging = false;
            return;
        }
        IDoodleSelectableItem hit = null;
        for (IDoodleItem item : mDoodle.getAllItem()) {
            if (item instanceof IDoodleSelectableItem && ((IDoodleSelectableItem) item).contains(x, y)) {
                hit = (IDoodleSelectableItem) item;
            }
        }
        if (hit != null) {
            setSelectedItem(hit);
        } else if (mSelectedItem != null) {
            setSelectedItem(null);
        } else if (mSelectionListener != null) {
            mSelectionListener.onCreateSelectableItem(mDoodle, x, y);
        }
    }
}
