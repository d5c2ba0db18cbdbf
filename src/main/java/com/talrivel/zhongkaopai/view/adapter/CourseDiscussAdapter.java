/*
 * Shows course comments, each row with the writer's head image, nickname, time and text taken from
 * a UserBean.
 */
package com.talrivel.zhongkaopai.view.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.zhongkaopai.R;
import com.talrivel.zhongkaopai.common.ImageLoader;
import com.talrivel.zhongkaopai.model.bean.UserBean;

/**
 * @description 课程评论的列表
 */
public class CourseDiscussAdapter extends BaseQuickAdapter<UserBean, BaseViewHolder> {

  public CourseDiscussAdapter() {
    super(R.layout.item_course_discuss, null);
  }

  @Override
  protected void convert(BaseViewHolder helper, UserBean item) {
    // The cast is needed because the image loader takes an ImageView, while getView returns a
    // plain View type.
    ImageLoader.loadHead(mContext, item.getUserPhoto(), (ImageView) helper.getView(R.id.discuss_head));
    helper.setText(R.id.discuss_user_name, item.getNickName());
    helper.setText(R.id.discuss_time, item.getTime());
    helper.setText(R.id.discuss_content, item.getContent());
  }
}
