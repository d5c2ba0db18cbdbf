/*
 * Gives one edit screen for a single text field of the profile, with the kind of field chosen by
 * an int type. openActivity puts the current value and the type in the Intent and starts the
 * screen for a result. It uses the type as the request code as well, so the caller can tell which
 * field came back. initEventAndData reads both extras, sets the title and fills the input. The
 * save action returns the entered text under "data" with RESULT_OK, or shows a toast and stays
 * open when the input is empty.
 */
package com.talrivel.zhongkaopai.view.activity;

import android.app.Activity;
import android.content.Intent;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.talrivel.zhongkaopai.R;
import com.talrivel.zhongkaopai.base.SimpleActivity;
import com.talrivel.zhongkaopai.util.ToastUtil;

/**
 * @description 个人信息修改界面
 */
public class UserInfoUpdateActivity extends SimpleActivity {

    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.tool_bar_title)
    TextView title;
    @BindView(R.id.et_content)
    EditText etContent;

    private int type;

    public static void openActivity(Activity activity, String info, int type) {
        Intent intent = new Intent(activity, UserInfoUpdateActivity.class);
        intent.putExtra("info", info);
        intent.putExtra("type", type);
        // Android only delivers a result for a request code of zero or more, so type must not be
        // negative.
        activity.startActivityForResult(intent, type);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_user_info_update;
    }

    @Override
    protected void initEventAndData() {
        setToolBar(toolBar);
        // A missing extra gives 0, which matches none of the cases below, so the title keeps its
        // layout text.
        type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case 1:
                title.setText("修改昵称");
                break;
            case 2:
                title.setText("设置个性签名");
                break;
            case 3:
                title.setText("修改真实姓名");
                break;
        }
        String info = getIntent().getStringExtra("info");
        // A null or empty value shows an empty input rather than the text "null".
        etContent.setText(TextUtils.isEmpty(info) ? "" : info);
        toolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the save item is handled, but the listener returns true for every item, so
                // it consumes all toolbar menu clicks.
                if (item.getItemId() == R.id.action_save) {
                    String text = etContent.getText().toString();
                    // Only a zero-length string is rejected; input made only of spaces is not
                    // empty and is returned as it is.
                    if (TextUtils.isEmpty(text)) {
                        ToastUtil.showLong("输入为空");
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("data", text);
                        // The caller reads the new value from the "data" extra; the screen closes
                        // only on this path.
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
                return true;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Without this menu the save item never appears and the result path above cannot run.
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }
}
