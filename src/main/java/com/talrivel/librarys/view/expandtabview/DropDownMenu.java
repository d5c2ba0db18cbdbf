/*
 * A vertical layout with a fixed tab row, a one-pixel underline and a container. The container
 * stacks the caller's content, a mask and a frame holding one popup per tab. Tabs and dividers
 * alternate in the row, so tab n is child 2n there, while its popup is child n of the popup frame;
 * currentTabPosition stores the row index. Tab clicks go through switchMenu, which opens a popup
 * with the mask or closes the one already open. setDropDownMenu creates the mask and popup frame,
 * so it must run before any menu is opened.
 */
package com.talrivel.librarys.view.expandtabview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Describe:筛选菜单。顶部一排 tab(子 view 下标 0,2,4,6,中间为分隔线),点击 tab 在内容上方展开对应的弹出面板;
 * 第一个 tab 设置了 setReset 时点击它执行重置
 *
 */
public class DropDownMenu extends LinearLayout {

    /**
     * TEXT_SELECTED marks the open tab and TEXT_UNSELECTED all others. DIVIDER paints both the
     * underline and the lines between tabs.
     */
    private static final int TEXT_SELECTED = Color.parseColor("#2D7CF6");
    private static final int TEXT_UNSELECTED = Color.parseColor("#333333");
    private static final int DIVIDER = Color.parseColor("#E5E5E5");
    private static final int MASK = Color.parseColor("#88888888");

    /**
     * Holds tabs at even child indices and dividers at odd ones; resetData, switchMenu and the
     * index-taking methods rely on this spacing.
     */
    private final LinearLayout tabMenuView;
    /**
     * Children in drawing order: the content at index 0, then the full-size mask, then the popup
     * frame on top.
     */
    private final FrameLayout containerView;
    /**
     * Replaced on each setDropDownMenu call and null before the first one.
     */
    private FrameLayout popupMenuViews;
    private View maskView;
    /**
     * 当前展开的 tab 的子 view 下标,-1 为未展开
     */
    private int currentTabPosition = -1;
    /**
     * When set, tab 0 runs this listener instead of opening its popup.
     */
    private View.OnClickListener resetListener;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(Color.WHITE);
        addView(tabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));
        View underLine = new View(context);
        underLine.setBackgroundColor(DIVIDER);
        addView(underLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        containerView = new FrameLayout(context);
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * tab 文字、每个 tab 的弹出面板(与 tab 一一对应)和下面的内容 view
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // Closes any open menu before the tabs are removed, so currentTabPosition never points
        // into the removed views.
        removeTabMenuView();
        for (int i = 0; i < tabTexts.size(); i++) {
            // Only the last tab gets no divider after it, so three tabs give five children: tab,
            // divider, tab, divider, tab.
            addTab(tabTexts.get(i), i == tabTexts.size() - 1);
        }
        containerView.removeAllViews();
        // A view can have only one parent, and adding one that still has a parent throws
        // IllegalStateException, so the content is detached first.
        if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        containerView.addView(contentView, 0);

        // Follows containerView.removeAllViews, so each call replaces the old mask and popup frame
        // with new ones.
        maskView = new View(getContext());
        maskView.setBackgroundColor(MASK);
        maskView.setVisibility(GONE);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        containerView.addView(maskView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        popupMenuViews = new FrameLayout(getContext());
        popupMenuViews.setVisibility(GONE);
        containerView.addView(popupMenuViews, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // Popups are added in list order, so popupViews.get(n) belongs to tab n. All start hidden,
        // and switchMenu shows one at a time.
        for (View popup : popupViews) {
            if (popup.getParent() != null) {
                ((ViewGroup) popup.getParent()).removeView(popup);
            }
            popup.setVisibility(GONE);
            popupMenuViews.addView(popup, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    private void addTab(String text, boolean last) {
        TextView tab = new TextView(getContext());
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(true);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setTextColor(TEXT_UNSELECTED);
        tab.setText(text);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first tab, and only while a reset listener is set, closes the menu and
                // resets. Every other tab click toggles its popup.
                if (v == tabMenuView.getChildAt(0) && resetListener != null) {
                    closeMenu();
                    resetListener.onClick(v);
                } else {
                    switchMenu(v);
                }
            }
        });
        // Width 0 with weight 1 shares the row evenly among the tabs; the dividers take one pixel
        // each.
        tabMenuView.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        if (!last) {
            View divider = new View(getContext());
            divider.setBackgroundColor(DIVIDER);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT);
            lp.topMargin = dp(12);
            lp.bottomMargin = dp(12);
            tabMenuView.addView(divider, lp);
        }
    }

    public ViewGroup getTabMenuView() {
        return tabMenuView;
    }

    public void removeTabMenuView() {
        closeMenu();
        tabMenuView.removeAllViews();
    }

    public void setReset(View.OnClickListener listener) {
        this.resetListener = listener;
    }

    /**
     * 所有 tab 恢复为给定的文字并收起菜单
     */
    public void resetData(String[] tabTexts) {
        closeMenu();
        // i * 2 turns a tab number into a child index, and the loop stops at whichever runs out
        // first. With three tabs (five children) and four texts, i = 0, 1, 2 set children 0, 2 and
        // 4; i = 3 gives 6, which is not below 5, so the loop stops.
        for (int i = 0; i < tabTexts.length && i * 2 < tabMenuView.getChildCount(); i++) {
            ((TextView) tabMenuView.getChildAt(i * 2)).setText(tabTexts[i]);
        }
    }

    /**
     * 设置当前展开的 tab 的文字
     */
    public void setTabText(String text) {
        // Does nothing while no tab is open.
        if (currentTabPosition != -1) {
            setTabText(text, currentTabPosition);
        }
    }

    /**
     * 设置子 view 下标为 index 的 tab 的文字
     */
    public void setTabText(String text, int index) {
        // index is a row child index, so tab n is 2n. A divider index is skipped because it is not
        // a TextView, and an out-of-range index is skipped because getChildAt returns null and
        // null fails instanceof.
        View tab = tabMenuView.getChildAt(index);
        if (tab instanceof TextView) {
            ((TextView) tab).setText(text);
        }
    }

    public void hideTabMenu(boolean hide) {
        tabMenuView.setVisibility(hide ? GONE : VISIBLE);
    }

    /**
     * 展开子 view 下标为 index 的 tab 的面板
     */
    public void showMenu(int index) {
        // Also a row child index. A divider index matches no tab in switchMenu, so nothing opens,
        // but every tab is recolored as unselected.
        View tab = tabMenuView.getChildAt(index);
        if (tab != null) {
            switchMenu(tab);
        }
    }

    public void closeMenu() {
        // Touches the popup frame and mask only while a tab is open, so it can run before
        // setDropDownMenu has created them.
        if (currentTabPosition != -1) {
            ((TextView) tabMenuView.getChildAt(currentTabPosition)).setTextColor(TEXT_UNSELECTED);
            popupMenuViews.setVisibility(GONE);
            maskView.setVisibility(GONE);
            currentTabPosition = -1;
        }
    }

    private void switchMenu(View target) {
        // Steps by 2 so it visits tabs only. With tabs at 0, 2 and 4 and tab 0 open, clicking
        // child 2 recolors 0 and 4 as unselected, makes 2 current and shows popup 1. Clicking
        // child 2 again closes the menu.
        for (int i = 0; i < tabMenuView.getChildCount(); i += 2) {
            if (target == tabMenuView.getChildAt(i)) {
                if (currentTabPosition == i) {
                    closeMenu();
                } else {
                    currentTabPosition = i;
                    popupMenuViews.setVisibility(VISIBLE);
                    maskView.setVisibility(VISIBLE);
                    for (int j = 0; j < popupMenuViews.getChildCount(); j++) {
                        // i / 2 turns the row index back into a popup index; popups past the tab
                        // count stay hidden.
                        popupMenuViews.getChildAt(j).setVisibility(j == i / 2 ? VISIBLE : GONE);
                    }
                    ((TextView) tabMenuView.getChildAt(i)).setTextColor(TEXT_SELECTED);
                }
            } else {
                ((TextView) tabMenuView.getChildAt(i)).setTextColor(TEXT_UNSELECTED);
            }
        }
    }

    private int dp(int value) {
        // Converts dp to pixels with the screen density, truncated; at density 3, dp(44) gives 132
        // px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
