/*
 * Binds each stored search entry to a row that shows only its keyword, with no extra state or
 * click handling here.
 */
package com.talrivel.zhongkaopai.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.zhongkaopai.R;
import com.talrivel.zhongkaopai.model.bean.SearchBean;

public class SearchHistoryAdapter extends BaseQuickAdapter<SearchBean, BaseViewHolder> {
    public SearchHistoryAdapter() {
        super(R.layout.item_search_history, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchBean item) {
        helper.setText(R.id.tv_title,item.getKeyWord());
    }
}
