/*
 * Collects feedback text and a contact entry and submits both through the presenter. Two text
 * watchers keep the submit image in step with the inputs: while either field is empty its tag is 1
 * with the plain image, and once both have text its tag is 2 with the pressed image. The click
 * handler reads that tag to decide whether to submit. showContent, called with the presenter's
 * result, confirms with a toast and closes the screen.
 */
package com.talrivel.zhongkaopai.view.activity;

import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.talrivel.zhongkaopai.R;
import com.talrivel.zhongkaopai.base.BaseActivity;
import com.talrivel.zhongkaopai.presenter.faceback.FaceBackContract;
import com.talrivel.zhongkaopai.presenter.faceback.FaceBackPresenter;
import com.talrivel.zhongkaopai.util.ToastUtil;

public class FaceBackActivity extends BaseActivity<FaceBackPresenter> implements FaceBackContract.View {

    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.tool_bar_title)
    TextView title;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.et_contact)
    EditText etContact;
    @BindView(R.id.image_submit)
    ImageView imageSubmit;


    @Override
    protected void initEventAndData() {
        setToolBar(toolBar);
        title.setText("意见反馈");
        // The tag is set before any listener can read it, because the click handler casts it to
        // int.
        imageSubmit.setTag(1);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Both fields are checked, not just the one that changed, so typing in one box
                // cannot enable submit while the other is empty. For example, content "abc" with
                // an empty contact keeps tag 1.
                if (TextUtils.isEmpty(etContent.getText().toString()) || TextUtils.isEmpty(etContact.getText().toString())) {
                    imageSubmit.setImageResource(R.drawable.submit_nor);
                    imageSubmit.setTag(1);
                } else {
                    imageSubmit.setImageResource(R.drawable.submit_pre);
                    imageSubmit.setTag(2);
                }
            }
        });

        etContact.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same rule as the content watcher, so whichever field is edited last decides the
                // final state.
                if (TextUtils.isEmpty(etContent.getText().toString()) || TextUtils.isEmpty(etContact.getText().toString())) {
                    imageSubmit.setImageResource(R.drawable.submit_nor);
                    imageSubmit.setTag(1);
                } else {
                    imageSubmit.setImageResource(R.drawable.submit_pre);
                    imageSubmit.setTag(2);
                }
            }
        });

        imageSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tag 1 means at least one field was empty after the last edit, so the tap is
                // ignored and the presenter is not called.
                if ((int) imageSubmit.getTag() == 1) {
                    return;
                }
                mPresenter.setFaceBack(etContent.getText().toString(), etContact.getText().toString());
            }
        });
    }

    @Override
    public void showContent(Object o) {
        ToastUtil.showShort("提交成功");
        // Closes the screen right after the success toast, so the form is not left open for a
        // second submit.
        finish();
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_faceback;
    }
}
