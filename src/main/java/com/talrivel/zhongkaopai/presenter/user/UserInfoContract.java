/*
 * Declares profile editing: loading the profile, changing the photo, the basic fields, the address
 * and the school, and paging through a school list.
 */
package com.talrivel.zhongkaopai.presenter.user;

import com.talrivel.zhongkaopai.base.BasePresenter;
import com.talrivel.zhongkaopai.base.BaseView;
import com.talrivel.zhongkaopai.model.bean.UserBean;

import java.util.List;

public interface UserInfoContract {

    interface View extends BaseView {
        void showContent(UserBean userBeans);

        void showSchoolList(List<UserBean> userBeans);
    }

    interface Presenter extends BasePresenter<View> {
        void getUserInfo();

        void updateUserPhoto(String photoPath);

        void updateUserInfo(String userName, String userNickName, int userGender, String userSignature);

        void updateAddress(int provinceId, int cityId, int districtId);

        /**
         * pageType is passed through unchanged, and the result arrives as a list through
         * showSchoolList.
         */
        void getSchoolList(int pageNumber, int pageSize, int pageType);

        void updateSchool(int schoolId);
    }

}
