/*
 * Bottom Dialog that picks one entry per level through four tabs and a single list. selected holds
 * the chosen index at each level and level says which list is shown; select extends or cuts that
 * path, notifies the callback and moves on, while refresh rebuilds the list and tabs from
 * addressBeans and the path. Tapping a tab only switches level, and a new choice there drops every
 * deeper index.
 */
package com.talrivel.librarys.view.areapickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talrivel.librarys.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Describe:省 -> 市 -> 区 -> 学校 四级选择。每选一级回调一次已选的下标路径,
 * 路径长度即所选级数(1-4);下一级的数据由调用方加载后通过 updateData 刷新。选到学校时关闭
 *
 */
public class AreaPickerView extends Dialog {

    private static final int LEVELS = 4;

    private List<AddressBean> addressBeans;
    private AreaPickerViewCallback areaPickerViewCallback;
    /**
     * 已选的下标路径
     */
    private int[] selected = new int[0];
    /**
     * 当前显示的级别,0 为省
     */
    private int level;

    private final TextView[] tabs = new TextView[LEVELS];
    private final ListView listView;
    private final ArrayAdapter<String> adapter;

    public AreaPickerView(Context context, int themeResId, List<AddressBean> addressBeans) {
        super(context, themeResId);
        this.addressBeans = addressBeans;
        // The content view is set in the constructor so the tabs and list can be looked up and
        // filled before the dialog is shown.
        setContentView(R.layout.dialog_area_picker);
        int[] tabIds = {R.id.tv_area_tab_province, R.id.tv_area_tab_city, R.id.tv_area_tab_area, R.id.tv_area_tab_school};
        for (int i = 0; i < LEVELS; i++) {
            final int tabLevel = i;
            tabs[i] = findViewById(tabIds[i]);
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    level = tabLevel;
                    refresh();
                }
            });
        }
        findViewById(R.id.tv_area_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        listView = findViewById(R.id.lv_area_picker);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // The activated item layout together with single choice mode highlights the row that
        // refresh checks.
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_activated_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select(position);
            }
        });
        refresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full width along the bottom at 60% of screen height, so 2000 px gives 1200 px.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.6));
        }
    }

    public void setAreaPickerViewCallback(AreaPickerViewCallback areaPickerViewCallback) {
        this.areaPickerViewCallback = areaPickerViewCallback;
    }

    /**
     * 重新打开时恢复上次选择,null 为从省开始
     */
    public void setSelect(int[] select) {
        // The array is copied so later changes by the caller don't alter the path; the shown level
        // is the first unchosen one, capped at 3, so [2, 5] opens level 2 and a full four-index
        // path reopens the last level with its choice checked.
        selected = select == null ? new int[0] : select.clone();
        level = Math.min(selected.length, LEVELS - 1);
        refresh();
    }

    /**
     * 数据有变化(level 为加载到的级别 1-4)时刷新当前列表
     */
    public void updateData(List<AddressBean> addressBeans, int level) {
        // Keeps the selected path and redraws, so children loaded for the chosen node appear in
        // the current list and tabs.
        this.addressBeans = addressBeans;
        refresh();
    }

    private void select(int position) {
        // Copying to level + 1 both drops deeper choices and makes room: with [2, 5, 3] at level
        // 1, tapping 4 gives [2, 4]; with [2, 5] at level 2, tapping 3 gives [2, 5, 3].
        int[] path = Arrays.copyOf(selected, level + 1);
        path[level] = position;
        selected = path;
        if (areaPickerViewCallback != null) {
            areaPickerViewCallback.callback(path.clone());
        }
        // Levels 0-2 advance to the next list, which is empty until the chosen node has children;
        // a choice at level 3 closes the dialog.
        if (level < LEVELS - 1) {
            level++;
            refresh();
        } else {
            dismiss();
        }
    }

    /**
     * 第 itemLevel 级的选项,上一级未选或越界时为空
     */
    private List<String> labels(int itemLevel) {
        List<String> labels = new ArrayList<>();
        // A level past the first unchosen one has no chosen parent, so it gets no options.
        if (addressBeans == null || itemLevel > selected.length) {
            return labels;
        }
        List<?> items = addressBeans;
        // Descends from the provinces by one chosen index per level: labels(2) with [2, 5] lists
        // the nodes under province 2, city 5; an index beyond the loaded list yields an empty
        // list.
        for (int i = 0; i < itemLevel; i++) {
            if (selected[i] >= items.size()) {
                return labels;
            }
            items = children(items.get(selected[i]));
        }
        for (Object item : items) {
            labels.add(label(item));
        }
        return labels;
    }

    /**
     * Called only for nodes at levels 0-2, so the last branch handles AreaBean and a VillageBean
     * never reaches it.
     */
    private static List<?> children(Object item) {
        if (item instanceof AddressBean) {
            return ((AddressBean) item).children;
        } else if (item instanceof AddressBean.CityBean) {
            return ((AddressBean.CityBean) item).children;
        }
        return ((AddressBean.CityBean.AreaBean) item).children;
    }

    private static String label(Object item) {
        if (item instanceof AddressBean) {
            return ((AddressBean) item).label;
        } else if (item instanceof AddressBean.CityBean) {
            return ((AddressBean.CityBean) item).label;
        } else if (item instanceof AddressBean.CityBean.AreaBean) {
            return ((AddressBean.CityBean.AreaBean) item).label;
        }
        return ((AddressBean.CityBean.AreaBean.VillageBean) item).label;
    }

    private void refresh() {
        adapter.clear();
        adapter.addAll(labels(level));
        listView.clearChoices();
        if (level < selected.length && selected[level] < adapter.getCount()) {
            listView.setItemChecked(selected[level], true);
        }
        // Each tab shows its chosen label, the prompt if it is the first unchosen level, or is
        // hidden; with [2, 5] tabs 0 and 1 show names, tab 2 the prompt and tab 3 is hidden.
        for (int i = 0; i < LEVELS; i++) {
            List<String> items = labels(i);
            if (i < selected.length && selected[i] < items.size()) {
                tabs[i].setText(items.get(selected[i]));
                tabs[i].setVisibility(View.VISIBLE);
            } else if (i == selected.length) {
                tabs[i].setText(R.string.lib_area_choose);
                tabs[i].setVisibility(View.VISIBLE);
            } else {
                tabs[i].setVisibility(View.GONE);
            }
            tabs[i].setTextColor(i == level ? Color.parseColor("#2D7CF6") : Color.parseColor("#333333"));
        }
    }

    public interface AreaPickerViewCallback {
        void callback(int[] ints);
    }
}
