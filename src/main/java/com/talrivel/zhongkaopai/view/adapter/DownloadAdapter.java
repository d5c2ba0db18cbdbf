/*
 * Shows downloaded courses with a count of saved episodes and a selection mode for picking several
 * at once. selectStatue decides whether the select icon is visible, and selectList holds the
 * picked courses. setSelectStatue switches the mode and always clears the selection. changeSelect
 * toggles one position, while selectAll and cancelAll change the whole list, each followed by a
 * redraw.
 */
package com.talrivel.zhongkaopai.view.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.zhongkaopai.R;
import com.talrivel.zhongkaopai.common.ImageLoader;
import com.talrivel.zhongkaopai.model.bean.DownloadCourseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 已下载的列表
 */
public class DownloadAdapter extends BaseQuickAdapter<DownloadCourseBean, BaseViewHolder> {

  //是否处于选择状态
  private boolean selectStatue;
  //选择的课程
  private List<DownloadCourseBean> selectList = new ArrayList<>();

  public DownloadAdapter() {
    super(R.layout.item_downloaded, null);
  }

  @Override
  protected void convert(BaseViewHolder helper, DownloadCourseBean item) {
    ImageLoader.loadRoundedImage(mContext, item.getImageUrl(), (ImageView) helper.getView(R.id.image));
    helper.setText(R.id.tv_title, item.getName());
    // The count is the size of the course's downloaded list; three items show as "已缓存3集".
    helper.setText(R.id.tv_size, "已缓存" + item.getDownloadBeanList().size() + "集");
    // With setGone, true shows the icon and false removes it from layout, so the icon appears only
    // in selection mode.
    helper.setGone(R.id.image_select, selectStatue);
    helper.setImageResource(R.id.image_select, selectList.contains(item) ? R.drawable.select_pre : R.drawable.select_nor);
  }

  public boolean isSelectStatue() {
    return selectStatue;
  }

  /**
   * 设置选择状态
   */
  public void setSelectStatue(boolean selectStatue) {
    this.selectStatue = selectStatue;
    // cancelAll also redraws every row, so the icons appear or vanish along with the cleared
    // selection.
    cancelAll();
  }

  /**
   * 修改选择
   */
  public void changeSelect(int pos) {
    // pos indexes getData directly; a position outside the list throws.
    if (selectList.contains(getData().get(pos))) {
      selectList.remove(getData().get(pos));
    } else {
      selectList.add(getData().get(pos));
    }
    notifyItemChanged(pos);
  }

  /**
   * 选择全部
   */
  public void selectAll() {
    selectList.clear();
    // Copies every current item, so courses added later are not selected until this is called
    // again.
    selectList.addAll(getData());
    notifyDataSetChanged();
  }

  /**
   * 取消所有选择
   */
  public void cancelAll() {
    selectList.clear();
    notifyDataSetChanged();
  }

  public List<DownloadCourseBean> getSelectList() {
    return selectList;
  }

  /**
   * After this the adapter reads and changes the given list itself.
   */
  public void setSelectList(List<DownloadCourseBean> selectList) {
    this.selectList = selectList;
  }
}
