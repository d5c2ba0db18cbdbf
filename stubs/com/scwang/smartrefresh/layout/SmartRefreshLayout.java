/*
 * Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh), which no registry serves.
 * A container around one content view with a header above it: pulling the content down from its
 * top (or autoRefresh) shows the header and calls the refresh listener, pulling up at its bottom
 * calls the load-more listener, until finishRefresh / finishLoadMore end each state. The header is
 * the child that implements RefreshHeader, else a MaterialHeader.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private final int triggerDistance;
    private RefreshHeader refreshHeader;
    private View content;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;
    private boolean enableLoadMore = true;
    private boolean enableHeaderTranslationContent = true;
    private float downY;
    private boolean dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && refreshHeader == null) {
                refreshHeader = (RefreshHeader) child;
            } else if (content == null) {
                content = child;
            }
        }
        if (refreshHeader == null) {
            setRefreshHeader(new MaterialHeader(getContext()));
        } else {
            showHeader(false);
        }
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (refreshHeader != null) {
            removeView(refreshHeader.getView());
        }
        refreshHeader = header;
        addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, triggerDistance));
        showHeader(refreshing);
        return this;
    }

    @Nullable
    @Override
    public RefreshHeader getRefreshHeader() {
        return refreshHeader;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    /** Shows the header and calls the refresh listener once the current work on the main thread is done. */
    @Override
    public boolean autoRefresh() {
        if (refreshing || loading) {
            return false;
        }
        setRefreshing(true);
        handler.post(() -> {
            if (refreshing && onRefreshListener != null) {
                onRefreshListener.onRefresh(this);
            }
        });
        return true;
    }

    /** Shows the refreshing header without calling the listener. */
    @Override
    public boolean autoRefreshAnimationOnly() {
        if (refreshing || loading) {
            return false;
        }
        setRefreshing(true);
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        // Here the header is simply hidden once the delay ends. The library first animates the
        // header back up before its refresh state ends.
        handler.postDelayed(() -> setRefreshing(false), Math.max(0, delayed));
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        handler.postDelayed(() -> loading = false, Math.max(0, delayed));
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableHeaderTranslationContent(boolean enabled) {
        enableHeaderTranslationContent = enabled;
        return this;
    }

    @Override
    public RefreshLayout setPrimaryColorsId(int... primaryColorId) {
        int[] colors = new int[primaryColorId.length];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), primaryColorId[i]);
        }
        if (refreshHeader != null) {
            refreshHeader.setPrimaryColors(colors);
        }
        return this;
    }

    private void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        showHeader(refreshing);
    }

    private void showHeader(boolean show) {
        if (refreshHeader != null) {
            refreshHeader.getView().setVisibility(show ? VISIBLE : GONE);
            refreshHeader.onRefreshing(show);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if ((dy > touchSlop && !canContentScroll(-1)) || (dy < -touchSlop && !canContentScroll(1))) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // While pulling, this stub only shifts the content, by at most the trigger
                // distance, and keeps the header hidden until release. The library reveals the
                // header and moves it with the finger.
                if (enableHeaderTranslationContent && content != null && ev.getY() > downY && !refreshing) {
                    content.setTranslationY(Math.min(ev.getY() - downY, triggerDistance));
                }
                return true;
            case MotionEvent.ACTION_UP:
                onDragEnd(ev.getY() - downY);
                return true;
            case MotionEvent.ACTION_CANCEL:
                onDragEnd(0);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void onDragEnd(float dy) {
        dragging = false;
        if (content != null) {
            content.setTranslationY(0);
        }
        if (dy >= triggerDistance && !canContentScroll(-1)) {
            if (!refreshing && !loading) {
                setRefreshing(true);
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh(this);
                }
            }
        } else if (dy <= -triggerDistance && !canContentScroll(1)) {
            // A load-more here only sets the flag and calls the listener. The library also shows
            // and animates a footer view below the content until finishLoadMore.
            if (enableLoadMore && !noMoreData && !refreshing && !loading) {
                loading = true;
                if (onLoadMoreListener != null) {
                    onLoadMoreListener.onLoadMore(this);
                }
            }
        }
    }

    private boolean canContentScroll(int direction) {
        return content != null && content.canScrollVertically(direction);
    }
}
