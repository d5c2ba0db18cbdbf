/*
 * Shows a course's contents as a two-level expandable list: chapter rows (CourseLevelOneBean) and
 * lesson rows (CourseLevelTwoBean) under them. Tapping a chapter opens or closes it. The lesson
 * whose id equals playBean's id is drawn in the main color. Tapping a lesson posts a
 * PlayVideoEvent on RxBus with its chapter and two indexes, which the caller sets through
 * setOneBeanList and setPlayBean. The chapter index is found in oneBeanList, not in the adapter's
 * flat data, so that list must hold the same chapters, matched by id.
 */
package com.talrivel.zhongkaopai.view.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talrivel.zhongkaopai.R;
import com.talrivel.zhongkaopai.common.RxBus;
import com.talrivel.zhongkaopai.model.bean.CourseLevelOneBean;
import com.talrivel.zhongkaopai.model.bean.CourseLevelTwoBean;
import com.talrivel.zhongkaopai.model.event.PlayVideoEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 课程目录列表
 */
public class CourseDirectoryAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    /**
     * Starts as an empty bean so the id comparison in convert does not meet null before
     * setPlayBean is called.
     */
    private CourseLevelTwoBean playBean = new CourseLevelTwoBean();
    private List<CourseLevelOneBean> oneBeanList = new ArrayList<>();

    public CourseDirectoryAdapter() {
        super(null);
        // Each view type must be registered with its layout, and the type numbers must match what
        // the beans report from getItemType.
        addItemType(TYPE_LEVEL_0, R.layout.item_course_detail_parents);
        addItemType(TYPE_LEVEL_1, R.layout.item_course_detail_child);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                final CourseLevelOneBean oneBean = (CourseLevelOneBean) item;
                helper.setText(R.id.tv_title, oneBean.getName());
                // The icon follows the expanded state at bind time; expand and collapse rebind the
                // row, so it stays current.
                helper.setImageResource(R.id.image, oneBean.isExpanded() ? R.drawable.collapse : R.drawable.expand);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time because opening or closing other
                        // chapters shifts the flat positions after this row was bound.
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
                helper.setText(R.id.tv_title, twoBean.getName());
                // Only the id is compared, so after setPlayBean the list must be refreshed for the
                // highlight to move.
                helper.setTextColor(R.id.tv_title, twoBean.getId() == playBean.getId() ? mContext.getResources().getColor(R.color.color_main) : mContext.getResources().getColor(R.color.color_66));
                // Splits seconds into minutes and seconds; 135 seconds gives 135/60 = 2 and 135%60
                // = 15, shown as "2分15秒".
                helper.setText(R.id.tv_time, twoBean.getVideoTime()/60+"分"+twoBean.getVideoTime()%60+"秒");
                helper.setText(R.id.tv_teacher, twoBean.getTeacherName());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PlayVideoEvent event = new PlayVideoEvent();
                        // getParentPosition finds the chapter row above this lesson in the current
                        // flat data.
                        CourseLevelOneBean bean = (CourseLevelOneBean) getData().get(getParentPosition(item));
                        event.setBean(bean);
                        // Matches by id, not by reference; if no chapter matches,
                        // setParentPosition is never called for this event.
                        for (int i = 0; i < oneBeanList.size(); i++) {
                            if (oneBeanList.get(i).getId() == bean.getId()) {
                                event.setParentPosition(i);
                                break;
                            }
                        }
                        // The child index is the lesson's place in its chapter's catalog list,
                        // which stays the same whether or not other chapters are open.
                        for (int i = 0; i < bean.getResCourseCatalogList().size(); i++) {
                            if (bean.getResCourseCatalogList().get(i).getId() == twoBean.getId()) {
                                event.setChildPosition(i);
                                break;
                            }
                        }
                        // Asks the receiver to start playing at once rather than only select the
                        // lesson.
                        event.setStartNow(true);
                        RxBus.getDefault().post(event);
                    }
                });
                break;
        }
    }

    public CourseLevelTwoBean getPlayBean() {
        return playBean;
    }

    public void setPlayBean(CourseLevelTwoBean playBean) {
        this.playBean = playBean;
    }

    public List<CourseLevelOneBean> getOneBeanList() {
        return oneBeanList;
    }

    public void setOneBeanList(List<CourseLevelOneBean> oneBeanList) {
        this.oneBeanList = oneBeanList;
    }
}
