/*
 * Form for completing a profile: nickname, phone, gender and an SMS code. Both buttons first check
 * the phone number. send_code then asks the presenter for a code of type 1, and confirm submits
 * every field. sid() reads the stored user id each time it is called, so each request sends
 * whatever value is stored at that moment. showCode starts a 60-second lockout on the button, kept
 * in timer so that onDestroy can cancel it. showContent closes the screen.
 */
package com.talrivel.zhongkaopai.view.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.talrivel.zhongkaopai.R;
import com.talrivel.zhongkaopai.base.BaseActivity;
import com.talrivel.zhongkaopai.model.bean.UserBean;
import com.talrivel.zhongkaopai.app.App;
import com.talrivel.zhongkaopai.presenter.info.CompleteInfoContract;
import com.talrivel.zhongkaopai.presenter.info.CompleteInfoPresenter;
import com.talrivel.zhongkaopai.util.SystemUtil;
import com.talrivel.zhongkaopai.util.ToastUtil;

import butterknife.BindView;
import butterknife.OnClick;

/*
    完善资料
 */
public class CompleteInfoActivity extends BaseActivity<CompleteInfoPresenter> implements CompleteInfoContract.View {

    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.tool_bar_title)
    TextView title;
    @BindView(R.id.et_nick_name)
    EditText etNickName;
    @BindView(R.id.mobile)
    EditText mobile;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.rb_male)
    RadioButton rbMale;
    @BindView(R.id.send_code)
    Button sendCode;

    /**
     * Null until a code is first sent. It is replaced each time showCode runs.
     */
    private CountDownTimer timer;

    @Override
    protected int getLayout() {
        return R.layout.activity_complete_info;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        setToolBar(toolBar);
        title.setText("完善资料");
    }

    /**
     * Not cached in a field: the id is read from preferences again for every request.
     */
    private String sid() {
        return App.getAppComponent().preferencesHelper().getUserId();
    }

    @OnClick({R.id.send_code, R.id.btn_confirm})
    public void onClick(android.view.View view) {
        String phone = mobile.getText().toString().trim();
        // The phone number is checked first because both buttons need it. An invalid number stops
        // either action.
        if (!SystemUtil.isMobile(phone)) {
            ToastUtil.showShort("请输入正确的手机号");
            return;
        }
        if (view.getId() == R.id.send_code) {
            // The presenter takes the sid first: (sid, mobile, type).
            mPresenter.sendCode(sid(), phone, 1);
        } else {
            String nickName = etNickName.getText().toString().trim();
            String smsCode = code.getText().toString().trim();
            // If either field is empty, the submit stops. The phone was checked above, so all
            // three values are non-empty past this point.
            if (TextUtils.isEmpty(nickName) || TextUtils.isEmpty(smsCode)) {
                ToastUtil.showShort("请填写完整");
                return;
            }
            // (sid, nickName, mobile, sex, code); sex 1 男, 2 女
            mPresenter.setCompleteInfo(sid(), nickName, phone, rbMale.isChecked() ? 1 : 2, smsCode);
        }
    }

    @Override
    public void showCode(UserBean bean) {
        // Disabled before the countdown, so no second request can be made until onFinish enables
        // it again.
        sendCode.setEnabled(false);
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 30500 ms reads 30s.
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
        ToastUtil.showShort("提交成功");
        // The screen closes after the toast is queued. The toast uses the App context, so it still
        // shows once the activity is gone.
        finish();
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            // Stops pending ticks from writing to sendCode after the screen is destroyed.
            timer.cancel();
        }
        super.onDestroy();
    }
}
