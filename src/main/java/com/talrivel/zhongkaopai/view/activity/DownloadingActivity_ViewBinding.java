/*
 * Connects a DownloadingActivity to its layout. The constructor finds every required view by id,
 * assigns each one to the activity's fields and wires three clickable views (btnAll, btnConfirm
 * and xzLl) to the activity's single onClick. The binding holds the activity and those three views
 * so that unbind can null every field and remove each listener; after one unbind the binding is
 * spent.
 */
package com.talrivel.zhongkaopai.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.zhongkaopai.R;

public class DownloadingActivity_ViewBinding implements Unbinder {
  private DownloadingActivity target;

  private View btnAllClickView;

  private View btnConfirmClickView;

  private View xzLlClickView;

  @UiThread
  public DownloadingActivity_ViewBinding(DownloadingActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be in
    // place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadingActivity_ViewBinding(final DownloadingActivity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'recyclerView'", RecyclerView.class);
    View view;
    // findRequiredView fails with an exception if the id is missing. The uncast view is kept in
    // btnAllClickView so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_all, "field 'btnAll' and method 'onClick'");
    target.btnAll = Utils.castView(view, R.id.btn_all, "field 'btnAll'", Button.class);
    btnAllClickView = view;
    // The debouncing listener drops rapid repeat taps before forwarding to onClick, which tells
    // the three sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
    target.xzImg = Utils.findRequiredViewAsType(source, R.id.xz_img, "field 'xzImg'", ImageView.class);
    target.xzTv = Utils.findRequiredViewAsType(source, R.id.xz_tv, "field 'xzTv'", TextView.class);
    // xzLl is bound as a LinearLayout and given its own listener, so a tap on the container
    // reaches onClick with the xz_ll id.
    view = Utils.findRequiredView(source, R.id.xz_ll, "field 'xzLl' and method 'onClick'");
    target.xzLl = Utils.castView(view, R.id.xz_ll, "field 'xzLl'", LinearLayout.class);
    xzLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvUsed = Utils.findRequiredViewAsType(source, R.id.tv_used, "field 'tvUsed'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadingActivity target = this.target;
    // this.target is cleared before any other work, so a repeated unbind throws here rather than
    // touching the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.title = null;
    target.recyclerView = null;
    target.btnAll = null;
    target.btnConfirm = null;
    target.layoutBottom = null;
    target.xzImg = null;
    target.xzTv = null;
    target.xzLl = null;
    target.tvUsed = null;
    target.tvTotal = null;

    // Listeners are removed from the stored views, so those views no longer hold callbacks into
    // the activity after unbinding.
    btnAllClickView.setOnClickListener(null);
    btnAllClickView = null;
    btnConfirmClickView.setOnClickListener(null);
    btnConfirmClickView = null;
    xzLlClickView.setOnClickListener(null);
    xzLlClickView = null;
  }
}
