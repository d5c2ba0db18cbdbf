/*
 * Binds mVideoPlayer to the view with id videoPlayer when constructed, and sets it back to null on
 * unbind.
 */
package com.talrivel.zhongkaopai.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrivel.zhongkaopai.R;
import com.talrivel.zhongkaopai.view.widget.video.SpeedVideoPlayer;

public class CourseDetailActivity_ViewBinding implements Unbinder {
  private CourseDetailActivity target;

  @UiThread
  public CourseDetailActivity_ViewBinding(CourseDetailActivity target) {
    // The window's decor view is used as the root, so the lookup covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseDetailActivity_ViewBinding(CourseDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming field mVideoPlayer if the view is missing
    // or is not a SpeedVideoPlayer.
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'mVideoPlayer'", SpeedVideoPlayer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailActivity target = this.target;
    // The target is cleared before the field, so a second unbind throws instead of nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoPlayer = null;
  }
}
