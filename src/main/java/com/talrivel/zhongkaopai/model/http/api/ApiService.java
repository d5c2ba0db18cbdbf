/*
 * Declares the Retrofit HTTP interface the app uses to reach its backend, with four base address
 * constants alongside. Every call targets the same path, /baseApi.html, and passes all its
 * arguments through one string map, so the map's contents, not the path, must tell the server
 * which operation is wanted. Each method returns an RxJava Flowable of BaseBean wrapping the
 * payload type, and nothing is sent until that Flowable is subscribed. Only searchInfo and
 * updatePassword use GET; every other call uses POST.
 */
package com.talrivel.zhongkaopai.model.http.api;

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

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface ApiService {
    /**
     * Interface fields are implicitly public static final; Retrofit does not read them on its own,
     * so whichever one serves as the base URL is chosen where the Retrofit client is built.
     */
    String URL = "http://www.app.example";
    String HOST = "http://admin.app.example";
    String IMAGE = "http://static.app.example";
    String IMAGE_UPLOAD = "http://image.app.example/goswf";

    @POST("/baseApi.html")
    Flowable<BaseBean<HomeBean>> getHomeData(@QueryMap Map<String, String> map);

    @POST("/baseApi.html")
    Flowable<BaseBean<InfoBean>> getInfoData(@QueryMap Map<String, String> map);

    @POST("/baseApi.html")
    Flowable<BaseBean<InfoBean>> getInfoType(@QueryMap Map<String, String> map);

    /**
     * GET here carries the same query-map parameters as the POST calls, so switching the method
     * does not change how arguments are encoded.
     */
    @GET("/baseApi.html")
    Flowable<BaseBean<InfoBean>> searchInfo(@QueryMap Map<String, String> map);

    @POST("/baseApi.html")
    Flowable<BaseBean<UserBean>> sendCode(@QueryMap Map<String, String> map);

    @POST("/baseApi.html")
    Flowable<BaseBean<UserBean>> getPassWord(@QueryMap Map<String, String> map);

    @POST("/baseApi.html")
    Flowable<BaseBean<UserBean>> login(@QueryMap Map<String, String> map);

    @POST("/baseApi.html")
    Flowable<BaseBean<UserBean>> getSchoolList(@QueryMap Map<String, String> map);

    @POST("/baseApi.html")
    Flowable<BaseBean<UserBean>> sendForgetCode(@QueryMap Map<String, String> map);

    @POST("/baseApi.html")
    Flowable<BaseBean<UserBean>> queryMobile(@QueryMap Map<String, String> map);

    @POST("/baseApi.html")
    Flowable<BaseBean<UserBean>> getUserInfo(@QueryMap Map<String, String> map);

    @POST("/baseApi.html")
    Flowable<BaseBean<CourseBean>> getCourseData(@QueryMap Map<String, String> map);

    @POST("/baseApi.html")
    Flowable<BaseBean<CourseBean>> getCourseSubject(@QueryMap Map<String, String> map);

    @POST("/baseApi.html")
    Flowable<BaseBean<CourseBean>> getCourseVersion(@QueryMap Map<String, String> map);

    @POST("/baseApi.html")
    Flowable<BaseBean<SearchBean>> getSearchList(@QueryMap Map<String, String> map);

    /**
     * Object as the payload type leaves the response data as whatever the converter produces, so
     * callers should not depend on its shape.
     */
    @POST("/baseApi.html")
    Flowable<BaseBean<Object>> delSearchList(@QueryMap Map<String, String> map);

    @POST("/baseApi.html")
    Flowable<BaseBean<String>> updateMobile(@QueryMap Map<String, String> map);

    @GET("/baseApi.html")
    Flowable<BaseBean<String>> updatePassword(@QueryMap Map<String, String> map);

    @POST("/baseApi.html")
    Flowable<BaseBean<String>> updateSchool(@QueryMap Map<String, String> map);

    @POST("/baseApi.html")
    Flowable<BaseBean<CollectBean>> getCourseFavorites(@QueryMap Map<String, String> map);

    /**
     * Unlike the other add calls this one returns CourseLevelTwoBean, whose favorites id the
     * course detail presenter passes to the view after adding a favorite.
     */
    @POST("/baseApi.html")
    Flowable<BaseBean<CourseLevelTwoBean>> addCourseFavorites(@QueryMap Map<String, String> map);

    @POST("/baseApi.html")
    Flowable<BaseBean<String>> delCourseFavorites(@QueryMap Map<String, String> map);

    @POST("/baseApi.html")
    Flowable<BaseBean<String>> addPlayRecord(@QueryMap Map<String, String> map);

    @POST("/baseApi.html")
    Flowable<BaseBean<String>> addPlayTime(@QueryMap Map<String, String> map);

    @POST("/baseApi.html")
    Flowable<BaseBean<CourseDetailBean>> getCourseDetail(@QueryMap Map<String, String> map);

    @POST("/baseApi.html")
    Flowable<BaseBean<CourseDiscussBean>> getCourseDiscuss(@QueryMap Map<String, String> map);

    @POST("/baseApi.html")
    Flowable<BaseBean<String>> addCourseDiscuss(@QueryMap Map<String, String> map);

    @POST("/baseApi.html")
    Flowable<BaseBean<UserBean>> getUserBinding(@QueryMap Map<String, String> map);

    @POST("/baseApi.html")
    Flowable<BaseBean<UserBean>> queryUserBinding(@QueryMap Map<String, String> map);

    @POST("/baseApi.html")
    Flowable<BaseBean<String>> goUserBinding(@QueryMap Map<String, String> map);

    @POST("/baseApi.html")
    Flowable<BaseBean<String>> delUserBinding(@QueryMap Map<String, String> map);

    @POST("/baseApi.html")
    Flowable<BaseBean<CourseBean>> searchCourse(@QueryMap Map<String, String> map);

    @POST("/baseApi.html")
    Flowable<BaseBean<String>> FaceBack(@QueryMap Map<String, String> map);

    @POST("/baseApi.html")
    Flowable<BaseBean<String>> LogOut(@QueryMap Map<String, String> map);

    @POST("/baseApi.html")
    Flowable<BaseBean<String>> addcompleteInfo(@QueryMap Map<String, String> map);

    @POST("/baseApi.html")
    Flowable<BaseBean<HistoryBean>> getCourseStudyHistory(@QueryMap Map<String, String> map);

    @POST("/baseApi.html")
    Flowable<BaseBean<String>> delCourseStudyHistory(@QueryMap Map<String, String> map);

    /**
     * The payload is UserBean; the course detail presenter reads only its commentaries flag and
     * forwards it to showDiscuss.
     */
    @POST("/baseApi.html")
    Flowable<BaseBean<UserBean>> getDiscuss(@QueryMap Map<String, String> map);

    @POST("/baseApi.html")
    Flowable<BaseBean<String>> updateAddress(@QueryMap Map<String, String> map);

    @POST("/baseApi.html")
    Flowable<BaseBean<String>> updateUserPhoto(@QueryMap Map<String, String> map);
}
