/*
 * Connects `CourseInfoFragment` to its inflated layout. The constructor looks up each required
 * view by id, checks its type and stores it in the fragment's fields. It also sends clicks on the
 * share, collect and download images to the fragment's `onClick`. `unbind` reverses all of this,
 * and it keeps its own references to the three clickable views so it can detach their listeners
 * after the fragment's fields are cleared.
 */
package com.talrivel.zhongkaopai.view.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.talrivel.zhongkaopai.R;

public class CourseInfoFragment_ViewBinding implements Unbinder {
  private CourseInfoFragment target;

  private View imageShareView;
  private View imageCollectView;
  private View imageDownloadView;

  @UiThread
  public CourseInfoFragment_ViewBinding(final CourseInfoFragment target, View source) {
    this.target = target;

    View view;
    // Any view that is missing or of the wrong type makes the lookup throw an exception naming the
    // field, so layout and field declarations must agree.
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPage'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
    view = Utils.findRequiredView(source, R.id.image_share, "field 'imageShare' and method 'onClick'");
    target.imageShare = Utils.castView(view, R.id.image_share, "field 'imageShare'", ImageView.class);
    imageShareView = view;
    // The debouncing listener collapses rapid repeated taps, so one burst of taps does not run
    // `onClick` twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_collect, "field 'imageCollect' and method 'onClick'");
    target.imageCollect = Utils.castView(view, R.id.image_collect, "field 'imageCollect'", ImageView.class);
    imageCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_download, "field 'imageDownload' and method 'onClick'");
    target.imageDownload = Utils.castView(view, R.id.image_download, "field 'imageDownload'", ImageView.class);
    imageDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvBrowse = Utils.findRequiredViewAsType(source, R.id.tv_browse, "field 'tvBrowse'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseInfoFragment target = this.target;
    // A second `unbind` throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPage = null;
    target.tabLayout = null;
    target.imageShare = null;
    target.imageCollect = null;
    target.imageDownload = null;
    target.tvBrowse = null;
    target.tvTitle = null;
    target.tvName = null;

    // Detaching the listeners stops the views from keeping the fragment reachable after it has
    // been unbound.
    imageShareView.setOnClickListener(null);
    imageShareView = null;
    imageCollectView.setOnClickListener(null);
    imageCollectView = null;
    imageDownloadView.setOnClickListener(null);
    imageDownloadView = null;
  }
}
