/*
 * Lists finished downloads as rows with a rounded cover, a title and the stored size, and adds a
 * multi-select mode for bulk actions. The sizes come from download records fetched once at
 * construction and are matched to each row by id. Selection state lives in selectList and
 * selectStatue, and convert reads both. Each mutator calls a notify method so that visible rows
 * redraw.
 */
package com.talrivel.zhongkaopai.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvelia.sdk.DownloadInfo;
import com.calvelia.sdk.DownloadManager;
import com.talrivel.zhongkaopai.R;
import com.talrivel.zhongkaopai.common.ImageLoader;
import com.talrivel.zhongkaopai.model.bean.DownloadBean;
import com.talrivel.zhongkaopai.util.MemoryUtil;

import java.util.ArrayList;
import java.util.List;

public class DownloadedAdapter extends BaseQuickAdapter<DownloadBean, BaseViewHolder> {
    /**
     * When true, convert shows the selection marker on each row; switching it either way clears
     * the selection.
     */
    private boolean selectStatue;
    private List<DownloadBean> selectList = new ArrayList<>();
    /**
     * Snapshot taken in the constructor and not refreshed here, so sizes reflect the records
     * present at that time.
     */
    private List<DownloadInfo> downloadInfoList = new ArrayList<>();

    public DownloadedAdapter() {
        super(R.layout.item_downloaded, null);
        downloadInfoList = DownloadManager.listDownloadInfo();
    }

    @Override
    protected void convert(BaseViewHolder helper, DownloadBean item) {
        ImageLoader.loadRoundedImage(mContext, item.getChapterImage(), helper.getView(R.id.image));
        helper.setText(R.id.tv_title, item.getName());
        // setGone shows the marker only while select mode is on.
        helper.setGone(R.id.image_select, selectStatue);
        helper.setImageResource(R.id.image_select, selectList.contains(item) ? R.drawable.select_pre : R.drawable.select_nor);
        // Linear scan by id; if no record matches, tv_size keeps whatever text the recycled view
        // held.
        for (DownloadInfo info : downloadInfoList) {
            if (info.getId().equals(item.getId())) {
                helper.setText(R.id.tv_size, MemoryUtil.getFileSize(info.getSize()));
                break;
            }
        }
    }

    public boolean isSelectStatue() {
        return selectStatue;
    }

    public void setSelectStatue(boolean selectStatue) {
        this.selectStatue = selectStatue;
        cancelAll();
    }

    /**
     * Toggles membership by equals, then redraws just that row; position must be within getData().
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

    public List<DownloadBean> getSelectList() {
        return selectList;
    }

    /**
     * Replaces the reference without notifying, so a notify call is needed to redraw.
     */
    public void setSelectList(List<DownloadBean> selectList) {
        this.selectList = selectList;
    }
}
