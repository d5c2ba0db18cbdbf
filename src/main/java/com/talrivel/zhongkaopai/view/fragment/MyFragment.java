/*
 * Profile tab that shows the signed-in user's name, picture, signature, study minutes and day
 * count, or placeholder values when nobody is signed in. On each resume the presenter's user id is
 * checked: a non-empty id triggers getUserInfo, whose result arrives in showContent, while an
 * empty one resets the views to defaults. Every tap on the listed entries first needs a signed-in
 * user, otherwise the login screen opens; with one, the matching activity is started.
 */
package com.talrivel.zhongkaopai.view.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.zhongkaopai.R;
import com.talrivel.zhongkaopai.base.BaseFragment;
import com.talrivel.zhongkaopai.common.ImageLoader;
import com.talrivel.zhongkaopai.model.bean.UserBean;
import com.talrivel.zhongkaopai.presenter.user.UserContract;
import com.talrivel.zhongkaopai.presenter.user.UserPresenter;
import com.talrivel.zhongkaopai.view.activity.BindingActivity;
import com.talrivel.zhongkaopai.view.activity.DownloadActivity;
import com.talrivel.zhongkaopai.view.activity.FaceBackActivity;
import com.talrivel.zhongkaopai.view.activity.LoginActivity;
import com.talrivel.zhongkaopai.view.activity.MyCollectActivity;
import com.talrivel.zhongkaopai.view.activity.MyHistoryActivity;
import com.talrivel.zhongkaopai.view.activity.SettingActivity;
import com.talrivel.zhongkaopai.view.activity.UserInfoActivity;

public class MyFragment extends BaseFragment<UserPresenter> implements UserContract.View {


    @BindView(R.id.image_head)
    ImageView imageHead;
    @BindView(R.id.image_bg)
    ImageView imageBg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.layout_history)
    LinearLayout layoutHistory;
    @BindView(R.id.layout_collect)
    LinearLayout layoutCollect;
    @BindView(R.id.layout_download)
    LinearLayout layoutDownload;
    @BindView(R.id.layout_info)
    LinearLayout layoutInfo;
    @BindView(R.id.layout_bind)
    LinearLayout layoutBind;
    @BindView(R.id.layout_feedback)
    LinearLayout layoutFeedback;
    @BindView(R.id.layout_setting)
    LinearLayout layoutSetting;
    @BindView(R.id.image_cover)
    ImageView imageCover;


    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    /**
     * Nothing is loaded here; loading happens in onResume, so the profile is fetched again each
     * time the fragment resumes.
     */
    @Override
    protected void initEventAndData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // TextUtils.isEmpty counts both a null and an empty id as signed out.
        if (!TextUtils.isEmpty(mPresenter.getUserId())) {
            mPresenter.getUserInfo();
        } else {
            // Placeholders overwrite every field so values from an earlier profile do not stay on
            // screen.
            imageCover.setVisibility(View.GONE);
            imageBg.setImageResource(R.drawable.my_bg);
            imageHead.setImageResource(R.drawable.undefined_head);
            tvName.setText("点击登录");
            tvTime.setText("0分钟");
            tvDay.setText("0天");
            tvSign.setText("世界充满爱，换个个性签名吧");
        }
    }

    @Override
    public void showContent(UserBean bean) {
        tvName.setText(bean.getNickName());
        // With a null photo both image views keep whatever images they already show.
        if (bean.getPhoto() != null) {
            ImageLoader.loadHeadBg(getActivity(), bean.getPhoto(), imageBg);
            ImageLoader.loadHead(getActivity(), bean.getPhoto(), imageHead);
        }
        // A null or empty signature falls back to the same default text used when signed out.
        if (!TextUtils.isEmpty(bean.getSignTrue())) {
            tvSign.setText(bean.getSignTrue());
        } else {
            tvSign.setText("世界充满爱，换个个性签名吧");
        }
        // The cover is shown once user info arrives and hidden again when no one is signed in.
        imageCover.setVisibility(View.VISIBLE);
        // Numbers are joined to their unit text, e.g. a study time of 30 shows as "30分钟" and a day
        // count of 5 as "5天".
        tvTime.setText(bean.getStudyTime() + "分钟");
        tvDay.setText(bean.getDayNum() + "天");
}

    @OnClick({R.id.layout_history, R.id.layout_collect, R.id.layout_download, R.id.layout_info, R.id.layout_bind, R.id.layout_feedback, R.id.layout_setting,R.id.image_bg})
    public void onClick(View view) {
        // The sign-in check runs before the switch, so it guards every listed target, the
        // background image included.
        if (TextUtils.isEmpty(mPresenter.getUserId())) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        switch (view.getId()) {
            // Tapping the background image opens the same screen as layout_info.
            case R.id.image_bg:
                startActivity(new Intent(getActivity(), UserInfoActivity.class));
                break;
            case R.id.layout_history:
                startActivity(new Intent(getActivity(), MyHistoryActivity.class));
                break;
            case R.id.layout_collect:
                startActivity(new Intent(getActivity(), MyCollectActivity.class));
                break;
            case R.id.layout_download:
                startActivity(new Intent(getActivity(), DownloadActivity.class));
                break;
            case R.id.layout_info:
                startActivity(new Intent(getActivity(), UserInfoActivity.class));
                break;
            case R.id.layout_bind:
                startActivity(new Intent(getActivity(), BindingActivity.class));
                break;
            case R.id.layout_feedback:
                startActivity(new Intent(getActivity(), FaceBackActivity.class));
                break;
            case R.id.layout_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
        }
    }
}
