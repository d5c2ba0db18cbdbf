/*
 * Binds a popup list of type names and highlights the one whose id equals selectId.
 */
package com.talrivel.zhongkaopai.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.zhongkaopai.R;
import com.talrivel.zhongkaopai.model.bean.TypeBean;

public class PopupAdapter extends BaseQuickAdapter<TypeBean, BaseViewHolder> {
    /**
     * Starts at 0, so an item with id 0 is highlighted until another id is set.
     */
    private int selectId;

    public PopupAdapter() {
        super(R.layout.item_popup, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, TypeBean item) {
        helper.setText(R.id.tv_choice, item.getName());
        if (selectId == item.getId()) {
            helper.setTextColor(R.id.tv_choice, mContext.getResources().getColor(R.color.color_main));
        } else {
            helper.setTextColor(R.id.tv_choice, mContext.getResources().getColor(R.color.color_33));
        }
    }

    public int getSelectId() {
        return selectId;
    }

    /**
     * Does not notify; call notifyDataSetChanged for the new highlight to show.
     */
    public void setSelectId(int selectId) {
        this.selectId = selectId;
    }

}
