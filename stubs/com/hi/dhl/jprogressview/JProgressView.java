/*
 * Stand-in for JProgressView (com.hi.dhl.jprogressview), which no registry serves.
 * A horizontal progress bar: a rounded track with the part progress/maxProgress filled.
 */
package com.hi.dhl.jprogressview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class JProgressView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float maxProgress = 100;
    private float progress;

    public JProgressView(Context context) {
        this(context, null);
    }

    public JProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(0xffe5e5e5);
        progressPaint.setColor(0xff2d8cf0);
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgress(int progress) {
        setProgress((float) progress);
    }

    /** A missing value counts as 0. */
    public void setProgress(Double progress) {
        setProgress(progress == null ? 0f : progress.floatValue());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        float fraction = maxProgress <= 0 ? 0 : Math.max(0, Math.min(1, progress / maxProgress));
        if (fraction > 0) {
            rect.set(0, 0, getWidth() * fraction, getHeight());
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }
    }
}
