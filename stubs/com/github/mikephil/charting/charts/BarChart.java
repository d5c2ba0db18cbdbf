/*
 * Stand-in for MPAndroidChart's BarChart (com.github.PhilJay:MPAndroidChart, not served by a registry).
 * Only the members the app calls. It really draws: one bar per entry of each data set, scaled to the
 * largest value, coloured with the set's colour, labelled below by the x-axis formatter.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * Unlike the library's chart, this is a plain View that draws no axis lines, grid, legend or
 * description. It ignores the axis enabled switches and the x-axis position, and it always draws
 * each bar's value.
 */
public class BarChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    private boolean touchEnabled = true;

    public BarChart(Context context) { super(context); }

    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public BarChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    /**
     * This setter and the next two have empty bodies here, so zoom, scaling and bar shadows never
     * change.
     */
    public void setPinchZoom(boolean enabled) { }

    public void setScaleEnabled(boolean enabled) { }

    public void setDrawBarShadow(boolean enabled) { }

    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }

    public XAxis getXAxis() { return xAxis; }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    public BarData getData() { return data; }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public void notifyDataSetChanged() {
        if (data != null) data.notifyDataChanged();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSetCount() == 0) return;
        float max = data.getYMax();
        if (max <= 0f) max = 1f;
        float labelSpace = xAxis.isDrawLabelsEnabled() ? 30f : 0f;
        float height = getHeight() - labelSpace;
        float slot = getWidth() / (float) Math.max(1, data.getEntryCount());
        paint.setTextSize(data.getValueTextSize() * getResources().getDisplayMetrics().scaledDensity);
        for (int s = 0; s < data.getDataSetCount(); s++) {
            IBarDataSet set = data.getDataSetByIndex(s);
            for (BarEntry e : set.getValues()) {
                float centre = (e.getX() + 0.5f) * slot;
                float half = data.getBarWidth() * slot / 2f;
                float top = height - e.getY() / max * height;
                paint.setColor(set.getColor());
                canvas.drawRect(centre - half, top, centre + half, height, paint);
                paint.setColor(0xFF333333);
                canvas.drawText(String.valueOf(e.getY()), centre - half, top, paint);
                if (xAxis.isDrawLabelsEnabled())
                    canvas.drawText(xAxis.getValueFormatter().getFormattedValue(e.getX()), centre - half, getHeight(), paint);
            }
        }
    }
}
