/*
 * Stand-in for RollViewPager (com.jude.rollviewpager), which no registry serves; written on the
 * androidx ViewPager.
 * The page indicator a RollPagerView shows over its pages.
 */
package com.jude.rollviewpager;

public interface HintView {
    /** Sets how many pages there are. */
    void initView(int length);

    /** Marks the page shown. */
    void setCurrent(int current);
}
