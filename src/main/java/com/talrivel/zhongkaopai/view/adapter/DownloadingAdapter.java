/*
 * Shows in-progress download records as rows with a name and cover, a progress bar, a status or
 * speed label, and a downloaded/total size label. The name and cover are looked up by id in a bean
 * list that the caller passes to the constructor. Select mode and the selected set work through
 * the toggle, select-all and clear methods, each of which notifies the adapter. setUIStatus is
 * public, so callers can refresh one row's views directly from a newer record without rebinding.
 */
package com.talrivel.zhongkaopai.view.adapter;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvelia.sdk.DownloadInfo;
import com.talrivel.zhongkaopai.R;
import com.talrivel.zhongkaopai.common.ImageLoader;
import com.talrivel.zhongkaopai.model.bean.DownloadBean;
import com.talrivel.zhongkaopai.util.MemoryUtil;

import java.util.ArrayList;
import java.util.List;

public class DownloadingAdapter extends BaseQuickAdapter<DownloadInfo, BaseViewHolder> {
    private boolean selectStatue;
    private List<DownloadInfo> selectList = new ArrayList<>();
    /**
     * Held by reference, not copied; changes the caller makes to it appear at the next bind.
     */
    private List<DownloadBean> downloadBeanList = new ArrayList<>();

    public DownloadingAdapter(List<DownloadBean> list) {
        super(R.layout.item_downloading, null);
        this.downloadBeanList = list;
    }

    @Override
    protected void convert(BaseViewHolder helper, DownloadInfo item) {
        helper.setGone(R.id.image_select, selectStatue);
        helper.setImageResource(R.id.image_select, selectList.contains(item) ? R.drawable.select_pre : R.drawable.select_nor);
        // If no bean matches, the name and image keep the recycled view's old content.
        for (DownloadBean bean : downloadBeanList) {
            if (bean.getId().equals(item.getId())) {
                helper.setText(R.id.tv_name, bean.getName());
                ImageLoader.loadRoundedImage(mContext, bean.getChapterImage(), helper.getView(R.id.image));
                break;
            }
        }
        setUIStatus(item, helper.getView(R.id.progress_bar), helper.getView(R.id.tv_speed), helper.getView(R.id.tv_size));
    }

    /**
     * Only status 3 shows speed; any status outside the four listed leaves tvSpeed unchanged.
     */
    public void setUIStatus(DownloadInfo info, ProgressBar progressBar, TextView tvSpeed, TextView tvStatus) {
        progressBar.setProgress(info.getProgress());
        // status codes: 3 downloading, 6 waiting, 8 paused, 5 failed
        if (info.getStatus() == 3) {
            // The speed is multiplied by 1000 before being formatted as a size per second.
            tvSpeed.setText(String.format("%s/s", MemoryUtil.getFileSize(info.getSpeed() * 1000.0F)));
        } else if (info.getStatus() == 6) {
            tvSpeed.setText("等待");
        } else if (info.getStatus() == 8) {
            tvSpeed.setText("暂停");
        }
        if (info.getStatus() == 5) {
            tvSpeed.setText("失败");
        }
        // Progress is in units of 1/10000, so downloaded bytes are size * progress / 10000,
        // multiplied before dividing; e.g. size 2,000,000 and progress 2500 give 500,000 before
        // formatting. The %S only upper-cases the slash separator.
        tvStatus.setText(String.format("%s %S %s", MemoryUtil.getFileSize(info.getSize() * info.getProgress() / 10000L), "/", MemoryUtil.getFileSize(info.getSize())));
    }

    public boolean isSelectStatue() {
        return selectStatue;
    }

    /**
     * Entering or leaving select mode always starts with nothing selected.
     */
    public void setSelectStatue(boolean selectStatue) {
        this.selectStatue = selectStatue;
        cancelAll();
    }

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

    public List<DownloadInfo> getSelectList() {
        return selectList;
    }

    /**
     * Swaps the reference without a redraw.
     */
    public void setSelectList(List<DownloadInfo> selectList) {
        this.selectList = selectList;
    }


}
