/*
 * Shows a list of courses, each row with a rounded cover image, the course name and its browse
 * count.
 */
package com.talrivel.zhongkaopai.view.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.zhongkaopai.R;
import com.talrivel.zhongkaopai.common.ImageLoader;
import com.talrivel.zhongkaopai.model.bean.CourseListBean;

/**
 * @description 课程列表
 */
public class CourseAdapter extends BaseQuickAdapter<CourseListBean, BaseViewHolder> {

  public CourseAdapter() {
    // Passing null makes the base adapter start with an empty list that is filled later.
    super(R.layout.item_course, null);
  }

  @Override
  protected void convert(BaseViewHolder helper, CourseListBean item) {
    ImageLoader.loadRoundedImage(mContext, item.getImagePc(), (ImageView) helper.getView(R.id.image));
    helper.setText(R.id.tv_title, item.getName());
    // Appending "" makes a string, so the CharSequence setText is used, not the one that takes a
    // resource id; 42 shows as "42".
    helper.setText(R.id.tv_browse, item.getBrowseNo()+"");
  }
}
