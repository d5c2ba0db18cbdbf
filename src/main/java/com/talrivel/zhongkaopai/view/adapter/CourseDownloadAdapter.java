/*
 * Shows a course's contents as an expandable chapter and lesson list so lessons can be picked for
 * download. Tapping a chapter opens or closes it. Tapping a lesson adds it to selectList or
 * removes it, then redraws that row. Lessons already downloaded hide the select icon, get a
 * different background and are disabled. selectAll and cancelAll fill or empty the selection for
 * the whole list, and getSelectList gives the caller the live list.
 */
package com.talrivel.zhongkaopai.view.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talrivel.zhongkaopai.R;
import com.talrivel.zhongkaopai.model.bean.CourseLevelOneBean;
import com.talrivel.zhongkaopai.model.bean.CourseLevelTwoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 详情中的课程目录
 */
public class CourseDownloadAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    /**
     * Membership is tested with List.contains, so it depends on CourseLevelTwoBean's equals.
     */
    private List<CourseLevelTwoBean> selectList = new ArrayList<>();

    public CourseDownloadAdapter() {
        super(null);
        addItemType(TYPE_LEVEL_0, R.layout.item_course_detail_parents);
        addItemType(TYPE_LEVEL_1, R.layout.item_course_detail_child_two);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                final CourseLevelOneBean oneBean = (CourseLevelOneBean) item;
                helper.setText(R.id.tv_title, oneBean.getName());
                // The expand icon is chosen from isExpanded each time the row is bound.
                helper.setImageResource(R.id.image, oneBean.isExpanded() ? R.drawable.collapse : R.drawable.expand);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read at click time because expanding other chapters shifts the flat
                        // positions.
                        int pos = helper.getAdapterPosition();
                        if (oneBean.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
                break;
            case TYPE_LEVEL_1:
                final CourseLevelTwoBean twoBean = (CourseLevelTwoBean) item;
                //是否下载完成  完成则隐藏选择按钮
                helper.setVisible(R.id.image_select, !twoBean.isHasDownload());
                helper.setText(R.id.tv_title, twoBean.getName());
                // The icon comes from selectList at bind time, so any change to selectList needs a
                // notify call to show.
                helper.setImageResource(R.id.image_select, selectList.contains(twoBean) ? R.drawable.select_pre : R.drawable.select_nor);
                // A disabled view does not run its OnClickListener, so downloaded lessons cannot
                // be toggled by a tap.
                helper.itemView.setEnabled(!twoBean.isHasDownload());
                helper.setText(R.id.tv_time, twoBean.getVideoTime()/60+"分"+twoBean.getVideoTime()%60+"秒");
                helper.setText(R.id.tv_teacher, twoBean.getTeacherName());
                helper.itemView.setBackgroundResource(twoBean.isHasDownload()?R.color.color_f9fafc:R.color.color_background);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = helper.getAdapterPosition();
                        if (selectList.contains(twoBean)) {
                            selectList.remove(twoBean);
                        } else {
                            selectList.add(twoBean);
                        }
                        // Only this row is redrawn, to update its icon.
                        notifyItemChanged(pos);
                    }
                });
                break;
        }
    }

    /**
     * 全选
     */
    public void selectAll() {
        // Lessons under a closed chapter are not in getData, so every chapter is opened first;
        // otherwise those lessons would be skipped.
        expandAll();
        selectList.clear();
        // Every level-1 entry not yet downloaded is added.
        for (MultiItemEntity entity : getData()) {
            if (entity.getItemType()==TYPE_LEVEL_1 && !((CourseLevelTwoBean) entity).isHasDownload()){
                selectList.add((CourseLevelTwoBean) entity);
            }
        }
        // Redraws all rows so each icon matches the new selection.
        notifyDataSetChanged();
    }

    /**
     * 取消全选
     */
    public void cancelAll(){
        // Also clears lessons that selectAll added, including those under chapters closed since.
        selectList.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, so changes made by the caller also change what convert
     * shows.
     */
    public List<CourseLevelTwoBean> getSelectList() {
        return selectList;
    }
}
