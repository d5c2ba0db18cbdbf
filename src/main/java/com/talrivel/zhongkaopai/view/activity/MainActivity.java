/*
 * Hosts the four tabs in one container. Each fragment is created the first time its tab is picked,
 * and after that it is only hidden and shown, so each tab keeps its state while the screen lives.
 * TAB_IDS, tabs and fragments share one index order, and current holds the shown index, which is
 * -1 before the first selection. At start the installed versionName is sent to the presenter.
 * showUpdateDialog, when called with a url, offers to start UpdateService for that url.
 */
package com.talrivel.zhongkaopai.view.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.talrivel.zhongkaopai.R;
import com.talrivel.zhongkaopai.base.BaseActivity;
import com.talrivel.zhongkaopai.common.UpdateService;
import com.talrivel.zhongkaopai.presenter.main.MainContract;
import com.talrivel.zhongkaopai.presenter.main.MainPresenter;
import com.talrivel.zhongkaopai.view.fragment.CourseFragment;
import com.talrivel.zhongkaopai.view.fragment.InfoFragment;
import com.talrivel.zhongkaopai.view.fragment.MyFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The older part's main screen: its tabs 同步课程 and 衔接课程 (CourseFragment by course type),
 * 资讯 and 我的. (Its home tab is the program's HomeFragment, not built here.)
 */
public class MainActivity extends BaseActivity<MainPresenter> implements MainContract.View {

    private static final int[] TAB_IDS = {R.id.tab_sync, R.id.tab_link, R.id.tab_info, R.id.tab_my};
    /**
     * Filled in TAB_IDS order in initEventAndData, so a tab's index here matches its fragment
     * slot.
     */
    private final List<TextView> tabs = new ArrayList<>();

    private final Fragment[] fragments = new Fragment[4];
    /**
     * -1 means no tab is shown yet, so select() has nothing to hide on its first call.
     */
    private int current = -1;

    @Override
    protected int getLayout() {
        return R.layout.activity_old_main;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        for (int id : TAB_IDS) {
            TextView tab = findViewById(id);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // indexOf finds the clicked view in the list and returns the index the tab was
                    // added under.
                    select(tabs.indexOf(v));
                }
            });
            tabs.add(tab);
        }
        // Shows the first tab while current is still -1, so nothing is hidden.
        select(0);
        // If the app's own package is not found, the exception is swallowed and no version check
        // is made.
        try {
            mPresenter.checkVersion(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }

    private void select(int index) {
        // Reselecting the shown tab returns early, so no empty transaction is committed.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
            tabs.get(current).setSelected(false);
        }
        if (fragments[index] == null) {
            // Indexes 0 and 1 both use CourseFragment, told apart by course type 1 and 2. Index 2
            // is InfoFragment and 3 is MyFragment.
            fragments[index] = index == 0 ? CourseFragment.newInstance(1)
                    : index == 1 ? CourseFragment.newInstance(2)
                    : index == 2 ? new InfoFragment() : new MyFragment();
            transaction.add(R.id.fl_container, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        // commitAllowingStateLoss lets a switch go through even after state has been saved. That
        // hide or show may then be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
        // The selected flag is set after the commit so that it matches the shown fragment; current
        // is updated last.
        tabs.get(index).setSelected(true);
        current = index;
    }

    @Override
    public void showUpdateDialog(final String url) {
        // Cancel only dismisses the dialog. Only 更新 starts the service, with the url passed as an
        // extra.
        new AlertDialog.Builder(this)
                .setTitle("发现新版本")
                .setNegativeButton("取消", null)
                .setPositiveButton("更新", (dialog, which) ->
                        startService(new Intent(MainActivity.this, UpdateService.class).putExtra("url", url)))
                .show();
    }
}
