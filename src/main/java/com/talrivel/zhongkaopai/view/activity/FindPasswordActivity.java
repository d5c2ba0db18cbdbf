/*
 * Runs the forgotten-password screen: the user requests an SMS code for a mobile number, enters it
 * with a new password typed twice, and submits. initEventAndData sets up the toolbar and asks the
 * presenter for the help-line number, which arrives in showMobile. A successful code request comes
 * back through showContent, which stores the returned code and starts a 60-second countdown that
 * blocks further requests. On submit, the entered code is checked against the stored one before
 * the presenter resets the password, and showPassWord then closes the screen.
 */
package com.talrivel.zhongkaopai.view.activity;

import android.os.CountDownTimer;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.zhongkaopai.R;
import com.talrivel.zhongkaopai.base.BaseActivity;
import com.talrivel.zhongkaopai.model.bean.UserBean;
import com.talrivel.zhongkaopai.presenter.login.FindPasswordContract;
import com.talrivel.zhongkaopai.presenter.login.FindPasswordPresenter;
import com.talrivel.zhongkaopai.util.SystemUtil;
import com.talrivel.zhongkaopai.util.ToastUtil;

/**
 * 找回密码
 */

public class FindPasswordActivity extends BaseActivity<FindPasswordPresenter>
        implements FindPasswordContract.View{
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.tool_bar_title)
    TextView title;

    @BindView(R.id.mobile)
    EditText mobile;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.ed_password)
    EditText edPassword;
    @BindView(R.id.ed_cpassword)
    EditText edCpassword;
    @BindView(R.id.sure)
    ImageView sure;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @BindView(R.id.send_code)
    Button sendCode;
    /**
     * A new timer is created for each successful code request. It is cancelled in onDestroy so
     * ticks stop updating the button once the activity is gone.
     */
    private CountDownTimer timer;

    /**
     * True from the code response until the countdown finishes; while true, taps on send_code do
     * nothing.
     */
    private boolean isCountdown;
    /**
     * Code returned with the send-code response. It stays null until one arrives, so any
     * submission before that reports a code error.
     */
    private String getcode;

    @Override
    protected int getLayout() {
        return R.layout.activity_find_password;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        setToolBar(toolBar);
        title.setText("忘记密码");
        mPresenter.queryMobile();
    }

    @OnClick({R.id.send_code, R.id.sure})
    public void onClick(View v) {
        // Read for both buttons, so submission sends whatever number is in the field at that
        // moment, not necessarily the one the code was sent to.
        String phone = mobile.getText().toString();
        switch (v.getId()){
            case R.id.send_code:
                //发送验证码
                if (!isCountdown){
                    if (TextUtils.isEmpty(phone))
                        ToastUtil.showLong("请输入手机号");
                    else{
                        if (!SystemUtil.isMobile(phone))
                            ToastUtil.showLong("请输入正确的手机号");
                        else
                            mPresenter.sendForgetCode(phone, 1);
                    }
                }
                break;
            case R.id.sure:
                //再次设置
                String code_s = code.getText().toString();
                String pwd = edPassword.getText().toString();
                String again = edCpassword.getText().toString();

                // The checks run in order and stop at the first failure: empty code, empty
                // password, mismatched passwords, then code equality. For example, entered code
                // 1234 with stored 1234 and both passwords "abc" goes to the presenter; a stored
                // 5678 shows the code error.
                if (TextUtils.isEmpty(code_s))
                    ToastUtil.showLong("请输入验证码");
                else if (TextUtils.isEmpty(pwd))
                    ToastUtil.showLong("请输入密码");
                else if (!pwd.equals(again))
                    ToastUtil.showShort("两次密码不一致");
                else if (code_s.equals(getcode) && !TextUtils.isEmpty(again))
                    mPresenter.getPassWord(phone, code_s, again);
                else
                    ToastUtil.showLong("验证码错误");
                break;
        }
    }

    @Override
    public void showContent(UserBean bean) {
        // The flag is set only once the response arrives, so taps made while the request is still
        // pending pass the isCountdown check.
        isCountdown = true;
        startTheard();
        getcode = bean.getCode();
    }

    @Override
    public void showPassWord(UserBean bean) {
        finish();
    }

    /**
     * 电话号码
     * @param bean
     */
    @Override
    public void showMobile(UserBean bean) {
        tvPhone.setText("(如果您通过电话找回密码失败，可以联系平台管理员,\n电话：" + bean.getMobile() + ")");
    }

    private void startTheard(){
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The remaining whole seconds come from integer division: 59500 ms shows 59, and
                // the last tick can show 0 before onFinish.
                sendCode.setText("重新获取" + millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                sendCode.setText("获取验证码");
                // Re-enables code requests and restores the original label.
                isCountdown = false;
            }
        };
        timer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null){
            timer.cancel();
        }
    }
}
