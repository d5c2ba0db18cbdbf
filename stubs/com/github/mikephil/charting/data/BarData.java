/* Stand-in for MPAndroidChart's BarData (not served): the data sets of a bar chart, bar width, text size. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData {
    private final List<IBarDataSet> dataSets;
    private float barWidth = 0.85f;
    private float valueTextSize = 9f;
    private float yMax;

    public BarData(List<IBarDataSet> dataSets) {
        this.dataSets = dataSets;
        notifyDataChanged();
    }

    public void setValueTextSize(float size) { valueTextSize = size; }

    public float getValueTextSize() { return valueTextSize; }

    public float getBarWidth() { return barWidth; }

    public void setBarWidth(float barWidth) { this.barWidth = barWidth; }

    public int getDataSetCount() { return dataSets.size(); }

    public IBarDataSet getDataSetByIndex(int index) { return dataSets.get(index); }

    public int getEntryCount() {
        int count = 0;
        for (IBarDataSet set : dataSets) count = Math.max(count, set.getEntryCount());
        return count;
    }

    public float getYMax() { return yMax; }

    /** Recomputes the largest value after the sets' entries changed. */
    public void notifyDataChanged() {
        yMax = 0f;
        for (IBarDataSet set : dataSets)
            for (BarEntry e : set.getValues()) yMax = Math.max(yMax, e.getY());
    }
}
