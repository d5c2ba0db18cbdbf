/*
 * Shows FilterBean names as RecyclerView rows and marks one position as checked, using a different
 * text color and background for that row. The adapter holds the checked position itself.
 * setCheckItem and resetCheckItem change it and redraw every row. A tap on a row goes to an
 * optional listener along with that row's bean and position. Item ids are taken from the bean ids.
 */
package com.talrivel.zhongkaopai.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrivel.librarys.view.recyclerview.adapter.OnItemClickListener;
import com.talrivel.zhongkaopai.R;
import com.talrivel.zhongkaopai.mvp.model.bean.FilterBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选条件（年级、科目、版本）的网格列表，选中项高亮
 */
public class ConstellationAdapter1 extends RecyclerView.Adapter<ConstellationAdapter1.ViewHolder> {

    private final Context context;
    private List<FilterBean> list;
    /**
     * Starts at 0, so the first row shows as checked until setCheckItem is called. The value is
     * never compared with the list size, and a position outside the list leaves no row checked.
     */
    private int checkItemPosition = 0;
    private OnItemClickListener onItemClickListener;

    public ConstellationAdapter1(Context context, List<FilterBean> list) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount and onBindViewHolder never see null.
        // updateItemData applies the same rule.
        this.list = list == null ? new ArrayList<FilterBean>() : list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    public void resetCheckItem() {
        checkItemPosition = 0;
        notifyDataSetChanged();
    }

    public void updateItemData(List<FilterBean> list) {
        this.list = list == null ? new ArrayList<FilterBean>() : list;
        notifyDataSetChanged();
    }

    /**
     * 该位置筛选条件的id
     */
    @Override
    public long getItemId(int position) {
        Integer id = list.get(position).getId();
        // A bean with a null id maps to 0, so several such rows all report id 0.
        return id == null ? 0 : id;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_constellation, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final FilterBean bean = list.get(position);
        holder.name.setText(bean.getName());
        boolean checked = position == checkItemPosition;
        holder.name.setTextColor(context.getResources().getColor(checked ? R.color.white : R.color.cl_gray_33));
        holder.name.setBackgroundResource(checked ? R.color.cl_login_blue : R.color.white);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position passed on is the one captured when the row was bound. Each
                    // change here calls notifyDataSetChanged, which rebinds the rows so the
                    // captured position stays current.
                    onItemClickListener.onItemClick(bean, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_constellation);
        }
    }
}
