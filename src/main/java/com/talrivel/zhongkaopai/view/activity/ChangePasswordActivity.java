/*
 * Password change screen. The activity is the TextWatcher of all three fields, and after every
 * edit it enables the confirm button only when all three are non-empty. On confirm the two
 * new-password entries must match exactly; otherwise a toast is shown and nothing is sent. The
 * presenter performs the update and reports back through showResult, which closes the screen on
 * success and keeps it open for a retry on failure.
 */
package com.talrivel.zhongkaopai.view.activity;

import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.zhongkaopai.R;
import com.talrivel.zhongkaopai.base.BaseActivity;
import com.talrivel.zhongkaopai.presenter.user.PasswordContract;
import com.talrivel.zhongkaopai.presenter.user.PasswordPresenter;
import com.talrivel.zhongkaopai.util.ToastUtil;

/*
    修改密码
 */
public class ChangePasswordActivity extends BaseActivity<PasswordPresenter> implements PasswordContract.View, TextWatcher {

    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.et_old)
    EditText etOld;
    @BindView(R.id.et_new)
    EditText etNew;
    @BindView(R.id.et_new_two)
    EditText etNewTwo;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.tool_bar_title)
    TextView title;

    @Override
    protected int getLayout() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        setToolBar(toolBar);
        title.setText("修改密码");
        etOld.addTextChangedListener(this);
        etNew.addTextChangedListener(this);
        etNewTwo.addTextChangedListener(this);
        // Starts disabled because the fields begin empty and afterTextChanged has not run yet.
        btnConfirm.setEnabled(false);
    }

    @OnClick(R.id.btn_confirm)
    public void onClick() {
        String oldPwd = etOld.getText().toString();
        String newPwdOne = etNew.getText().toString();
        String newPwdTwo = etNewTwo.getText().toString();
        // The comparison is exact with no trimming, so "abc" and "abc " count as different.
        if (!newPwdOne.equals(newPwdTwo)) {
            ToastUtil.showShort("两次密码不一致");
            return;
        }
        // The two new entries are equal at this point, so sending either one is the same.
        mPresenter.updatePassword(oldPwd, newPwdTwo);
    }

    @Override
    public void showResult(boolean result) {
        if (result) {
            ToastUtil.showShort("修改成功");
            finish();
        } else {
            ToastUtil.showShort("修改失败，请重试");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override

    public void afterTextChanged(Editable s) {
        // All three fields are read whichever one changed, so the button depends only on their
        // current contents. Example: old and new are filled and the confirmation is empty, so the
        // next_nor background is set and the button is disabled.
        String oldPwd = etOld.getText().toString();
        String newPwd = etNew.getText().toString();
        String againNewPwd = etNewTwo.getText().toString();
        if (!TextUtils.isEmpty(oldPwd) && !TextUtils.isEmpty(newPwd) && !TextUtils.isEmpty(againNewPwd)) {
            btnConfirm.setBackgroundResource(R.drawable.next_pre);
            btnConfirm.setEnabled(true);
        } else {
            btnConfirm.setBackgroundResource(R.drawable.next_nor);
            btnConfirm.setEnabled(false);
        }
    }
}
