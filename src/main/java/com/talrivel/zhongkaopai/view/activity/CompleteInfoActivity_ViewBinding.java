/*
 * Binds CompleteInfoActivity's six view fields and its shared onClick handler to the layout. The
 * constructor finds and type-checks each view, stores it in the activity, and puts listeners on
 * send_code and btn_confirm that both call target.onClick. unbind nulls the fields, removes both
 * listeners and marks the binding as done. The one-argument form takes the window's decor view as
 * the source, so the layout must already be set.
 */
package com.talrivel.zhongkaopai.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.zhongkaopai.R;

public class CompleteInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound. unbind clears it and uses null to detect a repeated call.
   */
  private CompleteInfoActivity target;

  /**
   * Held only so that unbind can remove the listeners later.
   */
  private View sendCodeView;
  private View btnConfirmView;

  @UiThread
  public CompleteInfoActivity_ViewBinding(CompleteInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompleteInfoActivity_ViewBinding(final CompleteInfoActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws here, and the message names the field.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'title'", TextView.class);
    target.etNickName = Utils.findRequiredViewAsType(source, R.id.et_nick_name, "field 'etNickName'", EditText.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", EditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    // rbMale is the only gender control bound. The activity reads its checked state to choose sex
    // 1 or 2.
    target.rbMale = Utils.findRequiredViewAsType(source, R.id.rb_male, "field 'rbMale'", RadioButton.class);
    // send_code is found once as a View, then cast for the field and also used as a click target.
    view = Utils.findRequiredView(source, R.id.send_code, "field 'sendCode' and method 'onClick'");
    target.sendCode = Utils.castView(view, R.id.send_code, "field 'sendCode'", Button.class);
    sendCodeView = view;
    // Debouncing drops any click that arrives before the main looper has run after the previous
    // one. Two quick taps therefore call onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // btn_confirm has no field in the activity; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CompleteInfoActivity target = this.target;
    // Unbinding twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.title = null;
    target.etNickName = null;
    target.mobile = null;
    target.code = null;
    target.rbMale = null;
    target.sendCode = null;

    // Removing the listeners drops their hold on the activity through target.
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
