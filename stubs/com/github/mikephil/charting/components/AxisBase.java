/* Stand-in for MPAndroidChart's axis base (not served): only enabled/disabled. */
package com.github.mikephil.charting.components;

public class AxisBase {
    private boolean enabled = true;

    public boolean isEnabled() { return enabled; }

    public void setEnabled(boolean enabled) { this.enabled = enabled; }
}
