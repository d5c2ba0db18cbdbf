/*
 * Lets the signed-in user link or unlink QQ and WeChat accounts, and leaves all server calls to
 * the injected presenter. On start it asks the presenter for the current bindings, and after every
 * successful bind or unbind it runs the same query again to refresh the labels. Tapping a row
 * checks its label text. The unbound text starts ShareSDK authorization with this activity as
 * listener, and anything else opens a confirmation dialog for unlinking. The field thridType is
 * set on each tap and carries the chosen platform into onComplete, the dialog title and the unlink
 * request, so a row must be tapped before any of those run.
 */
package com.talrivel.zhongkaopai.view.activity;

import android.app.Dialog;
import android.content.Context;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.talrivel.zhongkaopai.R;
import com.talrivel.zhongkaopai.base.BaseActivity;
import com.talrivel.zhongkaopai.model.bean.UserBean;
import com.talrivel.zhongkaopai.presenter.user.BindingContract;
import com.talrivel.zhongkaopai.presenter.user.BindingPresenter;
import com.talrivel.zhongkaopai.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

/*
    第三方绑定
 */
public class BindingActivity extends BaseActivity<BindingPresenter> implements BindingContract.View, PlatformActionListener {

    @BindView(R.id.tool_bar_title)
    TextView toolBarTitle;
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.QQBinding)
    TextView QQBinding;
    @BindView(R.id.QQBinding_linear)
    LinearLayout QQBindingLinear;
    @BindView(R.id.weixinBinding)
    TextView weixinBinding;
    @BindView(R.id.weixinText_linear)
    LinearLayout weixinTextLinear;
    private UserBean bean;
    /**
     * Created on the first unlink prompt and reused afterwards; onDestroy dismisses it.
     */
    private Dialog dialog;
    private Platform platform;
    /**
     * Platform key of the row tapped last, "QQ" or "WEIXIN". It is the same string showResult
     * compares against profile types, and it is passed unchanged to bind and unbind.
     */
    private String thridType;

    @Override
    protected int getLayout() {
        return R.layout.activity_binding_old;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        setToolBar(toolBar);
        toolBarTitle.setText("第三方绑定");

        // The labels are filled only when the presenter answers through showResult; until then
        // they show whatever text the layout gives them.
        mPresenter.queryUserBinding();

    }

    /*
        查询哪些第三方已经绑定
     */
    @Override
    public void showResult(UserBean bean) {
        this.bean = bean;
        // Each entry is one linked account; with an empty list both labels stay at the unbound
        // text.
        List<UserBean> list = bean.getuProfileList();
        // Both labels are reset first so an account no longer in the list loses its old name on
        // refresh. Example: the list holds only a WEIXIN entry named N, so the QQ label reads the
        // unbound text and the WeChat label reads N.
        QQBinding.setText("未绑定");
        weixinBinding.setText("未绑定");
        for (int i = 0; i < list.size(); i++) {
            UserBean bean1 = list.get(i);
            String profileType = bean1.getProfileType();
            if ("QQ".equals(profileType)) {
                QQBinding.setText(bean1.getName());
            }
            if ("WEIXIN".equals(profileType)) {
                weixinBinding.setText(bean1.getName());
            }
        }
    }

    /*
        第三方绑定成功
     */
    @Override
    public void bindingResult(Object result) {
        // The labels are re-queried rather than set from result, so they follow the server's list.
        mPresenter.queryUserBinding();
    }

    /*
        第三方解绑成功
     */
    @Override
    public void delResult(Object result) {
        mPresenter.queryUserBinding();
    }

    @OnClick({R.id.QQBinding_linear, R.id.weixinText_linear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.QQBinding_linear:
                // The label text doubles as the bound state. Only the exact unbound text starts
                // authorization; any account name opens the unlink dialog instead.
                String bindingText = QQBinding.getText().toString();
                thridType = "QQ";
                if (bindingText.equals("未绑定")) {
                    // isClientValid checks that the QQ app is installed; without it no
                    // authorization is attempted and a toast asks the user to install it.
                    if (ShareSDK.getPlatform(QQ.NAME).isClientValid()) {
                        Platform qq = ShareSDK.getPlatform(QQ.NAME);
                        qq.setPlatformActionListener(BindingActivity.this);
                        qq.authorize();
                    } else {
                        ToastUtil.showLong("请安装QQ客户端");
                    }
                } else {
                    unBingdingDialog();
                }
                break;
            case R.id.weixinText_linear:
                String bindingText1 = weixinBinding.getText().toString();
                thridType = "WEIXIN";
                if (bindingText1.equals("未绑定")) {
                    if (ShareSDK.getPlatform(Wechat.NAME).isClientValid()) {
                        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                        wechat.setPlatformActionListener(BindingActivity.this);
                        wechat.authorize();
                    } else {
                        ToastUtil.showLong("请安装微信客户端");
                    }
                } else {
                    unBingdingDialog();
                }
                break;
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        String name = platform.getDb().getUserName();
        String userIcon = platform.getDb().getUserIcon();
        String userId = platform.getDb().getUserId();
        platform.getDb().getUserGender();
        // WeChat accounts are bound by their unionid and QQ accounts by their user id. When the
        // chosen id is empty nothing is sent, and the labels keep their current text.
        String unionId = platform.getDb().get("unionid");
        if (thridType.equals("WEIXIN")) {
            if (!TextUtils.isEmpty(unionId)) {
                mPresenter.goUserBinding(thridType, unionId, name, userIcon);
            }
        } else {
            if (!TextUtils.isEmpty(userId)) {
                mPresenter.goUserBinding(thridType, userId, name, userIcon);
            }
        }
    }

    /**
     * Authorization failure and cancel show nothing to the user, and thridType keeps the platform
     * that was tapped.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    @Override
    public void onCancel(Platform platform, int i) {

    }

    /**
     * Asks for confirmation before unlinking the platform in thridType. The Yes handler reads
     * thridType when it is clicked, so the reused dialog acts on the row tapped most recently.
     */
    public void unBingdingDialog() {
        if (dialog != null) {
            // the dialog is reused, so its title must follow the current platform
            setUnbindingTitle((TextView) dialog.findViewById(R.id.texttitles));
            dialog.show();
        } else {
            View view = getLayoutInflater().inflate(R.layout.dialog_show, null);
            // Width is two thirds of the display, with the division done first on integers: 1080 /
            // 3 = 360, then times 2 gives 720 pixels.
            int widthPixels = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() / 3 * 2;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.width = widthPixels;
            view.setLayoutParams(lp);
            dialog = new Dialog(this, R.style.customDialog);
            dialog.setContentView(view);
            // Not cancelable, so back presses and outside taps leave it open and only the two
            // buttons close it.
            dialog.setCancelable(false);
            dialog.show();
            TextView title = view.findViewById(R.id.texttitles);
            setUnbindingTitle(title);
            TextView textSure = view.findViewById(R.id.dialogbtnsure);
            textSure.setText("是");
            LinearLayout linearSure = view.findViewById(R.id.dialog_linear_sure);
            linearSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The unbind request is sent before the dialog closes; the labels refresh
                    // later through delResult.
                    mPresenter.delUserBinding(thridType);
                    dialog.dismiss();
                }
            });
            TextView textCancle = view.findViewById(R.id.dialogbtncancle);
            textCancle.setText("否");
            LinearLayout linearCancle = view.findViewById(R.id.dialog_linear_cancle);
            linearCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Only QQ and WEIXIN set text, so any other thridType leaves the title unchanged. The QQ text
     * inserts the key itself, while the WeChat text uses a fixed word for WeChat.
     */
    private void setUnbindingTitle(TextView title) {
        if ("QQ".equals(thridType)) {
            title.setText("解除绑定后将不再使用" + thridType + "登录中考派学习网" + "\n" + "是否继续？");
        } else if ("WEIXIN".equals(thridType)) {
            title.setText("解除绑定后将不再使用" + "微信登录中考派学习网" + "\n" + "是否继续？");
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a dialog that is still showing from outliving the activity's
        // window.
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }

    }
}
