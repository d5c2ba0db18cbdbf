/*
 * Loads and edits the signed-in user's profile through DataManager, keying each request by the
 * user id read at call time. On success, every update method calls getUserInfo, so the view is
 * refreshed by a second request rather than by the update response. showContent is reached only
 * through getUserInfo, and getSchoolList is the only call whose result goes to showSchoolList. All
 * pipelines compose RxUtil.rxSchedulerHelper() and then RxUtil.handleResult(), and are registered
 * with addSubscribe.
 */
package com.talrivel.zhongkaopai.presenter.user;

import com.talrivel.zhongkaopai.base.RxPresenter;
import com.talrivel.zhongkaopai.common.CommonSubscriber;
import com.talrivel.zhongkaopai.model.DataManager;
import com.talrivel.zhongkaopai.model.bean.UserBean;
import com.talrivel.zhongkaopai.util.RxUtil;

import javax.inject.Inject;

public class UserInfoPresenter extends RxPresenter<UserInfoContract.View>
        implements UserInfoContract.Presenter {

    private DataManager mDataManager;

    @Inject
    public UserInfoPresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }

    @Override
    public void getUserInfo() {
        addSubscribe(mDataManager.getUserInfo(mDataManager.getUserId())
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<UserBean>(mView) {
                    // The view receives the nested bean from getuStudentVo(), not the top-level
                    // response bean.
                    @Override
                    public void onNext(UserBean userBeans) {
                        mView.showContent(userBeans.getuStudentVo());
                    }
                })
        );
    }

    /**
     * photoPath goes to DataManager as given. The response value is ignored, and the profile is
     * fetched again.
     */
    @Override
    public void updateUserPhoto(String photoPath) {
        addSubscribe(mDataManager.updateUserPhoto(mDataManager.getUserId(), photoPath)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<Object>(mView) {
                    @Override
                    public void onNext(Object o) {
                        getUserInfo();
                    }
                })
        );
    }

    /**
     * userGender is an int passed through unchecked. On success the string response is dropped,
     * and getUserInfo fetches the profile again.
     */
    @Override
    public void updateUserInfo(String userName, String userNickName, int userGender, String userSignature) {
        addSubscribe(mDataManager.updateUserInfo(mDataManager.getUserId(), userName, userNickName, userGender, userSignature)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<String>(mView) {
                    @Override
                    public void onNext(String s) {
                        getUserInfo();
                    }
                })
        );
    }

    /**
     * The three ids are sent as given, with no check that the city lies in the province or the
     * district lies in the city.
     */
    @Override
    public void updateAddress(int provinceId, int cityId, int districtId) {
        addSubscribe(mDataManager.updateAddress(mDataManager.getUserId(), provinceId, cityId, districtId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<Object>(mView) {
                    @Override
                    public void onNext(Object o) {
                        getUserInfo();
                    }
                })
        );
    }

    @Override
    public void getSchoolList(int pageNumber, int pageSize, int pageType) {
        addSubscribe(mDataManager.getSchoolList(mDataManager.getUserId(), pageNumber, pageSize, pageType)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<UserBean>(mView) {
                    // Only the list from getResSchoolList() is forwarded; other fields of the
                    // response bean do not reach the view.
                    @Override
                    public void onNext(UserBean userBeans) {
                        mView.showSchoolList(userBeans.getResSchoolList());
                    }
                })
        );
    }

    /**
     * Sends schoolId as given and, like the other update methods, fetches the profile again on
     * success.
     */
    @Override
    public void updateSchool(int schoolId) {
        addSubscribe(mDataManager.updateSchool(mDataManager.getUserId(), schoolId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<Object>(mView) {
                    @Override
                    public void onNext(Object o) {
                        getUserInfo();
                    }
                })
        );
    }

}
