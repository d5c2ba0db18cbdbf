/*
 * Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh), which no registry serves.
 * The refresh container as its listeners see it.
 */
package com.scwang.smartrefresh.layout.api;

import androidx.annotation.Nullable;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishLoadMore();

    RefreshLayout finishLoadMore(int delayed);

    RefreshLayout setNoMoreData(boolean noMoreData);

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout setEnableHeaderTranslationContent(boolean enabled);

    RefreshLayout setPrimaryColorsId(int... primaryColorId);

    RefreshLayout setRefreshHeader(RefreshHeader header);

    @Nullable
    RefreshHeader getRefreshHeader();

    boolean autoRefresh();

    boolean autoRefreshAnimationOnly();
}
