/*
 * Binds watch-history entries with a cover, course and chapter names, the last update date, and
 * played time against total length, plus a select mode for bulk actions. selectStatue and
 * selectList drive the marker on each row. Changing the mode empties the selection, and each
 * mutator redraws the affected rows.
 */
package com.talrivel.zhongkaopai.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.zhongkaopai.R;
import com.talrivel.zhongkaopai.common.ImageLoader;
import com.talrivel.zhongkaopai.model.bean.CourseListBean;
import com.talrivel.zhongkaopai.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class MyHistoryAdapter extends BaseQuickAdapter<CourseListBean, BaseViewHolder> {
    private boolean selectStatue;
    private List<CourseListBean> selectList = new ArrayList<>();

    public MyHistoryAdapter() {
        super(R.layout.item_my_history, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseListBean item) {
        // The marker is visible only in select mode.
        helper.setGone(R.id.image_select, selectStatue);
        helper.setImageResource(R.id.image_select, selectList.contains(item) ? R.drawable.select_pre : R.drawable.select_nor);
        ImageLoader.loadRoundedImage(mContext, item.getCatalogPhoto(), helper.getView(R.id.image));
        helper.setText(R.id.tv_title, item.getCourseName());
        helper.setText(R.id.tv_name, item.getCatalogName());
        helper.setText(R.id.tv_date, DateUtil.formatTime2String(item.getUpdateTime()));
        String videoTime = (item.getVideoTime() / 60 + "分" + item.getVideoTime() % 60 + "秒");
        String playTime = item.getPlayTime() / 60 + "分" + item.getPlayTime() % 60 + "秒";
        // Shown as played/total, e.g. playTime 90 and videoTime 300 give 1分30秒/5分0秒.
        helper.setText(R.id.tv_time, playTime + "/" + videoTime);

    }

    public boolean isSelectStatue() {
        return selectStatue;
    }

    public void setSelectStatue(boolean selectStatue) {
        this.selectStatue = selectStatue;
        cancelAll();
    }

    /**
     * Adds the bean at position if it is absent, removes it if present, and redraws that row.
     */
    public void changeSelect(int position) {
        if (selectList.contains(getData().get(position))) {
            selectList.remove(getData().get(position));
        } else {
            selectList.add(getData().get(position));
        }
        notifyItemChanged(position);

    }

    /**
     * Selects every item currently in the data; items added later are not selected.
     */
    public void selectAll() {
        selectList.clear();
        selectList.addAll(getData());
        notifyDataSetChanged();
    }

    public void cancelAll() {
        selectList.clear();
        notifyDataSetChanged();
    }

    public List<CourseListBean> getSelectList() {
        return selectList;
    }

    /**
     * Replaces the reference without a redraw.
     */
    public void setSelectList(List<CourseListBean> selectList) {
        this.selectList = selectList;
    }
}
