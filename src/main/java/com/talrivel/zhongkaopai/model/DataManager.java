/*
 * Gives callers one object for all data access. It implements the HTTP, database and preferences
 * helper interfaces and forwards each call unchanged to the matching helper passed to its
 * constructor. Preference reads and writes go to the preferences helper, each Flowable-returning
 * request goes to the HTTP helper, and the download-record methods go to the database helper. It
 * keeps no state beyond the three delegates and adds no caching, threading or error handling, so
 * every method returns exactly what its helper returns.
 */
package com.talrivel.zhongkaopai.model;

import com.talrivel.zhongkaopai.model.bean.BaseBean;
import com.talrivel.zhongkaopai.model.bean.CollectBean;
import com.talrivel.zhongkaopai.model.bean.CourseBean;
import com.talrivel.zhongkaopai.model.bean.CourseDetailBean;
import com.talrivel.zhongkaopai.model.bean.CourseDiscussBean;
import com.talrivel.zhongkaopai.model.bean.CourseLevelTwoBean;
import com.talrivel.zhongkaopai.model.bean.DownloadBean;
import com.talrivel.zhongkaopai.model.bean.HistoryBean;
import com.talrivel.zhongkaopai.model.bean.HomeBean;
import com.talrivel.zhongkaopai.model.bean.InfoBean;
import com.talrivel.zhongkaopai.model.bean.SearchBean;
import com.talrivel.zhongkaopai.model.bean.UserBean;
import com.talrivel.zhongkaopai.model.db.DBHelper;
import com.talrivel.zhongkaopai.model.http.HttpHelper;
import com.talrivel.zhongkaopai.model.prefs.PreferencesHelper;

import io.reactivex.Flowable;

import java.util.List;

/**
 *  统一管理各个数据类型，并向对应的类型对外提供数据
 */

public class DataManager implements HttpHelper, DBHelper, PreferencesHelper {

    /**
     * Delegate for network requests. Each Flowable it returns is handed back untouched, so
     * subscribing, scheduling and error handling stay with the caller.
     */
    private HttpHelper mHttpHelper;
    /**
     * Delegate for the locally stored download records.
     */
    private DBHelper mDbHelper;
    /**
     * Delegate for the stored settings flags and the user id.
     */
    private PreferencesHelper mPreferencesHelper;

    /**
     * Stores the three helpers without null checks. A null argument shows up only as a
     * NullPointerException the first time a method of that group is called.
     */
    public DataManager(HttpHelper mHttpHelper, DBHelper mDbHelper, PreferencesHelper mPreferencesHelper) {
        this.mHttpHelper = mHttpHelper;
        this.mDbHelper = mDbHelper;
        this.mPreferencesHelper = mPreferencesHelper;
    }

    /**
     * Each preference getter and setter is a one-line pass-through. Where values are stored, and
     * what they default to, is decided by the PreferencesHelper implementation, not by this class.
     */
    @Override
    public boolean getNightModeState() {
        return mPreferencesHelper.getNightModeState();
    }

    @Override
    public void setNightModeState(boolean state) {
        mPreferencesHelper.setNightModeState(state);
    }

    /**
     * The stored id is never read by the network methods here. Those that need a user id take it
     * as an argument from the caller.
     */
    @Override
    public String getUserId() {
        return mPreferencesHelper.getUserId();
    }

    @Override
    public void setUserId(String userId) {
        mPreferencesHelper.setUserId(userId);
    }

    @Override
    public boolean getFirstInstall() {
        return mPreferencesHelper.getFirstInstall();
    }

    @Override
    public void setFirstInstall(boolean isFirst) {
        mPreferencesHelper.setFirstInstall(isFirst);
    }

    @Override
    public boolean getStartNow() {
        return mPreferencesHelper.getStartNow();
    }

    @Override
    public void setStartNow(boolean isFirst) {
        mPreferencesHelper.setStartNow(isFirst);
    }

    /**
     * The flag is only stored and read back. Nothing in this class checks it before a download
     * record is inserted.
     */
    @Override
    public boolean getCanNoWifiDownload() {
        return mPreferencesHelper.getCanNoWifiDownload();
    }

    @Override
    public void setCanNoWifiDownload(boolean isNoWifiDown) {
        mPreferencesHelper.setCanNoWifiDownload(isNoWifiDown);
    }

    /**
     * The network methods from here on forward their arguments to HttpHelper in the order they
     * arrive. They return its Flowable of BaseBean, leaving the wrapper for the caller to inspect.
     */
    @Override
    public Flowable<BaseBean<UserBean>> login(String username, String password, String registrationId) {
        return mHttpHelper.login(username,password,registrationId);
    }

    @Override
    public Flowable<BaseBean<HomeBean>> getHomeData(String userId) {
        return mHttpHelper.getHomeData(userId);
    }

    /**
     * The seven arguments are forwarded by position. sortIndex, pageIndex, sort and priceType are
     * all ints, so swapping two of them at a call site still compiles but sends a different query.
     */
    @Override
    public Flowable<BaseBean<CourseBean>> getCourseData(String userId, int sortIndex, int pageIndex, String versionId, String subjectId, int sort, int priceType) {
        return mHttpHelper.getCourseData(userId, sortIndex, pageIndex, versionId, subjectId, sort, priceType);
    }

    @Override
    public Flowable<BaseBean<CourseBean>> getCourseSubject(String userId) {
        return mHttpHelper.getCourseSubject(userId);
    }

    /**
     * Unlike its neighbours, this takes a subject id rather than a user id.
     */
    @Override
    public Flowable<BaseBean<CourseBean>> getCourseVersion(String subjectId) {
        return mHttpHelper.getCourseVersion(subjectId);
    }

    @Override
    public Flowable<BaseBean<InfoBean>> getInfoData(String userId, String provinceId, int pageIndex) {
        return mHttpHelper.getInfoData(userId, provinceId, pageIndex);
    }

    @Override
    public Flowable<BaseBean<InfoBean>> getInfoType(String userId) {
        return mHttpHelper.getInfoType(userId);
    }

    /**
     * pageIndex is passed as given, so whether pages start at zero or one is decided by HttpHelper
     * or the server.
     */
    @Override
    public Flowable<BaseBean<HistoryBean>> getCourseStudyHistory(String userId, int pageIndex) {
        return mHttpHelper.getCourseStudyHistory(userId, pageIndex);
    }

    @Override
    public Flowable<BaseBean<String>> delCourseStudyHistory(String userId, String studyHistoryId) {
        return mHttpHelper.delCourseStudyHistory(userId, studyHistoryId);
    }

    @Override
    public Flowable<BaseBean<CollectBean>> getCourseFavorites(String userId, int pageIndex) {
        return mHttpHelper.getCourseFavorites(userId, pageIndex);
    }

    @Override
    public Flowable<BaseBean<CourseLevelTwoBean>> addCourseFavorites(String userId, int type, int courseId) {
        return mHttpHelper.addCourseFavorites(userId, type, courseId);
    }

    @Override
    public Flowable<BaseBean<String>> delCourseFavorites(String userId, String favoritesId) {
        return mHttpHelper.delCourseFavorites(userId, favoritesId);
    }

    @Override
    public Flowable<BaseBean<CourseDetailBean>> getCourseDetail(String userId, int courseId) {
        return mHttpHelper.getCourseDetail(userId, courseId);
    }

    @Override
    public Flowable<BaseBean<CourseDiscussBean>> getCourseDiscuss(String userId, int courseId, int pageIndex) {
        return mHttpHelper.getCourseDiscuss(userId, courseId, pageIndex);
    }

    @Override
    public Flowable<BaseBean<String>> addCourseDiscuss(String userId, int courseId, String discussText) {
        return mHttpHelper.addCourseDiscuss(userId, courseId, discussText);
    }

    @Override
    public Flowable<BaseBean<SearchBean>> getSearchList(String userId, int pageIndex) {
        return mHttpHelper.getSearchList(userId, pageIndex);
    }

    /**
     * Takes a pageIndex like getSearchList but returns a BaseBean of Object, so callers get no
     * typed payload back.
     */
    @Override
    public Flowable<BaseBean<Object>> delSearchList(String userId, int pageIndex) {
        return mHttpHelper.delSearchList(userId, pageIndex);
    }

    @Override
    public Flowable<BaseBean<CourseBean>> searchCourse(String userId, String search) {
        return mHttpHelper.searchCourse(userId, search);
    }

    @Override
    public Flowable<BaseBean<InfoBean>> searchInfo(String userId, String search) {
        return mHttpHelper.searchInfo(userId, search);
    }

    @Override
    public Flowable<BaseBean<UserBean>> getUserInfo(String userId) {
        return mHttpHelper.getUserInfo(userId);
    }

    @Override
    public Flowable<BaseBean<String>> updatePassword(String userId, String oldPassword, String upPassword) {
        return mHttpHelper.updatePassword(userId, oldPassword, upPassword);
    }

    @Override
    public Flowable<BaseBean<String>> updateUserPhoto(String userId, String userPhoto) {
        return mHttpHelper.updateUserPhoto(userId, userPhoto);
    }

    /**
     * updateAddress and getSchoolList take identical (userId, provinceId, cityId, schoolId) int
     * arguments. The first returns a String wrapper and the second a UserBean wrapper.
     */
    @Override
    public Flowable<BaseBean<String>> updateAddress(String userId, int provinceId, int cityId, int schoolId) {
        return mHttpHelper.updateAddress(userId, provinceId, cityId, schoolId);
    }

    @Override
    public Flowable<BaseBean<UserBean>> getSchoolList(String userId, int provinceId, int cityId, int schoolId) {
        return mHttpHelper.getSchoolList(userId, provinceId, cityId, schoolId);
    }

    @Override
    public Flowable<BaseBean<String>> updateSchool(String userId, int schoolId) {
        return mHttpHelper.updateSchool(userId, schoolId);
    }

    @Override
    public Flowable<BaseBean<String>> updateUserInfo(String userId, String upNickName, String realName, int sex, String birthday) {
        return mHttpHelper.updateUserInfo(userId, upNickName, realName, sex, birthday);
    }

    @Override
    public Flowable<BaseBean<String>> completeInfo(String userId, String nickName, String realName, int sex, String birthday) {
        return mHttpHelper.completeInfo(userId, nickName, realName, sex, birthday);
    }

    /**
     * content and conment are separate strings, forwarded in that order.
     */
    @Override
    public Flowable<BaseBean<String>> setFaceBack(String userId, String content, String conment) {
        return mHttpHelper.setFaceBack(userId, content,conment);
    }

    @Override
    public Flowable<BaseBean<String>> LogOut(String userId) {
        return mHttpHelper.LogOut(userId);
    }

    /**
     * lastPositionTime is forwarded as an int without conversion, so its unit is whatever
     * HttpHelper and the server use.
     */
    @Override
    public Flowable<BaseBean<String>> addPlayRecord(String userId, int courseId, int videoId, int lastPositionTime) {
        return mHttpHelper.addPlayRecord(userId, courseId, videoId, lastPositionTime);
    }

    @Override
    public Flowable<BaseBean<UserBean>> getUserBinding(String userId, String accountId) {
        return mHttpHelper.getUserBinding(userId, accountId);
    }

    @Override
    public Flowable<BaseBean<UserBean>> queryUserBinding(String userId) {
        return mHttpHelper.queryUserBinding(userId);
    }

    @Override
    public Flowable<BaseBean<String>> goUserBinding(String userId, String identifier, String credential, String appKeyValue, String authType) {
        return mHttpHelper.goUserBinding(userId, identifier, credential, appKeyValue, authType);
    }

    @Override
    public Flowable<BaseBean<String>> delUserBinding(String userId, String authId) {
        return mHttpHelper.delUserBinding(userId, authId);
    }

    /**
     * sendForgetCode and sendCode share the signature (mobile, userId, type) but call different
     * helper methods.
     */
    @Override
    public Flowable<BaseBean<UserBean>> sendForgetCode(String mobile, String userId, int type) {
        return mHttpHelper.sendForgetCode(mobile,userId, type);
    }

    @Override
    public Flowable<BaseBean<UserBean>> sendCode(String mobile, String userId, int type) {
        return mHttpHelper.sendCode(mobile, userId, type);
    }

    @Override
    public Flowable<BaseBean<UserBean>> getPassWord(String mobile, String authcode, String password, String userId) {
        return mHttpHelper.getPassWord(mobile, authcode, password, userId);
    }

    @Override
    public Flowable<BaseBean<String>> updateMobile(String userId, String value, String authcode) {
        return mHttpHelper.updateMobile(userId, value, authcode);
    }

    @Override
    public Flowable<BaseBean<String>> addPlayTime(String userId) {
        return mHttpHelper.addPlayTime(userId);
    }

    @Override
    public Flowable<BaseBean<UserBean>> getDiscuss(String userId) {
        return mHttpHelper.getDiscuss(userId);
    }

    @Override
    public Flowable<BaseBean<UserBean>> queryMobile(String mobile) {
        return mHttpHelper.queryMobile(mobile);
    }

    /**
     * Download records come from DBHelper, not the network. The list and beans are returned as
     * DBHelper gives them, with no copying in this class.
     */
    @Override
    public List<DownloadBean> getDownloadList() {
        return mDbHelper.getDownloadList();
    }

    @Override
    public void insertDownloadBean(DownloadBean downloadBean) {
        mDbHelper.insertDownloadBean(downloadBean);
    }

    /**
     * Looks up one record by its string download id. What comes back for an unknown id, null or
     * otherwise, is defined by DBHelper.
     */
    @Override
    public DownloadBean queryDownloadId(String downloadId) {
        return mDbHelper.queryDownloadId(downloadId);
    }

    /**
     * Filters by an int course id and returns a list, so one course can match several stored
     * downloads.
     */
    @Override
    public List<DownloadBean> queryDownloadCourseId(int downloadCourseId) {
        return mDbHelper.queryDownloadCourseId(downloadCourseId);
    }

    /**
     * Removes a record by a string id. deleteAllDownloadBean below takes no filter and is
     * forwarded the same way.
     */
    @Override
    public void deleteDownloadBean(String deleteId) {
        mDbHelper.deleteDownloadBean(deleteId);
    }

    @Override
    public void deleteAllDownloadBean() {
        mDbHelper.deleteAllDownloadBean();
    }
}
