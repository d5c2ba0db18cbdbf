/*
 * Settings screen that shows the cache size and two toggles, clears the cache, opens the about
 * page and logs out. The checkboxes start from values read through SettingPresenter, and each
 * change is written back through it. The cache size is read from the directory at
 * Constants.PATH_CACHE when the screen opens and again after each clear.
 */
package com.talrivel.zhongkaopai.view.activity;

import android.content.Intent;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.zhongkaopai.R;
import com.talrivel.zhongkaopai.base.BaseActivity;
import com.talrivel.zhongkaopai.common.ACache;
import com.talrivel.zhongkaopai.common.Constants;
import com.talrivel.zhongkaopai.presenter.user.SettingContract;
import com.talrivel.zhongkaopai.ui.activity.mine.sys.AboutUsActivity;
import com.talrivel.zhongkaopai.presenter.user.SettingPresenter;

import java.io.File;

public class SettingActivity extends BaseActivity<SettingPresenter> implements SettingContract.View {

    @BindView(R.id.cb_wifi)
    CheckBox cbWifi;
    @BindView(R.id.cb_start_now)
    CheckBox cbStartNow;
    @BindView(R.id.layout_about)
    LinearLayout layoutAbout;
    @BindView(R.id.out_bt)
    Button out;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.cache_ll)
    LinearLayout cacheLl;
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.tool_bar_title)
    TextView title;
    /**
     * Set in initEventAndData and reused by the clear-cache click, so the same directory is both
     * measured and deleted.
     */
    private File cacheFile;

    @Override
    protected int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        setToolBar(toolBar);
        title.setText("设置");
        cacheFile = new File(Constants.PATH_CACHE);
        tvCache.setText(ACache.getCacheSize(cacheFile));
        Log.d("clear1", ACache.getCacheSize(cacheFile));
        // The initial states are set before the listeners are attached, so restoring them does not
        // write the same values back to the presenter.
        cbWifi.setChecked(mPresenter.getWifiPlay());
        cbStartNow.setChecked(mPresenter.getStartNow());
        cbWifi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mPresenter.setWifiPlay(isChecked);
            }
        });
        cbStartNow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mPresenter.setStartNow(isChecked);
            }
        });
    }

    @OnClick({R.id.cache_ll, R.id.layout_about, R.id.out_bt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cache_ll: {
                // The size is read again right after deleting, so the label shows what remains.
                ACache.deleteDir(cacheFile);
                tvCache.setText(ACache.getCacheSize(cacheFile));
                break;
            }
            case R.id.layout_about:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.out_bt: {
                // Logs out, passes an empty user id to the presenter, then closes this screen
                // without opening another one.
                mPresenter.LogOut();
                mPresenter.setUserId("");
                finish();
                break;
            }
        }
    }
}
