/*
 * Binds DownloadActivity's annotated view fields to the views in its layout, wires the three
 * clickable views to its shared onClick, and undoes all of it in unbind. The one-argument
 * constructor roots the lookups at the window's decor view. unbind may run only once, because it
 * clears target and throws if called again.
 */
package com.talrivel.zhongkaopai.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.zhongkaopai.R;

public class DownloadActivity_ViewBinding implements Unbinder {
  private DownloadActivity target;

  /**
   * Held so that unbind can detach the click listener set on that view; the two fields below serve
   * the same purpose for the other clickable views.
   */
  private View view2131230928;

  private View view2131230789;

  private View view2131230793;

  @UiThread
  public DownloadActivity_ViewBinding(DownloadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadActivity_ViewBinding(final DownloadActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the id is absent from source or the view has another type, so a
    // layout missing any of these ids cannot bind.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'title'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    // Found without a type first, so the same view can receive both the typed field cast and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.layout_downloading, "field 'layoutDownloading' and method 'onClick'");
    target.layoutDownloading = Utils.castView(view, R.id.layout_downloading, "field 'layoutDownloading'", LinearLayout.class);
    view2131230928 = view;
    // DebouncingOnClickListener drops a click that arrives right after another, then forwards it
    // to the activity's shared onClick, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_all, "field 'btnAll' and method 'onClick'");
    target.btnAll = Utils.castView(view, R.id.btn_all, "field 'btnAll'", Button.class);
    view2131230789 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    view2131230793 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
    target.tvUsed = Utils.findRequiredViewAsType(source, R.id.tv_used, "field 'tvUsed'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.title = null;
    target.tvNum = null;
    target.tvName = null;
    target.progressBar = null;
    target.tvSpeed = null;
    target.tvSize = null;
    target.layoutDownloading = null;
    target.recyclerView = null;
    target.btnAll = null;
    target.btnConfirm = null;
    target.layoutBottom = null;
    target.tvUsed = null;
    target.tvTotal = null;

    // Listeners are removed so that the views no longer hold a reference back to the activity
    // through them.
    view2131230928.setOnClickListener(null);
    view2131230928 = null;
    view2131230789.setOnClickListener(null);
    view2131230789 = null;
    view2131230793.setOnClickListener(null);
    view2131230793 = null;
  }
}
