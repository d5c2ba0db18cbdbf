/*
 * Binds the toolbar, title and input of UserInfoUpdateActivity and clears them again, as a
 * ButterKnife Unbinder. The constructor fills the three fields, and unbind() nulls them, once
 * only.
 */
package com.talrivel.zhongkaopai.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrivel.zhongkaopai.R;

/**
 * @description 个人信息修改界面
 */
public class UserInfoUpdateActivity_ViewBinding implements Unbinder {
  private UserInfoUpdateActivity target;

  @UiThread
  public UserInfoUpdateActivity_ViewBinding(UserInfoUpdateActivity target) {
    // Searches from the decor view, so every id must be in the activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoUpdateActivity_ViewBinding(UserInfoUpdateActivity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'title'", TextView.class);
    // Throws if et_content is missing or is not an EditText.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoUpdateActivity target = this.target;
    // The field is nulled right after this check, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.title = null;
    target.etContent = null;
  }
}
