/*
 * Binds news-style rows showing a caption, a source, a split creation date and a browse count,
 * over a date badge whose background cycles through six drawables.
 */
package com.talrivel.zhongkaopai.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.zhongkaopai.R;
import com.talrivel.zhongkaopai.model.bean.InfoBean;
import com.talrivel.zhongkaopai.util.DateUtil;

public class InfoAdapter extends BaseQuickAdapter<InfoBean.InfoListBean, BaseViewHolder> {
    /**
     * Six backgrounds, indexed by row position modulo 6.
     */
    private int[] in = {R.drawable.picture_one, R.drawable.picture_two, R.drawable.picture_three,
            R.drawable.picture_four, R.drawable.picture_five, R.drawable.picture_six};

    public InfoAdapter() {
        super(R.layout.item_info, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoBean.InfoListBean item) {
        helper.setText(R.id.tv_title, item.getCaption());
        helper.setText(R.id.tv_name, item.getSources());
        // The formatted time is split on "-" and must yield at least three parts; the first two
        // are joined with a dot and the third goes to tv_day.
        String[] strings = DateUtil.formatTime2String(item.getCreateTime()).split("-");
        helper.setText(R.id.tv_date, strings[0] + "." + strings[1]);
        helper.setText(R.id.tv_day, strings[2]);
        helper.setText(R.id.tv_browse, item.getBrowseCount() + "");
        // e.g. layout position 7 gives 1, which selects the second picture.
        int i = helper.getLayoutPosition() % 6;
        helper.setBackgroundRes(R.id.layout_date, in[i]);
    }
}
