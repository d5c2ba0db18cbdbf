/* Stand-in for the Doodle library (cn.hzw.doodle), not served by any registry: only the members this app calls. */
package cn.hzw.doodle;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import cn.hzw.doodle.core.IDoodleColor;
import cn.hzw.doodle.core.IDoodleItem;
import cn.hzw.doodle.core.IDoodlePen;
import cn.hzw.doodle.core.IDoodleShape;

/** A stroke or a shape drawn with the brush or the eraser; the eraser paints the original image back. */
public class DoodlePath implements IDoodleItem {
    private final DoodleView mDoodle;
    private final IDoodlePen mPen;
    private final IDoodleShape mShape;
    private IDoodleColor mColor;
    private float mSize;
    private final Path mPath = new Path();
    private final float mStartX, mStartY;
    private float mEndX, mEndY;

    public DoodlePath(DoodleView doodle, IDoodlePen pen, IDoodleShape shape, float size, IDoodleColor color, float x, float y) {
        mDoodle = doodle;
        mPen = pen;
        mShape = shape;
        mSize = size;
        mColor = color;
        mStartX = mEndX = x;
        mStartY = mEndY = y;
        mPath.moveTo(x, y);
    }

    /** Extends a hand-written stroke, or moves a shape's end point. */
    public void moveTo(float x, float y) {
        mPath.quadTo(mEndX, mEndY, (x + mEndX) / 2, (y + mEndY) / 2);
        mEndX = x;
        mEndY = y;
    }

    @Override
    public IDoodlePen getPen() {
        return mPen;
    }

    @Override
    public IDoodleShape getShape() {
        return mShape;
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
    public float getSize() {
        return mSize;
    }

    @Override
    public void setSize(float size) {
        mSize = size;
    }

    @Override
    public void draw(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(mSize);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        if (mPen == DoodlePen.ERASER) {
            Bitmap bitmap = mDoodle.getBitmap();
            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        } else if (mColor != null) {
            mColor.config(paint);
        }
        boolean fill = mShape == DoodleShape.FILL_CIRCLE || mShape == DoodleShape.FILL_RECT;
        paint.setStyle(fill ? Paint.Style.FILL : Paint.Style.STROKE);
        // The library also offers a straight LINE shape, which this stub's shapes lack; any shape
        // not matched here is drawn as the hand-written path.
        if (mShape == DoodleShape.ARROW) {
            canvas.drawLine(mStartX, mStartY, mEndX, mEndY, paint);
            double angle = Math.atan2(mEndY - mStartY, mEndX - mStartX);
            float head = mSize * 3;
            for (double side : new double[]{Math.PI / 6, -Math.PI / 6}) {
                canvas.drawLine(mEndX, mEndY, (float) (mEndX - head * Math.cos(angle + side)),
                        (float) (mEndY - head * Math.sin(angle + side)), paint);
            }
        } else if (mShape == DoodleShape.HOLLOW_CIRCLE || mShape == DoodleShape.FILL_CIRCLE) {
            canvas.drawCircle(mStartX, mStartY, (float) Math.hypot(mEndX - mStartX, mEndY - mStartY), paint);
        } else if (mShape == DoodleShape.HOLLOW_RECT || mShape == DoodleShape.FILL_RECT) {
            canvas.drawRect(Math.min(mStartX, mEndX), Math.min(mStartY, mEndY),
                    Math.max(mStartX, mEndX), Math.max(mStartY, mEndY), paint);
        } else {
            canvas.drawPath(mPath, paint);
            if (mStartX == mEndX && mStartY == mEndY) {
                canvas.drawPoint(mStartX, mStartY, paint);
            }
        }
    }
}
