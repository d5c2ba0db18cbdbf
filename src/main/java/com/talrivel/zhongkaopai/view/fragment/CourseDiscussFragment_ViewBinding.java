/*
 * ButterKnife binding that assigns the list, the edit text and the commit image to the fragment.
 * It routes clicks on the commit image to onClick. unbind clears the three fields and removes the
 * click listener.
 */
package com.talrivel.zhongkaopai.view.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.zhongkaopai.R;

public class CourseDiscussFragment_ViewBinding implements Unbinder {
  private CourseDiscussFragment target;

  /**
   * Holds the commit image view so that unbind can detach its listener after the fragment fields
   * are cleared.
   */
  private View view2131230896;

  @UiThread
  public CourseDiscussFragment_ViewBinding(final CourseDiscussFragment target, View source) {
    this.target = target;

    View view;
    target.viewMain = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'viewMain'", RecyclerView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    // The image is looked up once and used both for the imageCommit field and for the click
    // listener.
    view = Utils.findRequiredView(source, R.id.image_commit, "field 'imageCommit' and method 'onClick'");
    target.imageCommit = Utils.castView(view, R.id.image_commit, "field 'imageCommit'", ImageView.class);
    view2131230896 = view;
    // A DebouncingOnClickListener collapses rapid repeat taps, so one burst of taps leads to one
    // onClick and one addDiscuss call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDiscussFragment target = this.target;
    // Unbinding twice throws, because target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewMain = null;
    target.etContent = null;
    target.imageCommit = null;

    // Removing the listener means the detached view no longer calls into the fragment.
    view2131230896.setOnClickListener(null);
    view2131230896 = null;
  }
}
