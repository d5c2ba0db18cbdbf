/*
 * Wires the profile screen's views into a UserInfoActivity and clears them again, as a ButterKnife
 * Unbinder. The constructor looks up ten display views and stores them in the activity's fields.
 * It then attaches a debouncing click listener to each of nine clickable rows, and every listener
 * forwards to the one target.onClick. unbind() must be called at most once after construction: it
 * nulls the activity's fields and detaches every row listener, and a second call throws.
 */
package com.talrivel.zhongkaopai.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.zhongkaopai.R;

/**
 * @description 个人信息界面
 */
public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind(); the null check there uses it to detect a repeated call.
   */
  private UserInfoActivity target;

  /**
   * Each row view is kept so unbind() can remove its listener; the activity itself never receives
   * these views.
   */
  private View layoutHead;
  private View layoutNickName;
  private View layoutSign;
  private View layoutGender;
  private View layoutPhone;
  private View layoutPassword;
  private View layoutAddress;
  private View layoutSchool;
  private View layoutRealName;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Uses the window's decor view as the search root, so every id below must sit somewhere in the
    // activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class makes the lookup throw, and the quoted text names
    // the field in that error, so the layout and these fields must be changed together.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'title'", TextView.class);
    target.imageHead = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'imageHead'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
    target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'tvRealName'", TextView.class);
    // The local variable is reused for each row; the view is also copied into its own field so
    // unbind() can still reach it.
    view = Utils.findRequiredView(source, R.id.layout_head, "method 'onClick'");
    layoutHead = view;
    // DebouncingOnClickListener drops a rapid repeat tap before calling doClick, which keeps a
    // double tap from opening the same editor twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine rows call the same method with the tapped row view, so the activity has to tell
        // the rows apart by that view.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_nick_name, "method 'onClick'");
    layoutNickName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_sign, "method 'onClick'");
    layoutSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_gender, "method 'onClick'");
    layoutGender = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_phone, "method 'onClick'");
    layoutPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_password, "method 'onClick'");
    layoutPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_address, "method 'onClick'");
    layoutAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_school, "method 'onClick'");
    layoutSchool = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_real_name, "method 'onClick'");
    layoutRealName = view;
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
    UserInfoActivity target = this.target;
    // Reading into a local and nulling the field before clearing means a second unbind() fails
    // here instead of dereferencing cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.title = null;
    target.imageHead = null;
    target.tvNickName = null;
    target.tvSign = null;
    target.tvGender = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.tvSchool = null;
    target.tvRealName = null;

    // Removing the listeners drops the anonymous listeners, which hold the activity, from views
    // that may outlive it.
    layoutHead.setOnClickListener(null);
    layoutHead = null;
    layoutNickName.setOnClickListener(null);
    layoutNickName = null;
    layoutSign.setOnClickListener(null);
    layoutSign = null;
    layoutGender.setOnClickListener(null);
    layoutGender = null;
    layoutPhone.setOnClickListener(null);
    layoutPhone = null;
    layoutPassword.setOnClickListener(null);
    layoutPassword = null;
    layoutAddress.setOnClickListener(null);
    layoutAddress = null;
    layoutSchool.setOnClickListener(null);
    layoutSchool = null;
    layoutRealName.setOnClickListener(null);
    layoutRealName = null;
  }
}
