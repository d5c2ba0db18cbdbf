/*
 * Screen for changing the account's phone number. It shows the current number from the Mobile
 * extra and validates the new one. It then asks the presenter either to send an SMS code of type 2
 * or to update the number with that code. showCode starts a 60-second lockout on the send button.
 * showContent returns the new number to the caller and closes the screen. The timer field links
 * showCode to onDestroy, so a running countdown is cancelled along with the screen.
 */
package com.talrivel.zhongkaopai.view.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.talrivel.zhongkaopai.R;
import com.talrivel.zhongkaopai.base.BaseActivity;
import com.talrivel.zhongkaopai.model.bean.UserBean;
import com.talrivel.zhongkaopai.presenter.user.PhoneContract;
import com.talrivel.zhongkaopai.presenter.user.PhonePresenter;
import com.talrivel.zhongkaopai.util.SystemUtil;
import com.talrivel.zhongkaopai.util.ToastUtil;

import butterknife.BindView;
import butterknife.OnClick;

/*
    修改手机号
 */
public class ChangePhoneActivity extends BaseActivity<PhonePresenter> implements PhoneContract.View {

    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.tool_bar_title)
    TextView title;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.mobile)
    EditText mobile;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.send_code)
    Button sendCode;

    /**
     * Stays null until the first code is sent, which is why onDestroy checks it.
     */
    private CountDownTimer timer;

    @Override
    protected int getLayout() {
        return R.layout.activity_change_phone;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        setToolBar(toolBar);
        title.setText("修改手机号");
        // A missing extra gives null, which TextView shows as empty text.
        tvPhone.setText(getIntent().getStringExtra("Mobile"));
    }

    @OnClick({R.id.send_code, R.id.btn_confirm})
    public void onClick(android.view.View view) {
        String phone = mobile.getText().toString().trim();
        // Both buttons need a valid new number, so this check runs before the two buttons are told
        // apart.
        if (!SystemUtil.isMobile(phone)) {
            ToastUtil.showShort("请输入正确的手机号");
            return;
        }
        if (view.getId() == R.id.send_code) {
            // This screen sends code type 2; CompleteInfoActivity sends 1 for its own flow.
            mPresenter.sendCode(phone, 2);
        } else {
            String smsCode = code.getText().toString().trim();
            // The confirm path also needs a non-empty code, and the send path does not. The phone
            // number is already known to be valid at this point.
            if (TextUtils.isEmpty(smsCode)) {
                ToastUtil.showShort("请输入验证码");
                return;
            }
            mPresenter.updateMobile(phone, smsCode);
        }
    }

    @Override
    public void showCode(UserBean userBeans) {
        // The button is disabled before the countdown starts, so another code cannot be requested
        // until onFinish enables it again.
        sendCode.setEnabled(false);
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59400 ms shows 59s and 999 ms would show 0s.
                sendCode.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                sendCode.setEnabled(true);
                sendCode.setText("获取验证码");
            }
        };
        timer.start();
    }

    @Override
    public void showContent(Object object) {
        ToastUtil.showShort("修改成功");
        // UserInfoActivity reloads the profile only on RESULT_OK with an Intent.
        setResult(RESULT_OK, new Intent().putExtra("Mobile", mobile.getText().toString().trim()));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish calls, which would otherwise write to the
        // views of a destroyed screen.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
