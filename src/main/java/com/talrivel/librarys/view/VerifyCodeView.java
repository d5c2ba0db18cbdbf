/*
 * Renders a verification-code image. A caller passes four code strings to getResource. Each onDraw
 * then builds a fresh bitmap with a light-gray background, the four characters in random colors at
 * fixed fractions of the width, and 50 short random-colored noise lines, and draws it at the
 * view's top-left. The bitmap size comes from the view_show_width and view_show_height attributes,
 * or from the laid-out view size when those are 0. Measurement falls back to 200 by 100 pixels
 * unless the size is exact.
 */
package com.talrivel.librarys.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.talrivel.librarys.R;
import com.talrivel.librarys.utils.DisplayManager;

import java.util.Random;

public class VerifyCodeView extends View {
    Random mRandom;
    private String[] result;
    private Bitmap mBitmap;
    /**
     * Bitmap size in pixels; 0 means the size is taken from the view when it is drawn.
     */
    private int width, height;
    private final String TAG = "qfxl";

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.mRandom = new Random();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VerifyCodeView);
        width = typedArray.getDimensionPixelSize(R.styleable.VerifyCodeView_view_show_width, 0);
        height = typedArray.getDimensionPixelSize(R.styleable.VerifyCodeView_view_show_height, 0);
        typedArray.recycle();
    }

    /**
     * This constructor reads no attributes, so width and height stay 0 and the laid-out size is
     * used.
     */
    public VerifyCodeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.mRandom = new Random();
    }

    /**
     * Only stores the reference and does not request a redraw. getBitmap reads indices 0 to 3, so
     * the array must hold at least four strings before the first draw.
     */
    public void getResource(String[] result) {
        this.result = result;
    }

    private int getRandomColor(int limitedRed, int limitedGreen, int limitedBlue) {
        int red = limitedRed > 255 ? 255 : limitedRed;
        int green = limitedGreen > 255 ? 255 : limitedGreen;
        int blue = limitedBlue > 255 ? 255 : limitedBlue;
        // Each limit is capped at 255 and nextInt excludes its bound, so passing 255 gives
        // components from 0 to 254. A limit of 0 or less makes nextInt throw.
        return Color.rgb(mRandom.nextInt(red), mRandom.nextInt(green), mRandom.nextInt(blue));
    }

    private int getRandomPosition(int maxPostion) {
        // Returns 0 to maxPostion - 1; the bound must be positive, so width and height must be
        // nonzero at draw time.
        return mRandom.nextInt(maxPostion);
    }

    // Draws the four code characters in random colors over short random noise lines.
    private Bitmap getBitmap(String[] result) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        Matrix matrix = new Matrix();
        // With a 200 by 100 bitmap, the text size is 50 and the characters start at x = 20, 80,
        // 120 and 160, on baselines 50, 50, 40 and 35.
        paint.setTextSize(height / 2);
        paint.setAntiAlias(true);
        paint.setFakeBoldText(true);
        paint.setColor(0xFFD0CCC7);
        canvas.drawRect(0, 0, width, height, paint);
        paint.setColor(getRandomColor(255, 255, 255));
        canvas.drawText(result[0], width / 10, height / 2, paint);
        matrix.setRotate(10);
        // From here on, the canvas is rotated 10 degrees about its top-left corner, so the second
        // character and those after it are drawn tilted.
        canvas.setMatrix(matrix);
        paint.setColor(getRandomColor(255, 255, 255));
        canvas.drawText(result[1], 2 * width / 5, height / 2, paint);
        matrix.setRotate(15);
        paint.setColor(getRandomColor(255, 255, 255));
        canvas.drawText(result[2], 3 * width / 5, height / 2 - 10, paint);
        matrix.setRotate(15);
        paint.setColor(getRandomColor(255, 255, 255));
        canvas.drawText(result[3], 4 * width / 5, height / 2 - 15, paint);
        matrix.setRotate(10);
        for (int i = 0; i < 50; i++) {
            int x = getRandomPosition(width);
            int y = getRandomPosition(height);
            int xEogt = getRandomPosition(15);
            int yEdge = getRandomPosition(15);
            paint.setColor(getRandomColor(255, 255, 255));
            // Each line starts at a random point and reaches up to 14 pixels right and down,
            // shifted 20 pixels up, so it can start above the top edge.
            canvas.drawLine(x, y - 20, x + xEogt, y + yEdge - 20, paint);
        }
        canvas.save();

        return bitmap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int myWidth = measureWidth(widthMeasureSpec);
        int myHeight = measureheight(heightMeasureSpec);
        setMeasuredDimension(myWidth, myHeight);
    }

    private int measureWidth(int widthMeasureSpec) {
        int result;
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        // An exact size is used as is. Otherwise the default of 200 is used, clamped to the spec
        // size under AT_MOST.
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = 200;
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    private int measureheight(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = 100;
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Attribute sizes win; the laid-out size is only a fallback when the attribute gave 0.
        if (width == 0) {
            width = getWidth();
        }
        if (height == 0) {
            height = getHeight();
        }
        // A new bitmap is built on every draw, so the colors and noise change each time the view
        // redraws.
        mBitmap = getBitmap(result);
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, 0, 0, null);
        } else {
            Paint paint = new Paint();
            paint.setColor(Color.GRAY);
            paint.setTextSize(DisplayManager.INSTANCE.dip2px(14.0F).intValue());
            canvas.drawText("点击切换", 10, height / 2, paint);
        }
    }
}
