/*
 * Screen that shows the about page: it supplies its layout resource and, once its views are bound,
 * installs the toolbar and sets the toolbar title text.
 */
package com.talrivel.zhongkaopai.view.activity;

import androidx.appcompat.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.talrivel.zhongkaopai.R;
import com.talrivel.zhongkaopai.base.SimpleActivity;

/*
    关于我们
 */
public class AboutUsActivity extends SimpleActivity {
    @BindView(R.id.tool_bar_title)
    TextView toolBarTitle;
    @BindView(R.id.tool_bar)
    Toolbar toolBar;

    @Override
    protected int getLayout() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initEventAndData() {
        setToolBar(toolBar);
        toolBarTitle.setText("关于资源库");

    }
}
