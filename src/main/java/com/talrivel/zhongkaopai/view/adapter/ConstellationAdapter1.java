package com.talrivel.zhongkaopai.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talrivel.librarys.view.recyclerview.adapter.OnItemClickListener;
import com.talrivel.zhongkaopai.R;
import com.talrivel.zhongkaopai.mvp.model.bean.FilterBean;

import java.util.List;

/**
 * The choices of one course filter (grade, subject or version) in a grid; the checked one is
 * highlighted and getItemId gives the choice's id.
 */
public class ConstellationAdapter1 extends RecyclerView.Adapter<ConstellationAdapter1.Holder> {

    private final Context context;
    private final List<FilterBean> list;
    private int checkItemPosition = 0;
    private OnItemClickListener onItemClickListener;

    public ConstellationAdapter1(Context context, List<FilterBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    public void resetCheckItem() {
        setCheckItem(0);
    }

    @Override
    public long getItemId(int position) {
        Integer id = list.get(position).getId();
        return id == null ? 0 : id;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_constellation_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        final FilterBean bean = list.get(position);
        holder.text.setText(bean.getName());
        boolean checked = position == checkItemPosition;
        holder.text.setTextColor(ContextCompat.getColor(context, checked ? R.color.white : R.color.color_33));
        holder.text.setBackgroundResource(checked ? R.color.color_main : R.color.color_bg_gray);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(bean, position);
                }
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
        }
    }
}
