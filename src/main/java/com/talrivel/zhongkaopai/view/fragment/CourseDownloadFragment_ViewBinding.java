/*
 * ButterKnife binding that assigns the close image, the list and the two buttons to the fragment.
 * It sends clicks from the select-all button, the confirm button and the close layout to the same
 * onClick(View), which switches on the view id. unbind clears the fields and detaches all three
 * listeners.
 */
package com.talrivel.zhongkaopai.view.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.zhongkaopai.R;

public class CourseDownloadFragment_ViewBinding implements Unbinder {
  private CourseDownloadFragment target;

  /**
   * These three fields keep the clickable views so that unbind can remove their listeners.
   */
  private View view2131230789;

  private View view2131230793;

  private View view2131230924;

  @UiThread
  public CourseDownloadFragment_ViewBinding(final CourseDownloadFragment target, View source) {
    this.target = target;

    View view;
    target.imageClose = Utils.findRequiredViewAsType(source, R.id.image_close, "field 'imageClose'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
    // One lookup serves both the btnAll field and the click wiring; the same pattern is used for
    // btnConfirm.
    view = Utils.findRequiredView(source, R.id.btn_all, "field 'btnAll' and method 'onClick'");
    target.btnAll = Utils.castView(view, R.id.btn_all, "field 'btnAll'", Button.class);
    view2131230789 = view;
    // The clicked view is passed on, so onClick can tell the buttons apart by id; debouncing drops
    // rapid repeat taps.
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
    // layout_close is bound only for its click, with no field, so the fragment has no reference to
    // this view.
    view = Utils.findRequiredView(source, R.id.layout_close, "method 'onClick'");
    view2131230924 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDownloadFragment target = this.target;
    // Unbinding twice throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageClose = null;
    target.recyclerView = null;
    target.btnAll = null;
    target.btnConfirm = null;

    // Every stored view loses its listener, so no later click reaches the unbound fragment.
    view2131230789.setOnClickListener(null);
    view2131230789 = null;
    view2131230793.setOnClickListener(null);
    view2131230793 = null;
    view2131230924.setOnClickListener(null);
    view2131230924 = null;
  }
}
