/*
 * Shows a news item in an embedded web view and offers sharing it from the toolbar menu.
 * openActivity puts the item in the intent as a serializable extra. initEventAndData reads it
 * back, builds the page address from the item's id and loads it through AgentWeb inside viewMain.
 * The share menu item opens a ShareDialog for the same item.
 */
package com.talrivel.zhongkaopai.view.activity;

import android.app.Activity;
import android.content.Intent;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.just.library.AgentWeb;
import com.orhanobut.logger.Logger;
import com.talrivel.zhongkaopai.R;
import com.talrivel.zhongkaopai.base.SimpleActivity;
import com.talrivel.zhongkaopai.model.bean.InfoBean;
import com.talrivel.zhongkaopai.view.widget.ShareDialog;

/**
 * 资讯详情
 */
public class InfoDetailActivity extends SimpleActivity {

    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.tool_bar_title)
    TextView title;
    @BindView(R.id.view_main)
    LinearLayout viewMain;

    /**
     * Set from the intent in initEventAndData. The menu listener reads it later, when the share
     * item is tapped.
     */
    InfoBean.InfoListBean bean;

    public static void openActivity(Activity activity, InfoBean.InfoListBean bean) {
        Intent intent = new Intent(activity, InfoDetailActivity.class);
        intent.putExtra("info", bean);
        activity.startActivity(intent);
    }

    @Override
    protected void initEventAndData() {
        setToolBar(toolBar);
        title.setText("资讯详情");
        toolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.action_share) {
                    new ShareDialog(InfoDetailActivity.this, bean).show();
                }
                // Returns true for every item, marking the click as handled even when it is not
                // the share action.
                return true;
            }
        });

        bean = (InfoBean.InfoListBean) getIntent().getSerializableExtra("info");
        Logger.i("http://www.news-portal.example/front/article/app/articleInfo/" + bean.getId() + ".html");
        // Layout params -1, -1 are MATCH_PARENT in both directions, so the web view fills
        // viewMain. The default progress indicator is tinted with the main color.
        AgentWeb.with(this).setAgentWebParent(viewMain, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator().setIndicatorColor(getResources().getColor(R.color.color_main))
                .createAgentWeb().ready().go("http://www.news-portal.example/front/article/app/articleInfo/" + bean.getId() + ".html");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Supplies the share action that the toolbar listener above reacts to.
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_info_detail;
    }
}
