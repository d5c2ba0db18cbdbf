/*
 * Binds a MyFragment's fields to views found by id under a given root view and sends taps on eight
 * of them to the fragment's onClick. Fourteen fields are filled. The background image and the
 * seven row layouts also get a debouncing click listener, and each of those eight views is kept in
 * a field of this class. unbind nulls every fragment field and then removes the listeners from the
 * eight kept views, so the fragment gets no taps after unbind. It may be called only once.
 */
package com.talrivel.zhongkaopai.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.zhongkaopai.R;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Set from construction until the first unbind; unbind uses it to tell whether the bindings have
   * already been cleared.
   */
  private MyFragment target;

  /**
   * The eight views below are kept so that unbind can remove their click listeners after the
   * fragment's own fields are nulled.
   */
  private View imageBgView;
  private View layoutHistoryView;
  private View layoutCollectView;
  private View layoutDownloadView;
  private View layoutInfoView;
  private View layoutBindView;
  private View layoutFeedbackView;
  private View layoutSettingView;

  /**
   * Each required lookup throws if the id is missing under source or the view has another type, so
   * the inflated layout must contain every one of these ids.
   */
  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the view as found, which is cast into the fragment
    // field and then kept in this class's own field.
    View view;
    target.imageHead = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'imageHead'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.image_bg, "field 'imageBg' and method 'onClick'");
    target.imageBg = Utils.castView(view, R.id.image_bg, "field 'imageBg'", ImageView.class);
    imageBgView = view;
    // The debouncing listener ignores a tap that comes too soon after another, so a fast double
    // tap reaches onClick once. All eight listeners call the same onClick with the tapped view,
    // which is how the handler can tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_history, "field 'layoutHistory' and method 'onClick'");
    target.layoutHistory = Utils.castView(view, R.id.layout_history, "field 'layoutHistory'", LinearLayout.class);
    layoutHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_collect, "field 'layoutCollect' and method 'onClick'");
    target.layoutCollect = Utils.castView(view, R.id.layout_collect, "field 'layoutCollect'", LinearLayout.class);
    layoutCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_download, "field 'layoutDownload' and method 'onClick'");
    target.layoutDownload = Utils.castView(view, R.id.layout_download, "field 'layoutDownload'", LinearLayout.class);
    layoutDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_info, "field 'layoutInfo' and method 'onClick'");
    target.layoutInfo = Utils.castView(view, R.id.layout_info, "field 'layoutInfo'", LinearLayout.class);
    layoutInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_bind, "field 'layoutBind' and method 'onClick'");
    target.layoutBind = Utils.castView(view, R.id.layout_bind, "field 'layoutBind'", LinearLayout.class);
    layoutBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_feedback, "field 'layoutFeedback' and method 'onClick'");
    target.layoutFeedback = Utils.castView(view, R.id.layout_feedback, "field 'layoutFeedback'", LinearLayout.class);
    layoutFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_setting, "field 'layoutSetting' and method 'onClick'");
    target.layoutSetting = Utils.castView(view, R.id.layout_setting, "field 'layoutSetting'", LinearLayout.class);
    layoutSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.imageCover = Utils.findRequiredViewAsType(source, R.id.image_cover, "field 'imageCover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the fragment's references to the old view tree, which matters because a
    // fragment's views can be destroyed while the fragment itself lives on.
    target.imageHead = null;
    target.imageBg = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvDay = null;
    target.tvSign = null;
    target.layoutHistory = null;
    target.layoutCollect = null;
    target.layoutDownload = null;
    target.layoutInfo = null;
    target.layoutBind = null;
    target.layoutFeedback = null;
    target.layoutSetting = null;
    target.imageCover = null;

    // The listeners are removed through the kept views because the matching fragment fields were
    // nulled just above.
    imageBgView.setOnClickListener(null);
    imageBgView = null;
    layoutHistoryView.setOnClickListener(null);
    layoutHistoryView = null;
    layoutCollectView.setOnClickListener(null);
    layoutCollectView = null;
    layoutDownloadView.setOnClickListener(null);
    layoutDownloadView = null;
    layoutInfoView.setOnClickListener(null);
    layoutInfoView = null;
    layoutBindView.setOnClickListener(null);
    layoutBindView = null;
    layoutFeedbackView.setOnClickListener(null);
    layoutFeedbackView = null;
    layoutSettingView.setOnClickListener(null);
    layoutSettingView = null;
  }
}
