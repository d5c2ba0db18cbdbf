/*
 * Login screen with account-and-password login, links to the password-recovery and
 * profile-completion screens, and QQ or WeChat authorization through ShareSDK. Password login goes
 * to the presenter, whose success call to showContent stores the user's id through the presenter
 * and closes the screen. Third-party login has two steps. authorize() starts the platform's
 * consent flow. Its onComplete callback then passes that account's key to the presenter's
 * getUserBinding.
 */
package com.talrivel.zhongkaopai.view.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.talrivel.zhongkaopai.R;
import com.talrivel.zhongkaopai.base.BaseActivity;
import com.talrivel.zhongkaopai.model.bean.UserBean;
import com.talrivel.zhongkaopai.presenter.login.LoginContract;
import com.talrivel.zhongkaopai.presenter.login.LoginPresenter;
import com.talrivel.zhongkaopai.util.ToastUtil;

import java.util.HashMap;

import butterknife.BindView;
import butterknife.OnClick;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

/*
    登录
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.View, PlatformActionListener {

    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.tool_bar_title)
    TextView title;
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;

    @Override
    protected int getLayout() {
        return R.layout.activity_user_login;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        setToolBar(toolBar);
        title.setText("登录");
    }

    @OnClick({R.id.btn_login, R.id.tv_forget, R.id.tv_complete, R.id.iv_qq, R.id.iv_wechat})
    public void onClick(android.view.View view) {
        // One handler serves five ids; the default branch only catches ids outside that list.
        switch (view.getId()) {
            case R.id.btn_login:
                // Both values are trimmed, so spaces at either end of a password are not sent.
                String username = etUsername.getText().toString().trim();
                String password = etPassword.getText().toString().trim();
                if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
                    ToastUtil.showShort("请输入账号和密码");
                    return;
                }
                mPresenter.login(username, password);
                break;
            case R.id.tv_forget:
                startActivity(new Intent(this, FindPasswordActivity.class));
                break;
            case R.id.tv_complete:
                startActivity(new Intent(this, CompleteInfoActivity.class));
                break;
            case R.id.iv_qq:
                authorize(ShareSDK.getPlatform(QQ.NAME));
                break;
            case R.id.iv_wechat:
                authorize(ShareSDK.getPlatform(Wechat.NAME));
                break;
            default:
                break;
        }
    }

    private void authorize(Platform platform) {
        // When isClientValid is false, the user is told to install the client and no authorization
        // starts.
        if (!platform.isClientValid()) {
            ToastUtil.showShort("请先安装客户端");
            return;
        }
        // The listener must be set before authorize(). This activity's onComplete, onError and
        // onCancel are the only way the result comes back.
        platform.setPlatformActionListener(this);
        platform.authorize();
    }

    @Override
    public void showContent(UserBean user) {
        // The server's user id is the sid every later call sends.
        mPresenter.setUserId(String.valueOf(user.getId()));
        ToastUtil.showShort("登录成功");
        finish();
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // WeChat accounts are bound by unionid, QQ ones by user id (as BindingActivity binds them).
        String valueKey = Wechat.NAME.equals(platform.getName()) ? platform.getDb().get("unionid") : platform.getDb().getUserId();
        // Only the key is passed on; the platform it came from is not.
        mPresenter.getUserBinding(valueKey);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // These toasts go through the application context, so they do not depend on this
        // activity's views.
        ToastUtil.showShort("授权失败");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        ToastUtil.showShort("取消授权");
    }
}
