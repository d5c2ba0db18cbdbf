/*
 * Binds a ranked list of search keywords, numbering rows from 1 and colouring the top three ranks
 * differently from the rest.
 */
package com.talrivel.zhongkaopai.view.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.zhongkaopai.R;
import com.talrivel.zhongkaopai.model.bean.SearchBean;

public class SearchRankAdapter extends BaseQuickAdapter<SearchBean, BaseViewHolder> {

    public SearchRankAdapter() {
        super(R.layout.item_search_rank, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchBean item) {
        int position = helper.getAdapterPosition();
        // The rank is adapter position plus one, so position 0 shows 1.
        helper.setText(R.id.tv_position, String.valueOf(position + 1));
        // Positions 0 to 2 are the top three; the else branch resets the colour on recycled rows.
        if (position == 0 || position == 1 || position == 2) {
            helper.setTextColor(R.id.tv_position, Color.parseColor("#f26d5f"));
        } else {
            helper.setTextColor(R.id.tv_position, Color.parseColor("#333333"));
        }
        helper.setText(R.id.tv_title, item.getKeyWord());
    }
}
