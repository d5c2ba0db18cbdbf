/*
 * Binds a sectioned home list of header rows and course rows. Header rows show a title and two
 * type tabs, colour the active tab by the section's type, and register both tabs as child-click
 * targets so the owner decides what a tab press does. Content rows read the course from the
 * section bean's t field and show its image, name and browse count.
 */
package com.talrivel.zhongkaopai.view.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.zhongkaopai.R;
import com.talrivel.zhongkaopai.common.ImageLoader;
import com.talrivel.zhongkaopai.model.bean.CourseListBean;
import com.talrivel.zhongkaopai.model.bean.HomeSectionBean;

public class HomeAdapter extends BaseSectionQuickAdapter<HomeSectionBean, BaseViewHolder> {

    public HomeAdapter() {
        super(R.layout.item_home, R.layout.item_home_section, null);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, HomeSectionBean item) {
        helper.setText(R.id.tv_head, item.header);
        // Type 0 highlights the first tab; any other value highlights the second.
        if (item.getType() == 0) {
            helper.setTextColor(R.id.tv_type_one, mContext.getResources().getColor(R.color.color_main));
            helper.setTextColor(R.id.tv_type_two, mContext.getResources().getColor(R.color.color_52));
        } else {
            helper.setTextColor(R.id.tv_type_one, mContext.getResources().getColor(R.color.color_52));
            helper.setTextColor(R.id.tv_type_two, mContext.getResources().getColor(R.color.color_main));
        }
        helper.addOnClickListener(R.id.tv_type_one);
        helper.addOnClickListener(R.id.tv_type_two);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeSectionBean item) {
        CourseListBean bean = item.t;
        ImageLoader.load(mContext, bean.getImagePc(), helper.getView(R.id.image));
        helper.setText(R.id.tv_title, bean.getName());
        // Appending "" turns the count into text; passing an int to setText would be taken as a
        // string resource id.
        helper.setText(R.id.tv_browse, bean.getBrowseNo()+"");
    }
}
