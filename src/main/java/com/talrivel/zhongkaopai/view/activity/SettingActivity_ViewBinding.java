/*
 * Binds the settings screen's views into the activity's fields and sends taps on the about row,
 * the cache row and the out button to the activity's onClick. The constructor finds each view
 * under the source view and assigns it to the target. It also keeps the three clickable views so
 * that unbind can detach their listeners. unbind nulls every bound field and works only once per
 * binding.
 */
package com.talrivel.zhongkaopai.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.zhongkaopai.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View view2131230920;
  private View view2131230797;
  private View view2131230997;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches from the window's decor view, so every id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'title'", TextView.class);
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    // The lookup and the cast are separate steps here because the same view is needed both as a
    // field and as a click source.
    view = Utils.findRequiredView(source, R.id.layout_about, "field 'layoutAbout' and method 'onClick'");
    target.layoutAbout = Utils.castView(view, R.id.layout_about, "field 'layoutAbout'", LinearLayout.class);
    // Held so unbind can remove this row's listener later.
    view2131230920 = view;
    // A debouncing listener filters repeated taps in quick succession before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cbWifi = Utils.findRequiredViewAsType(source, R.id.cb_wifi, "field 'cbWifi'", CheckBox.class);
    target.cbStartNow = Utils.findRequiredViewAsType(source, R.id.cb_start_now, "field 'cbStartNow'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.cache_ll, "field 'cacheLl' and method 'onClick'");
    target.cacheLl = Utils.castView(view, R.id.cache_ll, "field 'cacheLl'", LinearLayout.class);
    view2131230797 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.out_bt, "field 'out' and method 'onClick'");
    target.out = Utils.castView(view, R.id.out_bt, "field 'out'", Button.class);
    view2131230997 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second call throws here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.title = null;
    target.tvCache = null;
    target.layoutAbout = null;
    target.cbWifi = null;
    target.cbStartNow = null;
    target.cacheLl = null;
    target.out = null;

    // Each anonymous listener captures the target activity, so removing the listeners stops these
    // views from keeping it reachable after unbind.
    view2131230920.setOnClickListener(null);
    view2131230920 = null;
    view2131230797.setOnClickListener(null);
    view2131230797 = null;
    view2131230997.setOnClickListener(null);
    view2131230997 = null;
  }
}
