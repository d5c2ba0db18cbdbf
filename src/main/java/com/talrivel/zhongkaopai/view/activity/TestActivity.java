/*
 * Shows a layout with the shared toolbar and leaves the title empty; its views are bound by
 * TestActivity_ViewBinding.
 */
package com.talrivel.zhongkaopai.view.activity;

import androidx.appcompat.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.talrivel.zhongkaopai.R;
import com.talrivel.zhongkaopai.base.SimpleActivity;

public class TestActivity extends SimpleActivity {
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.tool_bar_title)
    TextView title;

    @Override
    protected void initEventAndData() {
        setToolBar(toolBar);
        // Sets an empty title, so the toolbar shows no text.
        title.setText("");
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_a;
    }
}
