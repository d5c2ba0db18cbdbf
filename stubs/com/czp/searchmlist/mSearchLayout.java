/*
 * Stand-in for searchmlist (com.czp.searchmlist), which no registry serves.
 * A search screen body: a bar with 返回, the search box and 搜索, then the search history (with
 * 清空) and the hot labels as rows of chips. Searching (the button, the keyboard's search key, or
 * a chip) adds the term to the history and tells the listener.
 */
package com.czp.searchmlist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class mSearchLayout extends LinearLayout {
    private final EditText searchBox;
    private final FlowLayout historyFlow;
    private final FlowLayout hotFlow;
    private final ArrayList<String> history = new ArrayList<>();
    private setSearchCallBackListener listener;

    public mSearchLayout(Context context) {
        this(context, null);
    }

    public mSearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int pad = dp(10);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(pad, pad, pad, pad);
        TextView back = label("返回", 0xff333333);
        searchBox = new EditText(context);
        searchBox.setSingleLine(true);
        searchBox.setHint("请输入搜索内容");
        searchBox.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        TextView search = label("搜索", 0xff2d8cf0);
        bar.addView(back);
        bar.addView(searchBox, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(search);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout historyHead = new LinearLayout(context);
        historyHead.setPadding(pad, pad, pad, 0);
        historyHead.addView(label("搜索历史", 0xff333333), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        TextView clear = label("清空", 0xff999999);
        historyHead.addView(clear);
        addView(historyHead, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        historyFlow = new FlowLayout(context);
        historyFlow.setPadding(pad, 0, pad, 0);
        addView(historyFlow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        TextView hotTitle = label("热门搜索", 0xff333333);
        hotTitle.setPadding(pad, pad, pad, 0);
        addView(hotTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        hotFlow = new FlowLayout(context);
        hotFlow.setPadding(pad, 0, pad, 0);
        addView(hotFlow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        back.setOnClickListener(v -> {
            if (listener != null) {
                listener.Back();
            }
        });
        search.setOnClickListener(v -> search(searchBox.getText().toString()));
        searchBox.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(searchBox.getText().toString());
                return true;
            }
            return false;
        });
        clear.setOnClickListener(v -> {
            history.clear();
            fill(historyFlow, history);
            if (listener != null) {
                listener.ClearOldData();
            }
        });
    }

    /** Shows the stored history and the hot labels; blank entries are left out. */
    public void initData(List<String> oldData, List<String> hotData, setSearchCallBackListener listener) {
        this.listener = listener;
        history.clear();
        if (oldData != null) {
            for (String s : oldData) {
                if (!TextUtils.isEmpty(s.trim())) {
                    history.add(s);
                }
            }
        }
        fill(historyFlow, history);
        List<String> hot = new ArrayList<>();
        if (hotData != null) {
            for (String s : hotData) {
                if (!TextUtils.isEmpty(s.trim())) {
                    hot.add(s);
                }
            }
        }
        fill(hotFlow, hot);
    }

    private void search(String text) {
        String term = text.trim();
        if (term.isEmpty()) {
            return;
        }
        searchBox.setText(term);
        history.remove(term);
        history.add(0, term);
        fill(historyFlow, history);
        if (listener != null) {
            listener.SaveOldData(new ArrayList<>(history));
            listener.Search(term);
        }
    }

    private void fill(FlowLayout flow, List<String> items) {
        flow.removeAllViews();
        for (final String item : items) {
            TextView chip = label(item, 0xff555555);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0xfff0f0f0);
            bg.setCornerRadius(dp(14));
            chip.setBackground(bg);
            chip.setPadding(dp(12), dp(4), dp(12), dp(4));
            FlowLayout.MarginLayoutParams lp = new FlowLayout.MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(dp(4), dp(6), dp(4), dp(6));
            chip.setOnClickListener(v -> search(item));
            flow.addView(chip, lp);
        }
    }

    private TextView label(String text, int color) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(15);
        view.setPadding(dp(6), dp(6), dp(6), dp(6));
        view.setBackgroundColor(Color.TRANSPARENT);
        return view;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public interface setSearchCallBackListener {
        void SaveOldData(ArrayList<String> oldData);

        void Search(String search);

        void Back();

        void ClearOldData();
    }
}
