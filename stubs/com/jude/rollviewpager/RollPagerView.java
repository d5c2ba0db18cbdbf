/*
 * Stand-in for RollViewPager (com.jude.rollviewpager), which no registry serves; written on the
 * androidx ViewPager.
 * A ViewPager that turns to the next page every few seconds (until pause, again after resume),
 * with a HintView over its foot.
 */
package com.jude.rollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;

public class RollPagerView extends FrameLayout {
    /**
     * The turn delay is fixed at three seconds in this stub, while the real RollPagerView lets it
     * be set through the rollviewpager_play_delay attribute or setPlayDelay; this stub neither
     * reads that attribute nor offers that method.
     */
    private static final long DELAY = 3000;

    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private HintView hintView;
    private boolean paused;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount());
            }
            schedule();
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (hintView != null) {
                    hintView.setCurrent(position % realCount());
                }
            }
        });
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        onDataChanged();
    }

    public void setHintView(HintView hintView) {
        if (this.hintView instanceof View) {
            removeView((View) this.hintView);
        }
        this.hintView = hintView;
        if (hintView instanceof View) {
            addView((View) hintView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        refreshHint();
    }

    public void pause() {
        paused = true;
        handler.removeCallbacks(turn);
    }

    public void resume() {
        paused = false;
        schedule();
    }

    /** Called by LoopPagerAdapter when its pages change: starts again in the middle of the loop. */
    public void onDataChanged() {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter instanceof LoopPagerAdapter && realCount() > 1) {
            viewPager.setCurrentItem(realCount() * (adapter.getCount() / realCount() / 2), false);
        }
        refreshHint();
        schedule();
    }

    private int realCount() {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter instanceof LoopPagerAdapter) {
            return Math.max(1, ((LoopPagerAdapter) adapter).getRealCount());
        }
        return adapter == null ? 1 : Math.max(1, adapter.getCount());
    }

    private void refreshHint() {
        if (hintView != null) {
            PagerAdapter adapter = viewPager.getAdapter();
            hintView.initView(adapter == null || adapter.getCount() == 0 ? 0 : realCount());
            hintView.setCurrent(viewPager.getCurrentItem() % realCount());
        }
    }

    private void schedule() {
        handler.removeCallbacks(turn);
        if (!paused) {
            handler.postDelayed(turn, DELAY);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }
}
