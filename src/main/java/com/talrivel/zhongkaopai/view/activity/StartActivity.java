/*
 * Runs the splash screen. On start it asks the presenter to check runtime permissions, and the
 * presenter calls back showPermissions. That callback reads the first-install flag, waits three
 * seconds, opens the guide on a first install or the main screen otherwise, then finishes.
 */
package com.talrivel.zhongkaopai.view.activity;

import android.content.Intent;
import android.os.Handler;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.talrivel.zhongkaopai.R;
import com.talrivel.zhongkaopai.base.BaseActivity;
import com.talrivel.zhongkaopai.presenter.login.StartContract;
import com.talrivel.zhongkaopai.presenter.login.StartPresenter;

public class StartActivity extends BaseActivity<StartPresenter> implements StartContract.View {

  /**
   * Created on the main thread with the activity, so the delayed runnable also runs there.
   */
  private Handler mHandler = new Handler();
  private boolean isFirst = true;

  @Override protected void initEventAndData() {
    mPresenter.checkPermissions(new RxPermissions(this));

  }

  @Override protected int getLayout() {
    return R.layout.activity_start;
  }

  @Override protected void initInject() {
    getActivityComponent().inject(this);
  }

  @Override public void showPermissions() {
    // Read before the delay, so the target screen is decided at callback time.
    isFirst = mPresenter.getFirstInstall();
    mHandler.postDelayed(new Runnable() {
      @Override public void run() {
        if (!isFirst) {
          Intent intent = new Intent(StartActivity.this,MainActivity.class);
          startActivity(intent);
        } else {
          Intent intent = new Intent(StartActivity.this,GuideActivity.class);
          startActivity(intent);
        }
        // Finishing removes the splash from the back stack, so Back does not return to it.
        finish();
      }
    }, 3000);
  }

  @Override protected void onDestroy() {
    // Drops the pending three-second runnable if the screen is destroyed first, so no next screen
    // is started from a dead activity.
    mHandler.removeCallbacksAndMessages(null);
    super.onDestroy();
  }
}
