/*
 * Declares the app's network operations, one method per server call, each returning a Flowable of
 * BaseBean that wraps the payload type. Every call except login takes the user token as its first
 * argument; login takes a mobile number, a password and a third String instead. Paged lists take a
 * page number and sometimes a page size. Reads return beans, and most writes and deletes return
 * BaseBean of String. Several calls share a payload type: CourseBean serves course lists, course
 * search, versions and subjects, and InfoBean serves info types, info lists and info search.
 */
package com.talrivel.zhongkaopai.model.http;

import com.talrivel.zhongkaopai.model.bean.BaseBean;
import com.talrivel.zhongkaopai.model.bean.CollectBean;
import com.talrivel.zhongkaopai.model.bean.CourseBean;
import com.talrivel.zhongkaopai.model.bean.CourseDetailBean;
import com.talrivel.zhongkaopai.model.bean.CourseDiscussBean;
import com.talrivel.zhongkaopai.model.bean.CourseLevelTwoBean;
import com.talrivel.zhongkaopai.model.bean.HistoryBean;
import com.talrivel.zhongkaopai.model.bean.HomeBean;
import com.talrivel.zhongkaopai.model.bean.InfoBean;
import com.talrivel.zhongkaopai.model.bean.SearchBean;
import com.talrivel.zhongkaopai.model.bean.UserBean;

import io.reactivex.Flowable;

/**
 * Argument types differ between similar calls and must match as declared. Page numbers are named
 * currentPage or curPage. sendCode and sendForgetCode take showResetPassword as an int, but login
 * takes it as a String. updateAddress takes int ids, while completeInfo takes province and city
 * names as Strings and stateName as an int. delCourseFavorites and delCourseStudyHistory pass all
 * objectIds in a single String. delSearchList returns BaseBean of Object, so its payload has no
 * declared type. addCourseFavorites returns CourseLevelTwoBean and getPassWord returns UserBean,
 * not String.
 */
public interface HttpHelper {

    /**
     * 首页数据
     */
    Flowable<BaseBean<HomeBean>> getHomeData(String userToken);

    /**
     * 获取所有课程
     */
    Flowable<BaseBean<CourseBean>> getCourseData(String userToken,
                                                 int currentPage,
                                                 int objectsPerPage,
                                                 String floatPrice,
                                                 String hotTag,
                                                 int courseTypeId,
                                                 int categoryId
    );

    /**
     * 获取资讯分类
     */
    Flowable<BaseBean<InfoBean>> getInfoType(String userToken);

    /**
     * 获取资讯数据
     */
    Flowable<BaseBean<InfoBean>> getInfoData(String userToken, String id, int currentPage);

    /**
     * 搜索资讯数据
     */
    Flowable<BaseBean<InfoBean>> searchInfo(String userToken, String keyWord);

    /**
     * 获取收藏数据
     */
    Flowable<BaseBean<CollectBean>> getCourseFavorites(String userToken, int currentPage);

    /**
     * 获取观看历史数据
     */
    Flowable<BaseBean<HistoryBean>> getCourseStudyHistory(String userToken, int curPage);

    /**
     * 获取课程评论数据
     */
    Flowable<BaseBean<CourseDiscussBean>> getCourseDiscuss(String userToken, int id, int curPage);

    /**
     * 发送评论
     */
    Flowable<BaseBean<String>> addCourseDiscuss(String userToken, int id, String content);

    /**
     * 获取学校列表
     */
    Flowable<BaseBean<UserBean>> getSchoolList(String userToken,
                                               int status,
                                               int currentPage,
                                               int objectsPerPage);

    /**
     * 获取搜索课程列表
     */
    Flowable<BaseBean<SearchBean>> getSearchList(String userToken,
                                                 int status);
    /**
     * 删除搜索记录
     */
    Flowable<BaseBean<Object>> delSearchList(String userToken,
                                                     int userHistoryId);
    /**
     * 添加播放时间
     */
    Flowable<BaseBean<String>> addPlayTime(String userToken);

    /**
     *更换学校
     */
    Flowable<BaseBean<String>> updateSchool(String userToken,
                                            int schoolId);
    
    /**
     * 添加播放记录
     */
    Flowable<BaseBean<String>> addPlayRecord(String userToken,
                                             int userID,
                                             int courseId,
                                             int mavCourseTime);

    /**
     * 搜索课程数据
     */
    Flowable<BaseBean<CourseBean>> searchCourse(String userToken, String keyWord);


    /**
     * 获取课程具体详情
     */
    Flowable<BaseBean<CourseDetailBean>> getCourseDetail(String userToken, int userID);

    /**
     * 发送验证码
     */
    Flowable<BaseBean<UserBean>> sendCode(String userToken, String mobile,
                                          int showResetPassword);

    /**
     * 发送找回密码验证码
     */
    Flowable<BaseBean<UserBean>> sendForgetCode(String userToken, String mobile,
                                                int showResetPassword);

    /**
     * 登录
     */
    Flowable<BaseBean<UserBean>> login(String mobile,
                                       String password,
                                       String showResetPassword);

    /**
     * 修改手机号
     */
    Flowable<BaseBean<String>> updateMobile(String userToken, String mobile,
                                            String authenticationCode);

    /**
     * 获取用户信息
     */
    Flowable<BaseBean<UserBean>> getUserInfo(String userToken);

    /**
     * 退出
     */
    Flowable<BaseBean<String>> LogOut(String userToken);

    /**
     * 修改基本信息
     */
    Flowable<BaseBean<String>> updateUserInfo(String userToken,
                                              String nickName,
                                              String realName,
                                              int sex,
                                              String birthday);

    /**
     *修改地址信息
     */
    Flowable<BaseBean<String>> updateAddress(String userToken,
                                             int provinceId,
                                             int cityId,
                                             int stateId);
    /**
     *修改密码
     */
    Flowable<BaseBean<String>> updatePassword(String userToken,
                                              String oldPassword,
                                              String password);

    /**
     *补充信息
     */
    Flowable<BaseBean<String>> completeInfo(String userToken,
                                            String provinceName,
                                            String cityName,
                                            int stateName,
                                            String school);
    /**
     *修改头像
     */
    Flowable<BaseBean<String>> updateUserPhoto(String userToken,
                                               String photo);

    /**
     * 获取绑定微信信息
     */
    Flowable<BaseBean<UserBean>> getUserBinding(String userToken,
                                                String identifyType);

    /**
     * 验证该用户是否已被绑定
     */
    Flowable<BaseBean<UserBean>> queryUserBinding(String userToken);

    /**
     * 绑定微信
     */
    Flowable<BaseBean<String>> goUserBinding(String userToken,
                                             String identifier,
                                             String nickName,
                                             String photo,
                                             String identifyType);

    /**
     *解绑
     */
    Flowable<BaseBean<String>> delUserBinding(String userToken,
                                             String bindId);

    /**
     *获取绑定手机
     */
    Flowable<BaseBean<UserBean>> queryMobile(String userToken);

    /**
     * Takes only the user token and, unlike the methods around it, has no description. Its payload
     * is declared as UserBean, the same type used by the login, account, binding and school-list
     * calls, so callers read whichever UserBean fields this response fills.
     */
    Flowable<BaseBean<UserBean>> getDiscuss(String userToken);

    /**
     *反馈意见
     */
    Flowable<BaseBean<String>> setFaceBack(String userToken,
                                           String opinion,
                                           String callback);

    /**
     *增加收藏
     */
    Flowable<BaseBean<CourseLevelTwoBean>> addCourseFavorites(String userToken,
                                                              int objectID,
                                                              int type);


    /**
     *删除收藏
     */
    Flowable<BaseBean<String>> delCourseFavorites(String userToken,
                                                  String objectIds);


    /**
     *删除播放历史
     */
    Flowable<BaseBean<String>> delCourseStudyHistory(String userToken,
                                                  String objectIds);
    /**
     *找回密码
     */
    Flowable<BaseBean<UserBean>> getPassWord(String userToken,
                                             String mobile,
                                             String authenticationCode,
                                             String newPassword);

    /**
     * 获取版本列表
     */
    Flowable<BaseBean<CourseBean>> getCourseVersion(String userToken
    );
    /**
     * 获取科目列表
     */
    Flowable<BaseBean<CourseBean>> getCourseSubject(String userToken
    );
}
