/*
 * Declares the app's server endpoints as a Retrofit interface. Each method binds one HTTP verb and
 * path to an RxJava Observable of a response bean, so callers get typed results by subscribing
 * rather than by building requests. Arguments go into the URL query string, except in uploadfiles,
 * which is the only method that sends a request body. The methods share no state and none calls
 * another. Nullable parameters that default to null let callers skip optional filters, because
 * Retrofit leaves a null query value out of the URL.
 */
package com.talrivel.zhongkaopai.api

import com.talrivel.zhongkaopai.mvp.model.bean.AddMemberUrlBean
import com.talrivel.zhongkaopai.mvp.model.bean.AppVersionBean
import com.talrivel.zhongkaopai.mvp.model.bean.AreaBean
import com.talrivel.zhongkaopai.mvp.model.bean.AudioInfoBean
import com.talrivel.zhongkaopai.mvp.model.bean.AudioPlayAuthBean
import com.talrivel.zhongkaopai.mvp.model.bean.BannerBean
import com.talrivel.zhongkaopai.mvp.model.bean.CityBean
import com.talrivel.zhongkaopai.mvp.model.bean.ClassListBean
import com.talrivel.zhongkaopai.mvp.model.bean.ClassMemberListBean
import com.talrivel.zhongkaopai.mvp.model.bean.CollectionBean
import com.talrivel.zhongkaopai.mvp.model.bean.CourseBean
import com.talrivel.zhongkaopai.mvp.model.bean.CourseChapterListBean
import com.talrivel.zhongkaopai.mvp.model.bean.CourseNoteListBean
import com.talrivel.zhongkaopai.mvp.model.bean.CoursePlayAuthBean
import com.talrivel.zhongkaopai.mvp.model.bean.CoursePlayBean
import com.talrivel.zhongkaopai.mvp.model.bean.CoursePlayerInfoBean
import com.talrivel.zhongkaopai.mvp.model.bean.EnglishListBean
import com.talrivel.zhongkaopai.mvp.model.bean.HearInfo
import com.talrivel.zhongkaopai.mvp.model.bean.HearInfoContent
import com.talrivel.zhongkaopai.mvp.model.bean.HearList
import com.talrivel.zhongkaopai.mvp.model.bean.HearTypeBean
import com.talrivel.zhongkaopai.mvp.model.bean.HeartBean
import com.talrivel.zhongkaopai.mvp.model.bean.HeartFmBean
import com.talrivel.zhongkaopai.mvp.model.bean.HeartTestBean
import com.talrivel.zhongkaopai.mvp.model.bean.InformationBean
import com.talrivel.zhongkaopai.mvp.model.bean.InformationDetailsBean
import com.talrivel.zhongkaopai.mvp.model.bean.InformationListBean
import com.talrivel.zhongkaopai.mvp.model.bean.JoinClassBean
import com.talrivel.zhongkaopai.mvp.model.bean.MainBean
import com.talrivel.zhongkaopai.mvp.model.bean.MajorInfoBean
import com.talrivel.zhongkaopai.mvp.model.bean.MajorListBean
import com.talrivel.zhongkaopai.mvp.model.bean.MajorSubjectListBean
import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean
import com.talrivel.zhongkaopai.mvp.model.bean.MyPractiseRecordBean
import com.talrivel.zhongkaopai.mvp.model.bean.MyTestPaperRecordBean
import com.talrivel.zhongkaopai.mvp.model.bean.MyWorkBean
import com.talrivel.zhongkaopai.mvp.model.bean.MyWorkReviewBean
import com.talrivel.zhongkaopai.mvp.model.bean.NotesBean
import com.talrivel.zhongkaopai.mvp.model.bean.NoticeBean
import com.talrivel.zhongkaopai.mvp.model.bean.PanelBean
import com.talrivel.zhongkaopai.mvp.model.bean.PhoneticSymbolBean
import com.talrivel.zhongkaopai.mvp.model.bean.PhoneticSymbolListBean
import com.talrivel.zhongkaopai.mvp.model.bean.ProvinceBean
import com.talrivel.zhongkaopai.mvp.model.bean.QuestionBackListBean
import com.talrivel.zhongkaopai.mvp.model.bean.QuestionBankVersionBean
import com.talrivel.zhongkaopai.mvp.model.bean.RadioRankBean
import com.talrivel.zhongkaopai.mvp.model.bean.RealCourseBean
import com.talrivel.zhongkaopai.mvp.model.bean.RecordBean
import com.talrivel.zhongkaopai.mvp.model.bean.RegisteredBean
import com.talrivel.zhongkaopai.mvp.model.bean.RemindCountBean
import com.talrivel.zhongkaopai.mvp.model.bean.ResponseBean
import com.talrivel.zhongkaopai.mvp.model.bean.SchoolBean
import com.talrivel.zhongkaopai.mvp.model.bean.StatisticsBean
import com.talrivel.zhongkaopai.mvp.model.bean.StatisticsInfoBean
import com.talrivel.zhongkaopai.mvp.model.bean.StatisticsListBean
import com.talrivel.zhongkaopai.mvp.model.bean.StatisticsRankBean
import com.talrivel.zhongkaopai.mvp.model.bean.StatisticsRecordBean
import com.talrivel.zhongkaopai.mvp.model.bean.SubjectCourseFilterBean
import com.talrivel.zhongkaopai.mvp.model.bean.TestDetailsBean
import com.talrivel.zhongkaopai.mvp.model.bean.TestPaperBean
import com.talrivel.zhongkaopai.mvp.model.bean.TestQuestionBean
import com.talrivel.zhongkaopai.mvp.model.bean.UploadFileBean
import com.talrivel.zhongkaopai.mvp.model.bean.UserStudyInfoBean
import com.talrivel.zhongkaopai.mvp.model.bean.VerifyBean
import com.talrivel.zhongkaopai.mvp.model.bean.VipCareerCourseBean
import com.talrivel.zhongkaopai.mvp.model.bean.VipMajorBean
import com.talrivel.zhongkaopai.mvp.model.bean.VipVideoBean
import com.talrivel.zhongkaopai.mvp.model.bean.WinterBean
import com.talrivel.zhongkaopai.mvp.model.bean.WorkListBean
import com.talrivel.zhongkaopai.mvp.model.bean.WorkNoMessageStudentsBean
import com.talrivel.zhongkaopai.mvp.model.bean.WorkReleaseBean
import com.talrivel.zhongkaopai.mvp.model.bean.WorkRemindCountBean
import com.talrivel.zhongkaopai.mvp.model.bean.WorkReviewBean
import com.talrivel.zhongkaopai.mvp.model.bean.WorkStudentBean
import com.talrivel.zhongkaopai.mvp.model.bean.WorkStudentCountBean

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * Retrofit builds the implementation at runtime from these annotations. Every path begins with a
 * slash, so it resolves from the host root of the base URL: a base URL whose path ends in a
 * segment such as api/ loses that segment. Two methods named queryQuestionsList differ only by
 * their parameters and reach different paths, heart and vip. getZTCourseRecommend and
 * getZTCourseRecommend2 hit the same path but parse the response into different bean types.
 */
interface ApiService {

    //高频考点模块
    @GET("/app/v2/heart/recommond")
    fun getHeart(): Observable<HeartBean>

    //获取系统测试试题
    @GET("/app/v2/heart/queryQuestionsList")
    fun queryQuestionsList(@Query("id") id: Int): Observable<TestQuestionBean>

    //获取音频播放凭证
    @GET("/app/v2/heart/getAudioPlayAuth")
    fun getAudioPlayAuth(@Query("audioCode") audioCode: String?): Observable<AudioPlayAuthBean>

    //提交高频考点的答题成绩
    @POST("/app/v2/heart/addRecord")
    fun addRecord(@Query("testId") testId: Int, @Query("score") score: Int): Observable<TestDetailsBean>

    //专业列表
    @GET("/app/v2/vip/majorList")
    fun majorList(@Query("majorLevel") majorLevel: String): Observable<MajorListBean>

    //专业学科列表
    @GET("/app/v2/vip/majorSubject/list")
    fun majorSubjectList(@Query("majorId") majorId: String): Observable<MajorSubjectListBean>

    //专业学科详情
    @GET("/app/v2/vip/majorSubject/Info")
    fun getmajorSubjectInfo(@Query("majorSubjectId") majorSubjectId: String): Observable<MajorInfoBean>

    //获取历史考试试卷的试卷列表
    @GET("/app/v2/examDepot/paper/list")
    fun queryExamDepotList(@Query("id") id: Int? = null, @Query("paperTypeId") paperTypeId: String? = null, @Query("grade") grade: String? = null,
                           @Query("nodeCode") nodeCode: String? = null, @Query("source") source: String? = null,
                           @Query("paperName") paperName: String? = null, @Query("regionId") regionId: String? = null,
                           @Query("year") year: String? = null, @Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int
    ): Observable<TestPaperBean>

    //获题库的考试版本列表（科目下的子目录）
    @GET("/app/v2/examDepot/bookNodeBySubject/list")
    fun getQuestionBankVersionBean(@Query("grade") grade: String?, @Query("subject") subject: String?): Observable<QuestionBankVersionBean>

    //获取考试题库的先行知识点列表
    @GET("/app/v2/examDepot/bookNodeLow/list")
    fun bookNodeLowList(@Query("nodeCode") nodeCode: String?): Observable<QuestionBackListBean>

    //获考试题库的我的习题记录
    @GET("/app/v2/examDepot/questionRecord/list")
    fun questionRecordList(@Query("subject") subject: String, @Query("pageNo") pageNo: Int,
                           @Query("pageSize") pageSize: Int = 15): Observable<MyPractiseRecordBean>

    //获考试题库的试卷记录
    @GET("/app/v2/examDepot/paperRecord/list")
    fun paperRecordList(@Query("subject") subject: String, @Query("pageNo") pageNo: Int,
                        @Query("pageSize") pageSize: Int = 15): Observable<MyTestPaperRecordBean>

    //获题库的具体练习情况
    @GET("/app/v2/examDepot/statistics/exercise/list")
    fun statisticsExerciseList(@Query("date") date: String?): Observable<StatisticsListBean>

    //获题库的排行榜
    @GET("/app/v2/examDepot/statistics/exerciseRank/list")
    fun exerciseRankList(@Query("date") date: String?): Observable<StatisticsRankBean>

    //摇号测试详情
    @GET("/app/v2/vip/querySYTestInfo")
    fun querySYTestInfo(): Observable<TestDetailsBean>

    //获取摇号试题
    @GET("/app/v2/vip/queryQuestionsList")
    fun queryQuestionsList(): Observable<TestQuestionBean>

    //摇号添加记录
    @POST("/app/v2/vip/addRecord")
    fun vipaddRecord(@Query("score") score: Int): Observable<MessageBean>

    //电子书列表
    @GET("/app/v2/vip/queryEnglishTextBookList")
    fun getHearList(@Query("grade") grade: String? = null, @Query("bookVersion") bookVersion: String?= null,
                    @Query("pageNo") pageNo: String, @Query("pageSize") pageSize: String): Observable<HearList>

    //电子书总目录
    @GET("/app/v2/vip/queryEnglishTextBookCatalogInfo")
    fun getHearInfo(@Query("id") id: String): Observable<HearInfo>

    //电子书
    @GET("/app/v2/vip/queryEnglishTextBookContentList")
    fun getHearInfoContent(@Query("catalogId") catalogId: String, @Query("type") type: String?= null): Observable<HearInfoContent>

    //电子书筛选
    @GET("/app/v2/vip/filterEnglishTextBook")
    fun getHearTypeBean(@Query("grade") grade: String? = null): Observable<HearTypeBean>

    //字母表
    @GET("/app/v2/vip/query/alphabet")
    fun getEnglishList(): Observable<EnglishListBean>

    //音标列表
    @GET("/app/v2/vip/query/internationalPhoneticSymbol/list")
    fun getPhoneticSymbolList(): Observable<PhoneticSymbolListBean>

    //音标详情
    @GET("/app/v2/vip/query/internationalPhoneticSymbol/info")
    fun getPhoneticSymbol(@Query("id") id: String): Observable<PhoneticSymbolBean>

    //考研考课详情列表
    @GET("/app/v2/vip/getZTCourseRecommend")
    fun getZTCourseRecommend(): Observable<RealCourseBean>

    //考研考课视频列表
    @GET("/app/v2/vip/getZTCourseRecommend")
    fun getZTCourseRecommend2(): Observable<VipVideoBean>

    //推荐列表
    @GET("/app/v2/vip/recommend/List")
    fun getRecommendList(): Observable<VipMajorBean>

    //电台详情
    @GET("/app/v2/heart/queryRadioInfo")
    fun queryRadioInfo(@Query("id") id: Int): Observable<AudioInfoBean>

    //电台排行
    @GET("/app/v2/heart/queryRadioRank")
    fun queryRadioRank(): Observable<RadioRankBean>

    //电台更多
    @GET("/app/v2/heart/queryRadioMore")
    fun queryRadioMore(@Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int): Observable<HeartFmBean>

    //测试更多
    @GET("/app/v2/heart/queryTestMore")
    fun queryTestMore(@Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int): Observable<HeartTestBean>

    //测试信息
    @GET("/app/v2/heart/queryTestInfo")
    fun queryTestInfo(@Query("id") id: Int): Observable<TestDetailsBean>

    //资讯列表
    @GET("/app/v2/information/queryInformationList")
    fun queryInformationList(@Query("typeId") typeId: Int, @Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int): Observable<InformationListBean>

    //资讯详情
    @GET("/app/v2/information/queryInformationInfo")
    fun queryInformationInfo(@Query("id") id: Int): Observable<InformationDetailsBean>

    //高频考点模块
    @GET("/app/v2/heart/queryHeartRecommend")
    fun queryHeartRecommend(): Observable<HeartBean>

    //推荐资讯
    @GET("/app/v2/information/recommond")
    fun getInfomation(): Observable<InformationBean>

    //课程根据筛选条件获取课程
    @GET("/app/v2/course/courseChapterList")
    fun getCourseChapterList(@Query("typeId") typeId: Int, @Query("gradeId") gradeId: Int, @Query("subjectId") subjectId: Int, @Query("versionId") versionId: Int,
                             @Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int): Observable<CourseChapterListBean>

    //推荐课程
    @GET("/app/v2/course/recommond")
    fun getCourse(): Observable<CourseBean>

    //首页获取公告
    @GET("/app/v2/common/notice/info")
    fun info(): Observable<NoticeBean>

    //课程的筛选条件
    @GET("/app/v2/course/subject/filter")
    fun getSubjectFilter(@Query("period") period: Int): Observable<SubjectCourseFilterBean>

    //请求是否是VIP
    @GET("/app/v2/common/isSupremeMembers")
    fun getIsVipShow(): Observable<MainBean>

    //根据筛选条件获取中考派课程
    @GET("/app/v2/course/courseChapterZTList")
    fun courseChapterZTList(@Query("subjectId") subjectId: Int, @Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int): Observable<CourseChapterListBean>

    //获取课程章节切换视频凭证
    @GET("/app/v2/course/getCoursePlayAuth")
    fun getCoursePlayAuth(@Query("courseChapterId") courseChapterId: String?, @Query("courseId") courseId: String?, @Query("videoCode") videoCode: String): Observable<CoursePlayAuthBean>

    //获取课程章节切换视频Url
    @GET("/app/v2/course/getCoursePlay")
    fun getCoursePlay(@Query("courseChapterId") courseChapterId: String?, @Query("courseId") courseId: String?, @Query("videoCode") videoCode: String): Observable<CoursePlayBean>

    //查询我的课程笔记列表
    @GET("/app/v2/course/queryCourseNote")
    fun queryCourseNote(@Query("id") id: Int): Observable<CourseNoteListBean>

    //课程详细信息
    @GET("/app/v2/course/query/course/info/v2")
    fun queryCourseInfo(@Query("id") id: String): Observable<CoursePlayerInfoBean>

    /**
     * Passes no user identifier of its own. It parses into RegisteredBean, the same type that
     * register, the login calls, perfectUserInfo and updateUserInfo return, so one parsing path
     * serves all of them.
     */
    @GET("/app/v2/user/getUserInfo")
    fun getUserInfo(): Observable<RegisteredBean>

    //注册发送短信验证码
    @GET("/app/v2/user/getVerifyCode")
    fun getVerifyCode(@Query("phone") phone: String): Observable<MessageBean>

    //注册接口
    @POST("/app/v2/user/register")
    fun register(@Query("code") code: String, @Query("rePassword") rePassword: String, @Query("phone") phone: String, @Query("password") password: String): Observable<RegisteredBean>

    //手机号密码登录接口
    @POST("/app/v2/user/login/password")
    fun password(@Query("phone") phone: String, @Query("password") password: String): Observable<RegisteredBean>

    //手机号验证码登录接口
    @POST("/app/v2/user/login/code")
    fun code(@Query("phone") phone: String, @Query("code") code: String): Observable<RegisteredBean>

    //找回密码
    @PUT("/app/v2/user/retrievePassword")
    fun retrievePassword(@Query("phone") phone: String, @Query("authCode") authCode: String, @Query("newPassword") newPassword: String): Observable<MessageBean>

    //完善用户信息
    @PUT("/app/v2/user/perfectUserInfo")
    fun perfectUserInfo(@Query("name") name: String, @Query("phone") phone: String, @Query("authCode") authCode: String?, @Query("provinceCode") provinceCode: String?, @Query("schoolId") schoolId: Int?, @Query("grade") grade: String?,
                        @Query("className") className: String?, @Query("isMasterTeacher") isMasterTeacher: String?, @Query("subject") subject: String?, @Query("secretQuestion") secretQuestion: String?, @Query("secretAnswer") secretAnswer: String?): Observable<RegisteredBean>

    //获取广告
    @GET("/app/v2/common/banner")
    fun getBanner(@Query("bannerType") bannerType: Int): Observable<BannerBean>

    //第三方登录授权
    @POST("/app/v2/user/thirdLoginAuthorization")
    fun thirdLoginAuthorization(@Query("thirdKey") thirdKey: String, @Query("name") name: String, @Query("photo") photo: String, @Query("type") type: String): Observable<RegisteredBean>

    //第三方验证码登录
    @POST("/app/v2/user/codeLoginBindThird")
    fun codeLoginBindThird(@Query("phone") phone: String, @Query("code") code: String, @Query("thirdKey") thirdKey: String, @Query("type") type: String): Observable<RegisteredBean>

    //第三方密码登录
    @POST("/app/v2/user/passwordLoginBindThird")
    fun passwordLoginBindThird(@Query("phone") phone: String, @Query("password") password: String, @Query("thirdKey") thirdKey: String, @Query("type") type: String): Observable<RegisteredBean>

    //个人中心绑定第三方账号
    @POST("/app/v2/user/personalCenterBindOruBindThird")
    fun personalCenterBindOruBindThird(@Query("thirdKey") thirdKey: String? = null, @Query("name") name: String? = null, @Query("photo") photo: String? = null, @Query("type") type: String): Observable<RegisteredBean>

    //第三方注册
    @POST("/app/v2/user/userRegisterBindThird")
    fun userRegisterBindThird(@Query("phone") phone: String, @Query("password") password: String, @Query("code") code: String, @Query("thirdKey") thirdKey: String, @Query("type") type: String): Observable<RegisteredBean>

    //修改密码
    @PUT("/app/v2/user/updatePassword")
    fun updatePassword(@Query("oldPassword") oldPassword: String, @Query("password") password: String, @Query("rePassword") rePassword: String): Observable<MessageBean>

    //修改用户信息
    @PUT("/app/v2/user/updateUserInfo")
    fun updateUserInfo(@Query("headIndex") headIndex: Int? = null, @Query("name") name: String? = null, @Query("schoolId") schoolId: Int? = null,
    @Query("grade") grade: String? = null, @Query("classes") classes: Int? = null): Observable<RegisteredBean>

    //上传文件
    @POST("/app/v2/common/files")
    fun uploadfiles(@Body body: RequestBody): Observable<UploadFileBean>

    //取消收藏课程
    @DELETE("/app/v2/user/deleteUserCourseCollection")
    fun deleteUserCourseCollection(@Query("courseId") courseId: Int, @Query("courseChapterId") courseChapterId: String): Observable<MessageBean>

    //清空课程收藏
    @DELETE("/app/v2/user/deleteUserCourseCollectionAll")
    fun deleteUserCourseCollectionAll(): Observable<MessageBean>

    //我的收藏列表
    @GET("/app/v2/user/queryUserCollectionList")
    fun queryUserCollectionList(@Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int): Observable<CollectionBean>

    //收藏课程
    @POST("/app/v2/user/addUserCourseCollection")
    fun addUserCourseCollection(@Query("courseId") courseId: Int, @Query("courseChapterId") courseChapterId: String): Observable<MessageBean>

    //添加课程笔记
    @POST("/app/v2/user/addUserCourseNote")
    fun addUserCourseNote(@Query("courseId") courseId: Int, @Query("courseChapterId") courseChapterId: String, @Query("content") content: String): Observable<MessageBean>

    //我的笔记列表
    @GET("/app/v2/user/queryCourseNoteList")
    fun queryCourseNoteList(@Query("year") year: String? = null, @Query("month") month: String? = null,
                            @Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int): Observable<NotesBean>

    //删除我的笔记
    @DELETE("/app/v2/user/deleteUserNote")
    fun deleteUserNote(@Query("id") id: Int): Observable<MessageBean>

    //删除全部笔记
    @DELETE("/app/v2/user/deleteCourseNoteAll")
    fun deleteCourseNoteAll(): Observable<MessageBean>

    //批量删除
    @DELETE("/app/v2/user/deleteUserBatchByIds")
    fun deleteUserBatchByIds(@Query("ids") ids: String): Observable<MessageBean>

    //课程添加记录
    @POST("/app/v2/course/addRecord")
    fun courseaddRecord(@Query("score") score: Int): Observable<TestDetailsBean>

    //在线时长统计
    @POST("/statistics/v2/duration/online")
    fun online(@Query("origin") origin: String): Observable<MessageBean>

    //观看时长统计
    @POST("/statistics/v2/duration/view")
    fun onlineview(@Query("origin") origin: String, @Query("courseId") courseId: Int, @Query("courseChapterId") courseChapterId: String,
                   @Query("lastView") lastView: Float): Observable<MessageBean>

    //最后观看位置
    @POST("/statistics/v2/duration/viewLast")
    fun onlineviewLast(@Query("courseId") courseId: Int, @Query("courseChapterId") courseChapterId: String,
                       @Query("lastView") lastView: Float): Observable<MessageBean>

    /*************************************线下班模块*************************************************/

    @GET("/app/v2/class/getAddMemberUrl")
    fun getAddMemberUrl(@Query("classId") classId: Int, @Query("type") type: Int): Observable<AddMemberUrlBean>

    /**
     * subject defaults to null, and Retrofit then drops it. For example, insertMember(1, 42)
     * requests insertMember?type=1&classId=42. Passing a subject adds a third parameter.
     */
    @POST("/app/v2/class/insertMember")
    fun insertMember(@Query("type") type: Int, @Query("classId") classId: Int, @Query("subject") subject: String? = null): Observable<MessageBean>

    /**
     * A GET keyed only by the token string, with no classId. Its JoinClassBean result type is used
     * by no other method here.
     */
    @GET("/app/v2/class/insertMemberInfo")
    fun insertMemberInfo(@Query("token") token: String): Observable<JoinClassBean>

    /**
     * All five parameters are non-null Strings, so each always appears in the query, even when
     * empty. Here authCode is required, while perfectUserInfo accepts a null authCode.
     */
    @POST("/app/v2/class/addClass")
    fun addClass(@Query("className") className: String, @Query("teacherName") teacherName: String, @Query("teacherPhone") teacherPhone: String,
                 @Query("authCode") authCode: String, @Query("subject") subject: String): Observable<MessageBean>

    /**
     * The method name begins with a capital letter to match its path segment. It is a PUT whose
     * only query value is classId.
     */
    @PUT("/app/v2/class/IntroduceClass")
    fun IntroduceClass(@Query("classId") classId: Int): Observable<MessageBean>

    /**
     * Takes the same fields as addClass plus classId. None of them is nullable, so every call
     * resends all of them, and a caller changing one field must still pass the current values of
     * the others.
     */
    @PUT("/app/v2/class/updateClassInfo")
    fun updateClassInfo(@Query("classId") classId: Int, @Query("className") className: String, @Query("teacherName") teacherName: String,
                        @Query("teacherPhone") teacherPhone: String, @Query("authCode") authCode: String, @Query("subject") subject: String): Observable<MessageBean>

    /**
     * ids is a single String sent as one query value. Several member ids must be joined by the
     * caller into that one value, in whatever form the server accepts. classId picks the class.
     */
    @PUT("/app/v2/class/updateMember")
    fun updateMember(@Query("ids") ids: String, @Query("classId") classId: Int): Observable<MessageBean>

    /**
     * A DELETE with no body. Both the member id and the classId travel in the query string.
     */
    @DELETE("/app/v2/class/deleteMember")
    fun deleteMember(@Query("id") id: Int, @Query("classId") classId: Int): Observable<MessageBean>

    /**
     * Parses into ClassListBean, the same type as queryTeacherClass, so both lists can share the
     * same display code.
     */
    @GET("/app/v2/class/queryClassList")
    fun queryClassList(): Observable<ClassListBean>

    /**
     * pageNo and pageSize have no defaults here, unlike questionRecordList and paperRecordList,
     * which default pageSize to 15. Callers must pass both.
     */
    @GET("/app/v2/class/queryClassMemberList")
    fun queryClassMemberList(@Query("classId") classId: Int, @Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int): Observable<ClassMemberListBean>

    /**
     * Returns ClassMemberListBean, the same type as the paged queryClassMemberList, but takes no
     * class id and no paging values.
     */
    @GET("/app/v2/class/getMyClass")
    fun getMyClass(): Observable<ClassMemberListBean>

    /**
     * userId is a String, while classId is an Int elsewhere. The parameters come in the order
     * pageNo, pageSize, userId, so positional callers must keep that order.
     */
    @GET("/app/v2/class/queryStudentStatistics")
    fun queryStudentStatistics(@Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int, @Query("userId") userId: String): Observable<StatisticsInfoBean>

    /**
     * Logout is listed among the class endpoints, but its path is under the user prefix. It is a
     * POST with no parameters and yields a MessageBean.
     */
    @POST("/app/v2/user/loginOut")
    fun loginOut(): Observable<MessageBean>

    /**
     * time is a plain String that Retrofit only URL-encodes. Any date formatting must be done by
     * the caller before the call.
     */
    @GET("/app/v2/class/queryCourseRecordList")
    fun queryCourseRecordList(@Query("userId") userId: String, @Query("time") time: String): Observable<StatisticsRecordBean>

    /**
     * days defaults to null and is then omitted, while viewTime is always required. For example,
     * queryStudentStatisticsOnlineList(5, viewTime = v) sends only classId=5 and viewTime=v.
     */
    @GET("/app/v2/class/queryStudentStatisticsOnlineList")
    fun queryStudentStatisticsOnlineList(@Query("classId") classId: Int, @Query("days") days: String?=null, @Query("viewTime") viewTime: String): Observable<StatisticsBean>

    /**
     * Shares ClassListBean with queryClassList. Only the path tells the two lists apart.
     */
    @GET("/app/v2/class/queryTeacherClass")
    fun queryTeacherClass(): Observable<ClassListBean>

    /**
     * Lists the tasks for one classId without paging. The current user's own tasks come from the
     * paged queryMyTaskList instead.
     */
    @GET("/app/v2/class/queryTeacherTaskList")
    fun queryTeacherTaskList(@Query("classId") classId: Int): Observable<WorkListBean>

    /**
     * Paged, and takes no class id, in contrast to queryTeacherTaskList, which is keyed by classId
     * and not paged.
     */
    @GET("/app/v2/class/queryMyTaskList")
    fun queryMyTaskList(@Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int): Observable<MyWorkBean>

    /**
     * Returns one page of students who have not submitted for a teacher task. The total number
     * comes from a separate call to queryNoSubmitStudentCount with the same teacherTaskId.
     */
    @GET("/app/v2/class/queryNoSubmitStudent")
    fun queryNoSubmitStudent(@Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int, @Query("teacherTaskId") teacherTaskId: Int): Observable<WorkStudentBean>

    /**
     * Takes only teacherTaskId and returns the count as its own WorkStudentCountBean, separate
     * from the paged list.
     */
    @GET("/app/v2/class/queryNoSubmitStudentCount")
    fun queryNoSubmitStudentCount(@Query("teacherTaskId") teacherTaskId: Int): Observable<WorkStudentCountBean>

    /**
     * type is an Int passed through as is. The values the server accepts are not defined in this
     * interface.
     */
    @GET("/app/v2/class/queryCorrectList")
    fun queryCorrectList(@Query("teacherTaskId") teacherTaskId: Int, @Query("type") type: Int): Observable<WorkReviewBean>

    /**
     * id, imgUrls and subject default to null and are then omitted. type defaults to 1 and is
     * always sent. lastSubmitTime is nullable with no default, so callers must name it, and null
     * drops it. content is marked encoded, so Retrofit sends it as given and the caller must
     * percent-encode it first. For example, insertTask(taskName = "a", classId = 3, content = "b",
     * taskStatus = 0, lastSubmitTime = null) yields
     * taskName=a&classId=3&content=b&taskStatus=0&type=1.
     */
    @POST("/app/v2/class/insertTask")
    fun insertTask(@Query("id") id: Int? = null, @Query("taskName") taskName: String, @Query("classId") classId: Int, @Query("imgUrls") imgUrls: String? = null,
                   @Query(value = "content", encoded = true) content: String, @Query("taskStatus") taskStatus: Int, @Query("lastSubmitTime") lastSubmitTime: String?,
                   @Query("type") type: Int = 1, @Query("subject") subject: String? = null
    ): Observable<WorkReleaseBean>

    /**
     * One of three GETs keyed by teacherTaskId that all parse into WorkReleaseBean, the same type
     * that insertTask returns. They differ only by path.
     */
    @GET("/app/v2/class/queryTeacherTaskInfo")
    fun queryTeacherTaskInfo(@Query("teacherTaskId") teacherTaskId: Int): Observable<WorkReleaseBean>

    /**
     * Same key and result type as queryTeacherTaskInfo, but read from the student-task path.
     */
    @GET("/app/v2/class/queryStudentTaskInfo")
    fun queryStudentTaskInfo(@Query("teacherTaskId") teacherTaskId: Int): Observable<WorkReleaseBean>

    /**
     * Again WorkReleaseBean keyed by teacherTaskId. Only the path separates it from the two
     * lookups above.
     */
    @GET("/app/v2/class/queryStudentCheckTeacherInfo")
    fun queryStudentCheckTeacherInfo(@Query("teacherTaskId") teacherTaskId: Int): Observable<WorkReleaseBean>

    /**
     * content is encoded, so, as in insertTask, it must arrive already percent-encoded. Here
     * taskStatus is a String, while insertTask takes an Int. lastSubmitTime is required, and only
     * imgUrl can be omitted by leaving it null.
     */
    @POST("/app/v2/class/addStudentTask")
    fun addStudentTask(@Query("teacherTaskId") teacherTaskId: Int, @Query(value = "content", encoded = true) content: String,
                       @Query("taskStatus") taskStatus: String, @Query("lastSubmitTime") lastSubmitTime: String, @Query("imgUrl") imgUrl: String? = null): Observable<MessageBean>

    /**
     * Keyed by studentTaskId, not teacherTaskId, so it needs the id of a student's submission
     * rather than of the teacher's task.
     */
    @GET("/app/v2/class/queryStudentCheckCorrect")
    fun queryStudentCheckCorrect(@Query("studentTaskId") studentTaskId: Int): Observable<MyWorkReviewBean>

    /**
     * A PUT in which scoreDescription and content both default to null and then drop out of the
     * query. Unlike insertTask and addStudentTask, content here is not marked encoded, so Retrofit
     * encodes it and callers must pass raw text.
     */
    @PUT("/app/v2/class/addCorrect")
    fun addCorrect(@Query("studentTaskId") studentTaskId: Int, @Query("scoreDescription") scoreDescription: String? = null, @Query("content") content: String? = null): Observable<MessageBean>

    /**
     * A DELETE keyed by a single id query value, with no body. The result is only a MessageBean.
     */
    @DELETE("/app/v2/class/deleteTeacherTask")
    fun deleteTeacherTask(@Query("id") id: Int): Observable<MessageBean>

    /**
     * Per-class counts parsed into WorkRemindCountBean. The classless queryRedMessage returns a
     * different type, RemindCountBean.
     */
    @GET("/app/v2/class/queryStudentTaskRedMessage")
    fun queryStudentTaskRedMessage(@Query("classId") classId: Int): Observable<WorkRemindCountBean>

    /**
     * Takes one classId and returns WorkNoMessageStudentsBean. No paging parameters are sent.
     */
    @GET("/app/v2/class/queryNoMessageStudents")
    fun queryNoMessageStudents(@Query("classId") classId: Int): Observable<WorkNoMessageStudentsBean>

    /**
     * A POST that needs both teacherTaskId and classId. Neither has a default, so both are always
     * sent.
     */
    @POST("/app/v2/class/remindStudents")
    fun remindStudents(@Query("teacherTaskId") teacherTaskId: Int, @Query("classId") classId: Int): Observable<MessageBean>

    /**
     * A GET with no parameters under the class study path. It yields PanelBean.
     */
    @GET("/app/v2/class/study/panel/data")
    fun panelData(): Observable<PanelBean>

    /**
     * Takes no parameters and parses into UserStudyInfoBean, under the user path rather than the
     * class path that panelData uses.
     */
    @GET("/app/v2/user/queryUserPanelCount")
    fun queryUserPanelCount(): Observable<UserStudyInfoBean>

    /**
     * The only method whose bean is wrapped in BaseRes. BaseRes has no import, so Kotlin resolves
     * it from this same package. Other wrapped results use the imported ResponseBean.
     */
    @GET("/app/v2/user/queryUserPunchCardCount")
    fun queryUserPunchCardCount(): Observable<BaseRes<WinterBean>>

    /**
     * A PUT carrying only code. It returns RegisteredBean, like the login and register calls.
     */
    @PUT("/app/v2/user/activeUser")
    fun activeUser(@Query("code") code: String): Observable<RegisteredBean>

    /**
     * Paged study records. Both pageNo and pageSize must be given, since neither has a default.
     */
    @GET("/app/v2/user/queryUserRecordStudy")
    fun queryUserRecordStudy(@Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int): Observable<RecordBean>

    /**
     * A POST with no parameters. Its result is only a MessageBean, so callers learn nothing else
     * from it.
     */
    @POST("/app/v2/user/studyPunchCard")
    fun studyPunchCard(): Observable<MessageBean>

    //学情 -- 直播-排行榜
    @GET("/app/v2/class/online/rank")
    fun classOnlineRank(@Query("classId") classId: String, @Query("date") date: String): Observable<StatisticsRankBean>

    //学情 -- 直播-按班级、日期
    @GET("/app/v2/class/online/comparison")
    fun onlineComparison(@Query("classId") classId: String, @Query("date") date: String): Observable<StatisticsListBean>

    //学情 -- 练习-按班级、日期
    @GET("/app/v2/class/learn/comparison")
    fun learnComparison(@Query("classId") classId: String, @Query("date") date: String): Observable<StatisticsListBean>

    //学情 -- 练习-排行榜
    @GET("/app/v2/class/learn/rank")
    fun classLearnRank(@Query("classId") classId: String, @Query("date") date: String): Observable<StatisticsRankBean>

    //使用 版本接口
    @GET("/app/v2/common/AppVersion/info")
    fun AppVersionInfo(): Observable<AppVersionBean>

    //获取滑块验证码
    @GET("/app/v2/user/getSlideCaptchaCode")
    fun getSlideCaptchaCode(@Query("phone") phone: String): Observable<ResponseBean<VerifyBean>>

    //发短信验证码
    @GET("/app/v2/user/getSendSlideAuthCode")
    fun getSendSlideAuthCode(@Query("phone") phone: String, @Query("pointJson") pointJson: String, @Query("token") token: String): Observable<ResponseBean<String>>

    //发短信验证码
    @GET("/app/v2/user/getSendSlideAuthCodeNoExist")
    fun getSendSlideAuthCodeNoExist(@Query("phone") phone: String, @Query("pointJson") pointJson: String, @Query("token") token: String): Observable<ResponseBean<String>>

    //发短信验证码
    @GET("/app/v2/user/getSendSlideAuthCodeEqualsPhone")
    fun getSendSlideAuthCodeEqualsPhone(@Query("phone") phone: String, @Query("pointJson") pointJson: String, @Query("token") token: String): Observable<ResponseBean<String>>

    //发短信验证码
    @GET("/app/v2/user/getSendSlideAuthCodeNoCheck")
    fun getSendSlideAuthCodeNoCheck(@Query("phone") phone: String, @Query("pointJson") pointJson: String, @Query("token") token: String): Observable<ResponseBean<String>>

    //发短信验证码
    @GET("/app/v2/user/getSmsSendAuthCode")
    fun getSmsSendAuthCode(@Query("phone") phone: String, @Query("verifyCode") verifyCode: String): Observable<MessageBean>

    //发短信验证码
    @GET("/app/v2/user/getSmsSendAuthCodeNoExist")
    fun getSmsSendAuthCodeNoExist(@Query("phone") phone: String, @Query("verifyCode") verifyCode: String): Observable<MessageBean>

    //发短信验证码
    @GET("/app/v2/user/getSmsSendAuthCodeEqualsPhone")
    fun getSmsSendAuthCodeEqualsPhone(@Query("phone") phone: String, @Query("verifyCode") verifyCode: String): Observable<MessageBean>

    //发短信验证码
    @GET("/app/v2/user/getSmsSendAuthCodeNoCheck")
    fun getSmsSendAuthCodeNoCheck(@Query("phone") phone: String, @Query("verifyCode") verifyCode: String): Observable<MessageBean>

    //修改用户手机号
    @PUT("/app/v2/user/changePhone")
    fun changePhone(@Query("authCode") authCode: String, @Query("newPhone") newPhone: String? = null, @Query("newAuthCode") newAuthCode: String? = null): Observable<MessageBean>

    /**
     * The first of four lookups. From city down to school, each level is keyed by a code of the
     * level above, so a picker fills them in the order province, city, area, school.
     */
    @GET("/app/v2/common/province/list")
    fun getprovince(): Observable<ProvinceBean>

    /**
     * Needs a non-null provinceCode, the same kind of code perfectUserInfo sends.
     */
    @GET("/app/v2/common/city/list")
    fun getcity(@Query("provinceCode") provinceCode: String): Observable<CityBean>

    /**
     * Keyed by cityCode, so a city must be chosen before areas can be listed.
     */
    @GET("/app/v2/common/area/list")
    fun getarea(@Query("cityCode") cityCode: String): Observable<AreaBean>

    /**
     * Keyed by areaCode. This is the last level of the chain and yields SchoolBean.
     */
    @GET("/app/v2/common/school/list")
    fun getschool(@Query("areaCode") areaCode: String): Observable<SchoolBean>

    /**
     * No parameters. It parses into VipCareerCourseBean, a type no other method here returns.
     */
    @GET("/app/v2/vip/queryCareerExcellentRecommend")
    fun queryCareerExcellentRecommend(): Observable<VipCareerCourseBean>

    /**
     * newPhone and newCode default to null and are then omitted. A call with only question and
     * answer sends just those two values. changePhone likewise makes its new-phone fields
     * optional, but its required first value is an authCode.
     */
    @PUT("/app/v2/user/changePhoneByQuestion")
    fun changePhoneByQuestion(@Query("question") question: String, @Query("answer") answer: String, @Query("newPhone") newPhone: String? = null,
    @Query("newCode") newCode: String? = null): Observable<MessageBean>

    /**
     * All five values are required Strings, sent through unchanged. Nothing in this method
     * compares password with rePassword.
     */
    @PUT("/app/v2/user/resetPasswordByQuestion")
    fun resetPasswordByQuestion(@Query("phone") phone: String, @Query("question") question: String, @Query("answer") answer: String,
                                @Query("password") password: String, @Query("rePassword") rePassword: String): Observable<MessageBean>

    /**
     * Takes no class id and parses into RemindCountBean, unlike the per-class
     * queryStudentTaskRedMessage, which returns WorkRemindCountBean.
     */
    @GET("/app/v2/class/queryRedMessage")
    fun queryRedMessage(): Observable<RemindCountBean>
}
