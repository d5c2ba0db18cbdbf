/*
 * Butter Knife binding for BindingActivity. The constructor finds each annotated view under the
 * given root, assigns it to the activity's fields, and routes clicks on both row layouts to the
 * activity's onClick. unbind reverses this by clearing the fields and detaching the listeners, and
 * it may run only once.
 */
package com.talrivel.zhongkaopai.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.zhongkaopai.R;

public class BindingActivity_ViewBinding implements Unbinder {
  private BindingActivity target;

  /**
   * Row views are kept here so unbind can still detach their click listeners after the activity's
   * fields are nulled.
   */
  private View viewQQBindingLinear;

  private View viewWeixinTextLinear;

  @UiThread
  public BindingActivity_ViewBinding(BindingActivity target) {
    // Without an explicit root, views are looked up in the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindingActivity_ViewBinding(final BindingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout and the fields must stay in step.
    target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'toolBarTitle'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
    target.QQBinding = Utils.findRequiredViewAsType(source, R.id.QQBinding, "field 'QQBinding'", TextView.class);
    view = Utils.findRequiredView(source, R.id.QQBinding_linear, "field 'QQBindingLinear' and method 'onClick'");
    target.QQBindingLinear = Utils.castView(view, R.id.QQBinding_linear, "field 'QQBindingLinear'", LinearLayout.class);
    viewQQBindingLinear = view;
    // DebouncingOnClickListener drops a click that follows too closely on another one, so a double
    // tap does not start two authorizations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.weixinBinding = Utils.findRequiredViewAsType(source, R.id.weixinBinding, "field 'weixinBinding'", TextView.class);
    view = Utils.findRequiredView(source, R.id.weixinText_linear, "field 'weixinTextLinear' and method 'onClick'");
    target.weixinTextLinear = Utils.castView(view, R.id.weixinText_linear, "field 'weixinTextLinear'", LinearLayout.class);
    viewWeixinTextLinear = view;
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
    BindingActivity target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBarTitle = null;
    target.toolBar = null;
    target.QQBinding = null;
    target.QQBindingLinear = null;
    target.weixinBinding = null;
    target.weixinTextLinear = null;

    viewQQBindingLinear.setOnClickListener(null);
    viewQQBindingLinear = null;
    viewWeixinTextLinear.setOnClickListener(null);
    viewWeixinTextLinear = null;
  }
}
