/*
 * Binds collected course chapters with a cover, course and chapter names and the video length,
 * plus a select mode for bulk actions. Toggling the mode clears the selection set, and every
 * change to the set triggers a redraw.
 */
package com.talrivel.zhongkaopai.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.zhongkaopai.R;
import com.talrivel.zhongkaopai.common.ImageLoader;
import com.talrivel.zhongkaopai.model.bean.CourseListBean;

import java.util.ArrayList;
import java.util.List;

public class MyCollectAdapter extends BaseQuickAdapter<CourseListBean, BaseViewHolder> {
    private boolean selectStatue;
    private List<CourseListBean> selectList = new ArrayList<>();

    public MyCollectAdapter() {
        super(R.layout.item_my_collect, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseListBean item) {
        helper.setGone(R.id.image_select, selectStatue);
        // Selection uses equals, so the marker reflects whether an equal bean is in selectList.
        helper.setImageResource(R.id.image_select, selectList.contains(item) ? R.drawable.select_pre : R.drawable.select_nor);
        ImageLoader.loadRoundedImage(mContext, item.getCatalogPhoto(), helper.getView(R.id.image));
        helper.setText(R.id.tv_title, item.getCourseName());
        helper.setText(R.id.tv_name, item.getCatalogName());
        // Video time is split into minutes and seconds, e.g. 125 shows as 2分5秒.
        helper.setText(R.id.tv_time, item.getVideoTime() / 60 + "分" + item.getVideoTime() % 60 + "秒");

    }

    public boolean isSelectStatue() {
        return selectStatue;
    }

    public void setSelectStatue(boolean selectStatue) {
        this.selectStatue = selectStatue;
        cancelAll();
    }

    /**
     * Toggles the row's bean in selectList and redraws only that position; position must be within
     * getData().
     */
    public void changeSelect(int position) {
        if (selectList.contains(getData().get(position))) {
            selectList.remove(getData().get(position));
        } else {
            selectList.add(getData().get(position));
        }
        notifyItemChanged(position);

    }

    public void selectAll() {
        selectList.clear();
        selectList.addAll(getData());
        notifyDataSetChanged();
    }

    public void cancelAll() {
        selectList.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so changes by the caller affect what convert shows.
     */
    public List<CourseListBean> getSelectList() {
        return selectList;
    }

    public void setSelectList(List<CourseListBean> selectList) {
        this.selectList = selectList;
    }
}
