/* Stand-in for MPAndroidChart's BarDataSet (not served): the entries, a label and the bar colour. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class BarDataSet implements IBarDataSet {
    private List<BarEntry> values;
    private final String label;
    private int[] colors = {0xFF8CEAFF};

    public BarDataSet(List<BarEntry> values, String label) {
        this.values = values == null ? new ArrayList<BarEntry>() : values;
        this.label = label;
    }

    public void setColors(int... colors) {
        if (colors.length > 0) this.colors = colors;
    }

    public void setValues(List<BarEntry> values) { this.values = values; }

    @Override
    public List<BarEntry> getValues() { return values; }

    @Override
    public String getLabel() { return label; }

    /**
     * Only the first colour is ever drawn here, while the library cycles through all set colours
     * bar by bar.
     */
    @Override
    public int getColor() { return colors[0]; }

    @Override
    public int getEntryCount() { return values.size(); }
}
