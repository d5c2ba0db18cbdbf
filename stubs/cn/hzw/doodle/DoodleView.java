/* Stand-in for the Doodle library (cn.hzw.doodle), not served by any registry: only the members this app calls. */
package cn.hzw.doodle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleColor;
import cn.hzw.doodle.core.IDoodleItem;
import cn.hzw.doodle.core.IDoodlePen;
import cn.hzw.doodle.core.IDoodleShape;

/** Shows an image fitted to the view and the items drawn on it (in image coordinates), with undo/redo and save. */
public class DoodleView extends View implements IDoodle {
    private final Bitmap mBitmap;
    private final IDoodleListener mListener;
    private final List<IDoodleItem> mItems = new ArrayList<>();
    private final List<IDoodleItem> mRedoItems = new ArrayList<>();
    private float mSize = 20;
    private IDoodlePen mPen = DoodlePen.BRUSH;
    private IDoodleShape mShape = DoodleShape.HAND_WRITE;
    private IDoodleColor mColor = new DoodleColor(0xffff0000);
    private boolean mDrawableOutside;
    private float mMinScale = 0.25f, mMaxScale = 5f;
    private float mFitScale = 1, mZoom = 1, mTransX, mTransY;
    private boolean mReady, mEditMode;
    private DoodleTouchDetector mTouchDetector;

    public DoodleView(Context context, Bitmap bitmap, boolean optimizeDrawing, IDoodleListener listener) {
        super(context);
        mBitmap = bitmap;
        mListener = listener;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setDefaultTouchDetector(DoodleTouchDetector detector) {
        mTouchDetector = detector;
    }

    public void setEditMode(boolean editMode) {
        mEditMode = editMode;
    }

    public boolean isEditMode() {
        return mEditMode;
    }

    /** Zooms the image by a factor, kept between the min and max scale. */
    public void zoomBy(float factor) {
        mZoom = Math.max(mMinScale, Math.min(mMaxScale, mZoom * factor));
        layoutImage(getWidth(), getHeight());
        refresh();
    }

    public float toX(float touchX) {
        return (touchX - mTransX) / (mFitScale * mZoom);
    }

    public float toY(float touchY) {
        return (touchY - mTransY) / (mFitScale * mZoom);
    }

    /** Keeps a point on the image unless drawing outside it is allowed. */
    float clampX(float x) {
        return mDrawableOutside ? x : Math.max(0, Math.min(mBitmap.getWidth(), x));
    }

    float clampY(float y) {
        return mDrawableOutside ? y : Math.max(0, Math.min(mBitmap.getHeight(), y));
    }

    private void layoutImage(int w, int h) {
        if (w <= 0 || h <= 0) return;
        mFitScale = Math.min(w / (float) mBitmap.getWidth(), h / (float) mBitmap.getHeight());
        float scale = mFitScale * mZoom;
        mTransX = (w - mBitmap.getWidth() * scale) / 2;
        mTransY = (h - mBitmap.getHeight() * scale) / 2;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage(w, h);
        if (!mReady && w > 0 && h > 0) {
            mReady = true;
            if (mListener != null) mListener.onReady(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.translate(mTransX, mTransY);
        canvas.scale(mFitScale * mZoom, mFitScale * mZoom);
        canvas.drawBitmap(mBitmap, 0, 0, null);
        for (IDoodleItem item : mItems) {
            item.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mTouchDetector != null) {
            return mTouchDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public float getSize() {
        return mSize;
    }

    @Override
    public void setSize(float size) {
        mSize = size;
    }

    @Override
    public IDoodlePen getPen() {
        return mPen;
    }

    @Override
    public void setPen(IDoodlePen pen) {
        mPen = pen;
    }

    @Override
    public IDoodleShape getShape() {
        return mShape;
    }

    @Override
    public void setShape(IDoodleShape shape) {
        mShape = shape;
    }

    @Override
    public IDoodleColor getColor() {
        return mColor;
    }

    @Override
    public void setColor(IDoodleColor color) {
        mColor = color;
    }

    @Override
    public boolean isDrawableOutside() {
        return mDrawableOutside;
    }

    @Override
    public void setDrawableOutside(boolean outside) {
        mDrawableOutside = outside;
    }

    @Override
    public float getDoodleMinScale() {
        return mMinScale;
    }

    @Override
    public void setDoodleMinScale(float minScale) {
        mMinScale = minScale;
    }

    @Override
    public float getDoodleMaxScale() {
        return mMaxScale;
    }

    @Override
    public void setDoodleMaxScale(float maxScale) {
        mMaxScale = maxScale;
    }

    @Override
    public void addItem(IDoodleItem item) {
        if (item == null || mItems.contains(item)) return;
        mItems.add(item);
        mRedoItems.clear();
        refresh();
    }

    @Override
    public void removeItem(IDoodleItem item) {
        mItems.remove(item);
        refresh();
    }

    @Override
    public List<IDoodleItem> getAllItem() {
        return Collections.unmodifiableList(new ArrayList<>(mItems));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getRedoItemCount() {
        return mRedoItems.size();
    }

    @Override
    public boolean undo() {
        if (mItems.isEmpty()) return false;
        mRedoItems.add(mItems.remove(mItems.size() - 1));
        refresh();
        return true;
    }

    @Override
    public boolean redo(int step) {
        boolean done = false;
        for (int i = 0; i < step && !mRedoItems.isEmpty(); i++) {
            mItems.add(mRedoItems.remove(mRedoItems.size() - 1));
            done = true;
        }
        refresh();
        return done;
    }

    @Override
    public void clear() {
        mItems.clear();
        mRedoItems.clear();
        refresh();
    }

    @Override
    public void refresh() {
        invalidate();
    }

    @Override
    public void save() {
        Bitmap result = mBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        for (IDoodleItem item : mItems) {
            item.draw(canvas);
        }
        if (mListener != null) {
            mListener.onSaved(this, result, null);
        }
    }
}
