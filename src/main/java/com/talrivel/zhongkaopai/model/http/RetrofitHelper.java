/*
 * Builds signed parameter maps for the requests of the HttpHelper interface and hands each map to
 * the injected ApiService, returning its Flowable unchanged. Every public request method follows
 * the same path: getPublicMap seeds a fresh map with the common fields, the operation name and a
 * group label ("userDataApi" or "resDataApi"), the method adds its own fields, and getSignMap
 * stores a "sign" entry computed from everything already in the map. Apart from the ApiService
 * reference, no state is shared between calls, because each call builds its own map. Password
 * fields pass through passwordBody before they are put in the map.
 */
package com.talrivel.zhongkaopai.model.http;

import android.text.TextUtils;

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
import com.talrivel.zhongkaopai.model.http.api.ApiService;
import com.talrivel.zhongkaopai.util.MD5;
import com.talrivel.zhongkaopai.util.SignUtils;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class RetrofitHelper implements HttpHelper {
    /**
     * Set once by the constructor and only read afterwards; every request method delegates to it.
     */
    private ApiService apiService;

    /**
     * Dagger builds this class through RetrofitHelper_Factory, which supplies the ApiService from
     * its provider.
     */
    @Inject
    public RetrofitHelper(ApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public Flowable<BaseBean<UserBean>> login(String sid, String userName, String password) {
        // The password is replaced by passwordBody's output before signing, so the sign is
        // computed over the processed value, not the typed one.
        Map<String, String> publicMap = getPublicMap(sid, "login", "userDataApi");
        publicMap.put("userName", userName);
        publicMap.put("password", passwordBody(password));
        return apiService.login(getSignMap(publicMap));
    }

    @Override
    public Flowable<BaseBean<HomeBean>> getHomeData(String sid) {
        // Needs no fields beyond the common ones, so the signed map has seven entries: the six
        // from getPublicMap plus "sign".
        Map<String, String> publicMap = getPublicMap(sid, "findResWebsiteImages", "resDataApi");
        return apiService.getHomeData(getSignMap(publicMap));
    }

    @Override
    public Flowable<BaseBean<CourseBean>> getCourseData(String sid, int courseType, int grade, String subjectId,
                                                        String resCourseEditionId, int stage, int currentPage) {
        // The numeric filters are turned into strings with String.valueOf, while subjectId and
        // resCourseEditionId go in as given; HashMap accepts null values, so a null id is stored
        // rather than rejected. With six common entries, six filter entries and "sign", the map
        // holds 13 entries.
        Map<String, String> publicMap = getPublicMap(sid, "findResCourse", "resDataApi");
        publicMap.put("courseType", String.valueOf(courseType));
        publicMap.put("grade", String.valueOf(grade));
        publicMap.put("subjectId", subjectId);
        publicMap.put("resCourseEditionId", resCourseEditionId);
        publicMap.put("stage", String.valueOf(stage));
        publicMap.put("currentPage", String.valueOf(currentPage));
        return apiService.getCourseData(getSignMap(publicMap));
    }

    @Override
    public Flowable<BaseBean<CourseBean>> getCourseSubject(String sid) {
        // The subject list and the edition list below take no filters, only the common fields.
        Map<String, String> publicMap = getPublicMap(sid, "findCourseSubject", "resDataApi");
        return apiService.getCourseSubject(getSignMap(publicMap));
    }

    @Override
    public Flowable<BaseBean<CourseBean>> getCourseVersion(String sid) {
        Map<String, String> publicMap = getPublicMap(sid, "findCourseEdition", "resDataApi");
        return apiService.getCourseVersion(getSignMap(publicMap));
    }

    @Override
    public Flowable<BaseBean<InfoBean>> getInfoData(String sid, String articleTypeId, int currentPage) {
        // articleTypeId is passed through unchecked, and currentPage is sent as a plain decimal
        // string with no range check here.
        Map<String, String> publicMap = getPublicMap(sid, "findArticle", "resDataApi");
        publicMap.put("articleTypeId", articleTypeId);
        publicMap.put("currentPage", String.valueOf(currentPage));
        return apiService.getInfoData(getSignMap(publicMap));
    }

    @Override
    public Flowable<BaseBean<InfoBean>> getInfoType(String sid) {
        Map<String, String> publicMap = getPublicMap(sid, "findArticleType", "resDataApi");
        return apiService.getInfoType(getSignMap(publicMap));
    }

    @Override
    public Flowable<BaseBean<HistoryBean>> getCourseStudyHistory(String sid, int currentPage) {
        Map<String, String> publicMap = getPublicMap(sid, "findCourseStudyHistory", "resDataApi");
        publicMap.put("currentPage", String.valueOf(currentPage));
        return apiService.getCourseStudyHistory(getSignMap(publicMap));
    }

    @Override
    public Flowable<BaseBean<String>> delCourseStudyHistory(String sid, String courseIds) {
        // courseIds is a single string that this method neither splits nor validates.
        Map<String, String> publicMap = getPublicMap(sid, "deleteCourseStudyHistory", "resDataApi");
        publicMap.put("courseIds", courseIds);
        return apiService.delCourseStudyHistory(getSignMap(publicMap));
    }

    @Override
    public Flowable<BaseBean<CollectBean>> getCourseFavorites(String sid, int currentPage) {
        Map<String, String> publicMap = getPublicMap(sid, "findCourseFavorites", "resDataApi");
        publicMap.put("currentPage", String.valueOf(currentPage));
        return apiService.getCourseFavorites(getSignMap(publicMap));
    }

    @Override
    public Flowable<BaseBean<CourseLevelTwoBean>> addCourseFavorites(String sid, int courseId, int courseCatalogId) {
        // Both ids are sent as decimal strings; the response type differs from the other favorites
        // calls.
        Map<String, String> publicMap = getPublicMap(sid, "addCourseFavorites", "resDataApi");
        publicMap.put("courseId", String.valueOf(courseId));
        publicMap.put("courseCatalogId", String.valueOf(courseCatalogId));
        return apiService.addCourseFavorites(getSignMap(publicMap));
    }

    @Override
    public Flowable<BaseBean<String>> delCourseFavorites(String sid, String favoritesIds) {
        Map<String, String> publicMap = getPublicMap(sid, "deleteCourseFavorites", "resDataApi");
        publicMap.put("favoritesIds", favoritesIds);
        return apiService.delCourseFavorites(getSignMap(publicMap));
    }

    @Override
    public Flowable<BaseBean<CourseDetailBean>> getCourseDetail(String sid, int courseId) {
        Map<String, String> publicMap = getPublicMap(sid, "findCourseInfo", "resDataApi");
        publicMap.put("courseId", String.valueOf(courseId));
        return apiService.getCourseDetail(getSignMap(publicMap));
    }

    @Override
    public Flowable<BaseBean<CourseDiscussBean>> getCourseDiscuss(String sid, int courseId, int currentPage) {
        // Paging uses the same "currentPage" key as the other list requests.
        Map<String, String> publicMap = getPublicMap(sid, "findCourseComment", "resDataApi");
        publicMap.put("courseId", String.valueOf(courseId));
        publicMap.put("currentPage", String.valueOf(currentPage));
        return apiService.getCourseDiscuss(getSignMap(publicMap));
    }

    @Override
    public Flowable<BaseBean<String>> addCourseDiscuss(String sid, int courseId, String content) {
        Map<String, String> publicMap = getPublicMap(sid, "addCourseComments", "resDataApi");
        publicMap.put("courseId", String.valueOf(courseId));
        publicMap.put("content", content);
        return apiService.addCourseDiscuss(getSignMap(publicMap));
    }

    @Override
    public Flowable<BaseBean<SearchBean>> getSearchList(String sid, int type) {
        // The "type" value is forwarded without a range check; deleteSearch below takes the same
        // key.
        Map<String, String> publicMap = getPublicMap(sid, "findSearch", "resDataApi");
        publicMap.put("type", String.valueOf(type));
        return apiService.getSearchList(getSignMap(publicMap));
    }

    @Override
    public Flowable<BaseBean<Object>> delSearchList(String sid, int type) {
        Map<String, String> publicMap = getPublicMap(sid, "deleteSearch", "resDataApi");
        publicMap.put("type", String.valueOf(type));
        return apiService.delSearchList(getSignMap(publicMap));
    }

    @Override
    public Flowable<BaseBean<CourseBean>> searchCourse(String sid, String keyWord) {
        // keyWord is sent as given; an empty or null keyword is not filtered out here.
        Map<String, String> publicMap = getPublicMap(sid, "findSearchCourse", "resDataApi");
        publicMap.put("keyWord", keyWord);
        return apiService.searchCourse(getSignMap(publicMap));
    }

    @Override
    public Flowable<BaseBean<InfoBean>> searchInfo(String sid, String keyWord) {
        Map<String, String> publicMap = getPublicMap(sid, "findSearchArticle", "resDataApi");
        publicMap.put("keyWord", keyWord);
        return apiService.searchInfo(getSignMap(publicMap));
    }

    @Override
    public Flowable<BaseBean<UserBean>> getUserInfo(String sid) {
        Map<String, String> publicMap = getPublicMap(sid, "findUCardCodeExpand", "resDataApi");
        return apiService.getUserInfo(getSignMap(publicMap));
    }

    @Override
    public Flowable<BaseBean<String>> updatePassword(String sid, String password, String newPassword) {
        // Both the current and the new password go through passwordBody, so the server receives
        // them in the same processed form as the password sent at login.
        Map<String, String> publicMap = getPublicMap(sid, "updatePwd", "userDataApi");
        publicMap.put("password", passwordBody(password));
        publicMap.put("newPassword", passwordBody(newPassword));
        return apiService.updatePassword(getSignMap(publicMap));
    }

    @Override
    public Flowable<BaseBean<String>> updateUserPhoto(String sid, String appAvatar) {
        // appAvatar is forwarded as the caller's string without any processing.
        Map<String, String> publicMap = getPublicMap(sid, "updateUserPhoto", "userDataApi");
        publicMap.put("appAvatar", appAvatar);
        return apiService.updateUserPhoto(getSignMap(publicMap));
    }

    @Override
    public Flowable<BaseBean<String>> updateAddress(String sid, int provinceId, int cityId, int countyId) {
        // The three region ids are sent as decimal strings; getSchoolList below uses the same
        // three keys.
        Map<String, String> publicMap = getPublicMap(sid, "updateResArea", "userDataApi");
        publicMap.put("provinceId", String.valueOf(provinceId));
        publicMap.put("cityId", String.valueOf(cityId));
        publicMap.put("countyId", String.valueOf(countyId));
        return apiService.updateAddress(getSignMap(publicMap));
    }

    @Override
    public Flowable<BaseBean<UserBean>> getSchoolList(String sid, int provinceId, int cityId, int countyId) {
        Map<String, String> publicMap = getPublicMap(sid, "findResSchool", "userDataApi");
        publicMap.put("provinceId", String.valueOf(provinceId));
        publicMap.put("cityId", String.valueOf(cityId));
        publicMap.put("countyId", String.valueOf(countyId));
        return apiService.getSchoolList(getSignMap(publicMap));
    }

    @Override
    public Flowable<BaseBean<String>> updateSchool(String sid, int schoolId) {
        Map<String, String> publicMap = getPublicMap(sid, "updateResSchool", "userDataApi");
        publicMap.put("schoolId", String.valueOf(schoolId));
        return apiService.updateSchool(getSignMap(publicMap));
    }

    @Override
    public Flowable<BaseBean<String>> updateUserInfo(String sid, String nickName, String signTrue, int sex, String realName) {
        // Only fields the caller actually supplies are sent: null or empty strings
        // (TextUtils.isEmpty) and a sex of 0 are left out. For example, a call with nickName
        // "nick", a null signTrue, a sex of 0 and an empty realName signs and sends the six common
        // entries plus nickName, then "sign", for eight entries.
        Map<String, String> publicMap = getPublicMap(sid, "updateUserInfo", "userDataApi");
        if (!TextUtils.isEmpty(nickName))
            publicMap.put("nickName", nickName);
        if (!TextUtils.isEmpty(signTrue))
            publicMap.put("signTrue", signTrue);
        if (sex != 0) {
            publicMap.put("sex", String.valueOf(sex));
        }
        if (!TextUtils.isEmpty(realName))
            publicMap.put("realName", realName);
        return apiService.updateSchool(getSignMap(publicMap));
    }

    @Override
    public Flowable<BaseBean<String>> completeInfo(String sid, String nickName, String mobile, int sex, String code) {
        // Unlike updateUserInfo, every field is put unconditionally, so a sex of 0 is sent as "0"
        // and a null nickName is stored as null.
        Map<String, String> publicMap = getPublicMap(sid, "perfectingInfo", "userDataApi");
        publicMap.put("nickName", nickName);
        publicMap.put("mobile", mobile);
        publicMap.put("sex", String.valueOf(sex));
        publicMap.put("code", code);
        return apiService.addcompleteInfo(getSignMap(publicMap));
    }

    @Override
    public Flowable<BaseBean<String>> setFaceBack(String sid, String content, String contact) {
        // Feedback content and contact are sent as given, with no length or format check in this
        // method.
        Map<String, String> publicMap = getPublicMap(sid, "addFeedback", "resDataApi");
        publicMap.put("content", content);
        publicMap.put("contact", contact);
        return apiService.FaceBack(getSignMap(publicMap));
    }

    @Override
    public Flowable<BaseBean<String>> LogOut(String sid) {
        // Only the common fields are sent; the session is identified solely by sid.
        Map<String, String> publicMap = getPublicMap(sid, "logout", "userDataApi");
        return apiService.LogOut(getSignMap(publicMap));
    }

    @Override
    public Flowable<BaseBean<String>> addPlayRecord(String sid, int courseId, int catalogId, int playTime) {
        // playTime is forwarded as an integer string without any unit conversion.
        Map<String, String> publicMap = getPublicMap(sid, "addStudyHistory", "resDataApi");
        publicMap.put("courseId", String.valueOf(courseId));
        publicMap.put("catalogId", String.valueOf(catalogId));
        publicMap.put("playTime", String.valueOf(playTime));
        return apiService.addPlayRecord(getSignMap(publicMap));
    }

    @Override
    public Flowable<BaseBean<UserBean>> getUserBinding(String sid, String valueKey) {
        // valueKey is also sent by goUserBinding below under the same key.
        Map<String, String> publicMap = getPublicMap(sid, "profileCheckLogin", "userDataApi");
        publicMap.put("valueKey", valueKey);
        return apiService.getUserBinding(getSignMap(publicMap));
    }

    @Override
    public Flowable<BaseBean<UserBean>> queryUserBinding(String sid) {
        Map<String, String> publicMap = getPublicMap(sid, "uCardUCodeCheckUProfile", "userDataApi");
        return apiService.queryUserBinding(getSignMap(publicMap));
    }

    @Override
    public Flowable<BaseBean<String>> goUserBinding(String sid, String profileType, String valueKey, String name, String avatar) {
        // All four binding fields are put unconditionally, so any null argument is stored as a
        // null value.
        Map<String, String> publicMap = getPublicMap(sid, "bindingUProfile", "userDataApi");
        publicMap.put("profileType", profileType);
        publicMap.put("valueKey", valueKey);
        publicMap.put("name", name);
        publicMap.put("avatar", avatar);
        return apiService.goUserBinding(getSignMap(publicMap));
    }

    @Override
    public Flowable<BaseBean<String>> delUserBinding(String sid, String profileType) {
        Map<String, String> publicMap = getPublicMap(sid, "relieveBinding", "userDataApi");
        publicMap.put("profileType", profileType);
        return apiService.delUserBinding(getSignMap(publicMap));
    }

    @Override
    public Flowable<BaseBean<UserBean>> sendForgetCode(String sid, String mobile, int type) {
        // Differs from sendCode below only in the operation name; both send the mobile number and
        // the "type" value unchanged.
        Map<String, String> publicMap = getPublicMap(sid, "sendMobileCodeOne", "userDataApi");
        publicMap.put("mobile", mobile);
        publicMap.put("type", String.valueOf(type));
        return apiService.sendForgetCode(getSignMap(publicMap));
    }

    @Override
    public Flowable<BaseBean<UserBean>> sendCode(String sid, String mobile, int type) {
        Map<String, String> publicMap = getPublicMap(sid, "sendMobileCode", "userDataApi");
        publicMap.put("mobile", mobile);
        publicMap.put("type", String.valueOf(type));
        return apiService.sendCode(getSignMap(publicMap));
    }

    @Override
    public Flowable<BaseBean<UserBean>> getPassWord(String sid, String mobile, String code, String newPassword) {
        // The verification code is sent as typed, while only the new password goes through
        // passwordBody.
        Map<String, String> publicMap = getPublicMap(sid, "forGetPassword", "userDataApi");
        publicMap.put("mobile", mobile);
        publicMap.put("code", code);
        publicMap.put("newPassword", passwordBody(newPassword));
        return apiService.getPassWord(getSignMap(publicMap));
    }

    @Override
    public Flowable<BaseBean<String>> updateMobile(String sid, String mobile, String code) {
        // The mobile number and the code are sent unprocessed, unlike the password fields.
        Map<String, String> publicMap = getPublicMap(sid, "mobileUpdate", "userDataApi");
        publicMap.put("mobile", mobile);
        publicMap.put("code", code);
        return apiService.updateMobile(getSignMap(publicMap));
    }

    @Override
    public Flowable<BaseBean<String>> addPlayTime(String sid) {
        // Carries no fields beyond the common ones.
        Map<String, String> publicMap = getPublicMap(sid, "addStudyHistoryTime", "resDataApi");
        return apiService.addPlayTime(getSignMap(publicMap));
    }

    @Override
    public Flowable<BaseBean<UserBean>> getDiscuss(String sid) {
        Map<String, String> publicMap = getPublicMap(sid, "commentSwitch", "resDataApi");
        return apiService.getDiscuss(getSignMap(publicMap));
    }

    @Override
    public Flowable<BaseBean<UserBean>> queryMobile(String sid) {
        Map<String, String> publicMap = getPublicMap(sid, "queryMobile", "userDataApi");
        return apiService.queryMobile(getSignMap(publicMap));
    }

    /**
     * Returns a new HashMap on every call, so requests never share entries. The caller must add
     * its own fields before calling getSignMap, because entries added after signing are not part
     * of the signed input.
     */
    private Map<String, String> getPublicMap(String sid, String apiName, String bn) {
        Map<String, String> map = new HashMap<>();
        map.put("c", "0");
        map.put("sid", sid);
        // The current time in milliseconds, so two otherwise identical calls made at different
        // moments produce different signing input.
        map.put("t", String.valueOf(System.currentTimeMillis()));
        map.put("api", apiName);
        map.put("bn", bn);
        map.put("os", "android");
        return map;
    }

    /**
     * Mutates and returns the same map it receives. SignUtils.getSign is given the map as it
     * stands, together with the signing key, and its result goes through MD5.getMD5ofStr with
     * UTF-8 before being stored under "sign". Every caller passes a map that has no "sign" key
     * yet, so the sign is never computed over itself.
     */
    private Map<String, String> getSignMap(Map<String, String> params) {
        params.put("sign", MD5.getMD5ofStr(SignUtils.getSign(params, "YOUR_SIGN_KEY"),
                "UTF-8"));
        return params;
    }

    /**
     * Stateless and public; login, updatePassword and getPassWord all use it, so each password
     * field takes the same form. A null or empty password is passed straight to MD5.getMD5ofStr
     * without a check here.
     */
    public String passwordBody(String password) {
        return MD5.getMD5ofStr(password, "UTF-8");
    }

}
