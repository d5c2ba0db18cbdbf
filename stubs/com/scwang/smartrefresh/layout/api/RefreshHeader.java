/*
 * Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh), which no registry serves.
 * The view shown above the content while pulling and refreshing.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();

    /** Colours of the header: background first, then foreground. */
    void setPrimaryColors(int... colors);

    /** Told when a refresh starts (true) and when it finishes (false). */
    void onRefreshing(boolean refreshing);
}
