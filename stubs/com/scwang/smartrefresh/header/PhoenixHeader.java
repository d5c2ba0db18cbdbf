/*
 * Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh), which no registry serves.
 * A header that fills with the primary colours and shows a sun-like disc while refreshing.
 */
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class PhoenixHeader extends View implements RefreshHeader {
    private final Paint sunPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean refreshing;

    public PhoenixHeader(Context context) {
        this(context, null);
    }

    public PhoenixHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xff99c4e8);
        sunPaint.setColor(0xfffbd54c);
        setMinimumHeight((int) (60 * getResources().getDisplayMetrics().density));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            sunPaint.setColor(colors[1]);
        }
        invalidate();
    }

    @Override
    public void onRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        invalidate();
    }

    /**
     * This stub draws only a flat disc, and only while refreshing. The library's PhoenixHeader
     * draws an animated sky and town scene that follows the pull.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (refreshing) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 4f, sunPaint);
        }
    }
}
