/*
 * Stand-in for simpleDropMenu (com.sss.simpleDropMenu), which no registry serves.
 * A row of tabs over a content view. Tapping a tab tells the callback; a tab that can drop down
 * opens its popup (popup i belongs to tab i) over the content with a dim mask, and closes it when
 * tapped again, when the mask is tapped or on closeAllMenu.
 */
package com.sss.simpleDropMenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sss.simpleDropMenu.bean.TabMenuBean;

import java.util.ArrayList;
import java.util.List;

public class SimpleDropMenu extends LinearLayout {
    private static final int TEXT_NORMAL = 0xff333333;
    private static final int TEXT_SELECTED = 0xff2d8cf0;

    private final LinearLayout tabRow;
    private final FrameLayout container;
    private final View mask;
    private final FrameLayout popupContainer;
    private final List<TextView> tabs = new ArrayList<>();
    private final List<View> popups = new ArrayList<>();
    private List<TabMenuBean> menus = new ArrayList<>();
    private OnDropDownMenuCallBack callBack;
    private int openIndex = -1;

    public SimpleDropMenu(Context context) {
        this(context, null);
    }

    public SimpleDropMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabRow = new LinearLayout(context);
        tabRow.setBackgroundColor(0xffffffff);
        addView(tabRow, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (44 * getResources().getDisplayMetrics().density)));
        container = new FrameLayout(context);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        mask = new View(context);
        mask.setBackgroundColor(0x88888888);
        mask.setVisibility(GONE);
        mask.setOnClickListener(v -> closeAllMenu());
        popupContainer = new FrameLayout(context);
        popupContainer.setVisibility(GONE);
    }

    public void setDropDownMenu(List<TabMenuBean> tabMenus, List<View> popupViews, View contentView) {
        menus = new ArrayList<>(tabMenus);
        tabRow.removeAllViews();
        tabs.clear();
        for (int i = 0; i < menus.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            tab.setTextColor(TEXT_NORMAL);
            tab.setText(menus.get(i).getMenuTitle());
            tab.setOnClickListener(v -> onTabClicked(index));
            tabRow.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            tabs.add(tab);
        }
        container.removeAllViews();
        if (contentView != null) {
            if (contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            container.addView(contentView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        container.addView(mask, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        popupContainer.removeAllViews();
        popups.clear();
        for (View popup : popupViews) {
            if (popup.getParent() instanceof ViewGroup) {
                ((ViewGroup) popup.getParent()).removeView(popup);
            }
            popup.setVisibility(GONE);
            popupContainer.addView(popup, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            popups.add(popup);
        }
        container.addView(popupContainer, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        openIndex = -1;
    }

    public void setOnDropDownMenuCallBack(OnDropDownMenuCallBack callBack) {
        this.callBack = callBack;
    }

    /** An empty popup for a tab that opens none, so that popup i stays with tab i. */
    public View createHolderView() {
        return new View(getContext());
    }

    public void setMenuTabText(int index, String text) {
        if (index >= 0 && index < tabs.size()) {
            tabs.get(index).setText(text);
        }
    }

    public void closeAllMenu() {
        if (openIndex < 0) {
            return;
        }
        int closed = openIndex;
        popups.get(closed).setVisibility(GONE);
        tabs.get(closed).setTextColor(TEXT_NORMAL);
        popupContainer.setVisibility(GONE);
        mask.setVisibility(GONE);
        openIndex = -1;
        if (callBack != null) {
            callBack.onTabMenuStatusChanged(closed, false);
        }
    }

    private void onTabClicked(int index) {
        if (callBack != null) {
            callBack.onTabClick(index, tabs.get(index).getText().toString());
        }
        if (!menus.get(index).isCanDropDown() || index >= popups.size()) {
            closeAllMenu();
            return;
        }
        boolean wasOpen = openIndex == index;
        closeAllMenu();
        if (wasOpen) {
            return;
        }
        openIndex = index;
        popups.get(index).setVisibility(VISIBLE);
        tabs.get(index).setTextColor(TEXT_SELECTED);
        popupContainer.setVisibility(VISIBLE);
        mask.setVisibility(VISIBLE);
        if (callBack != null) {
            callBack.onTabMenuStatusChanged(index, true);
        }
    }

    public interface OnDropDownMenuCallBack {
        void onTabClick(int position, String title);

        void onTabMenuStatusChanged(int position, boolean isMenuOpen);
    }
}
