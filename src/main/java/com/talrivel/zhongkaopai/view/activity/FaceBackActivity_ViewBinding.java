/*
 * Looks up the feedback screen's toolbar, title, two text inputs and submit image in a view tree
 * and writes them into the activity's fields, then clears those fields again on unbind. The
 * one-argument constructor searches the activity window's decor view, and the two-argument
 * constructor does the lookups. Each lookup requires its view to exist with the given type. A
 * binding can be released only once.
 */
package com.talrivel.zhongkaopai.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrivel.zhongkaopai.R;

/**
 * 意见反馈
 */
public class FaceBackActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. It is null afterwards, which marks the binding as already cleared.
   */
  private FaceBackActivity target;

  @UiThread
  public FaceBackActivity_ViewBinding(FaceBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceBackActivity_ViewBinding(FaceBackActivity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'title'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.etContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'etContact'", EditText.class);
    target.imageSubmit = Utils.findRequiredViewAsType(source, R.id.image_submit, "field 'imageSubmit'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceBackActivity target = this.target;
    // A second unbind call fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.title = null;
    target.etContent = null;
    target.etContact = null;
    target.imageSubmit = null;
  }
}
