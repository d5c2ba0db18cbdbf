/*
 * Connects CourseFragment's annotated view fields and its onClick handler to the views found under
 * a given root view, and undoes that connection. The constructor looks up each id, casts the view
 * to the field's type and assigns it. The four clickable views also get a listener that forwards
 * to target.onClick, and they are kept so unbind can detach those listeners. unbind clears every
 * field and listener, and may be called only once.
 */
package com.talrivel.zhongkaopai.view.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.zhongkaopai.R;

public class CourseFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the bindings as already cleared.
   */
  private CourseFragment target;

  /**
   * The clickable views are kept only so unbind can remove the listeners set on them.
   */
  private View imageSearchClickView;

  private View layoutLevelClickView;

  private View layoutSubjectClickView;

  private View layoutVersionClickView;

  @UiThread
  public CourseFragment_ViewBinding(final CourseFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field when source has no view with
    // that id or the view is of another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // One lookup serves both the field and the click listener; the description names both uses, so
    // a missing view reports each of them.
    view = Utils.findRequiredView(source, R.id.image_search, "field 'imageSearch' and method 'onClick'");
    target.imageSearch = Utils.castView(view, R.id.image_search, "field 'imageSearch'", ImageView.class);
    imageSearchClickView = view;
    // DebouncingOnClickListener drops clicks that arrive right after a handled one, so a quick
    // double tap does not open a popup or an activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.imageLevel = Utils.findRequiredViewAsType(source, R.id.image_level, "field 'imageLevel'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_level, "field 'layoutLevel' and method 'onClick'");
    target.layoutLevel = Utils.castView(view, R.id.layout_level, "field 'layoutLevel'", LinearLayout.class);
    layoutLevelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
    target.imageSubject = Utils.findRequiredViewAsType(source, R.id.image_subject, "field 'imageSubject'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_subject, "field 'layoutSubject' and method 'onClick'");
    target.layoutSubject = Utils.castView(view, R.id.layout_subject, "field 'layoutSubject'", LinearLayout.class);
    layoutSubjectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.imageCover = Utils.findRequiredViewAsType(source, R.id.image_cover, "field 'imageCover'", ImageView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.imageVersion = Utils.findRequiredViewAsType(source, R.id.image_version, "field 'imageVersion'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_version, "field 'layoutVersion' and method 'onClick'");
    target.layoutVersion = Utils.castView(view, R.id.layout_version, "field 'layoutVersion'", LinearLayout.class);
    layoutVersionClickView = view;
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
    // The target is copied to a local and the field is nulled first, so a second call throws
    // IllegalStateException instead of clearing again.
    CourseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree.
    target.tvTitle = null;
    target.imageSearch = null;
    target.recyclerView = null;
    target.swipeRefresh = null;
    target.tvLevel = null;
    target.imageLevel = null;
    target.layoutLevel = null;
    target.tvSubject = null;
    target.imageSubject = null;
    target.layoutSubject = null;
    target.imageCover = null;
    target.tvVersion = null;
    target.imageVersion = null;
    target.layoutVersion = null;

    // The listeners are removed from the kept views because each one holds a reference to the
    // fragment through target.
    imageSearchClickView.setOnClickListener(null);
    imageSearchClickView = null;
    layoutLevelClickView.setOnClickListener(null);
    layoutLevelClickView = null;
    layoutSubjectClickView.setOnClickListener(null);
    layoutSubjectClickView = null;
    layoutVersionClickView.setOnClickListener(null);
    layoutVersionClickView = null;
  }
}
