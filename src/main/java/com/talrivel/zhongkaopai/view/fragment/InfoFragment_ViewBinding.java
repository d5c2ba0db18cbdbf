/*
 * Connects the @BindView fields of InfoFragment to views found under source, and sends clicks on
 * the search and kind icons to target.onClick. The constructor does every lookup; the required
 * lookups throw when an id is missing or the view has the wrong type. unbind reverses this once:
 * it clears the fields, removes both click listeners and drops the target, and a second call
 * throws.
 */
package com.talrivel.zhongkaopai.view.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.zhongkaopai.R;

public class InfoFragment_ViewBinding implements Unbinder {
  private InfoFragment target;

  /**
   * Keeps the search icon so unbind can remove its click listener.
   */
  private View view2131230905;

  /**
   * Keeps the kind icon so unbind can remove its click listener.
   */
  private View view2131230901;

  @UiThread
  public InfoFragment_ViewBinding(final InfoFragment target, View source) {
    this.target = target;

    View view;
    target.viewMain = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'viewMain'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.image_search, "field 'imageSearch' and method 'onClick'");
    target.imageSearch = Utils.castView(view, R.id.image_search, "field 'imageSearch'", ImageView.class);
    view2131230905 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap reaches onClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_kind, "field 'imageKind' and method 'onClick'");
    target.imageKind = Utils.castView(view, R.id.image_kind, "field 'imageKind'", ImageView.class);
    view2131230901 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", LinearLayout.class);
    target.imageCover = Utils.findRequiredViewAsType(source, R.id.image_cover, "field 'imageCover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoFragment target = this.target;
    // target is nulled on the first call, so a second unbind fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewMain = null;
    target.swipeRefresh = null;
    target.imageSearch = null;
    target.imageKind = null;
    target.layoutTop = null;
    target.imageCover = null;

    // Removing the listeners stops the views from holding on to the fragment after unbinding.
    view2131230905.setOnClickListener(null);
    view2131230905 = null;
    view2131230901.setOnClickListener(null);
    view2131230901 = null;
  }
}
