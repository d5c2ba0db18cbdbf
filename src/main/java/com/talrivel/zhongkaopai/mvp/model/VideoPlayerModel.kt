/*
 * Wraps the video player's server calls, each a one-line delegation to RetrofitManager.service
 * whose Observable is composed with SchedulerUtils.ioToMain() before it is returned. The class
 * holds no state, so calls may come in any order, and every result, error or completion reaches
 * the caller only through the returned Observable.
 */
package com.talrivel.zhongkaopai.mvp.model

import com.talrivel.zhongkaopai.mvp.model.bean.CourseNoteListBean
import com.talrivel.zhongkaopai.mvp.model.bean.CoursePlayAuthBean
import com.talrivel.zhongkaopai.mvp.model.bean.CoursePlayBean
import com.talrivel.zhongkaopai.mvp.model.bean.CoursePlayerInfoBean
import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean
import com.talrivel.zhongkaopai.net.RetrofitManager
import com.talrivel.zhongkaopai.scheduler.SchedulerUtils

import io.reactivex.Observable

class VideoPlayerModel {

    /**
     * Takes the same three identifiers as getCoursePlayAuth and forwards them in the same order;
     * the two differ only in the service method called and the bean they yield.
     */
    fun getCoursePlayer(courseChapterId:String,courseId:String,videoCode:String): Observable<CoursePlayBean> {
        return RetrofitManager.service.getCoursePlay(courseChapterId, courseId, videoCode)
                .compose(SchedulerUtils.ioToMain())
    }

    fun getCoursePlayAuth(courseChapterId:String,courseId:String,videoCode:String): Observable<CoursePlayAuthBean> {
        return RetrofitManager.service.getCoursePlayAuth(courseChapterId, courseId, videoCode)
                .compose(SchedulerUtils.ioToMain())
    }


    fun requestCourseInfo(id:String): Observable<CoursePlayerInfoBean> {
        return RetrofitManager.service.queryCourseInfo(id)
                .compose(SchedulerUtils.ioToMain())
    }

    /**
     * Here courseId is an Int, while the play and auth calls take it as a String, so a caller
     * holding the String form has to convert it before calling.
     */
    fun addUserCourseNote(courseId:Int,courseChapterId:String,content:String): Observable<MessageBean> {
        return RetrofitManager.service.addUserCourseNote(courseId,courseChapterId,content)
                .compose(SchedulerUtils.ioToMain())
    }

    fun requestCourseNote(id:Int): Observable<CourseNoteListBean> {
        return RetrofitManager.service.queryCourseNote(id).compose(SchedulerUtils.ioToMain())
    }

    fun deleteUserNote(id:Int):Observable<MessageBean>{
        return RetrofitManager.service.deleteUserNote(id).compose(SchedulerUtils.ioToMain())
    }


    /**
     * Paired with deleteUserCourseCollection below: both forward the same (courseId,
     * courseChapterId) pair of arguments to the service.
     */
    fun addUserCourseCollection(courseId:Int,courseChapterId:String):Observable<MessageBean>{
        return RetrofitManager.service.addUserCourseCollection(courseId,courseChapterId).compose(SchedulerUtils.ioToMain())
    }

    fun deleteUserCourseCollection(courseId:Int,courseChapterId:String):Observable<MessageBean>{
        return RetrofitManager.service.deleteUserCourseCollection(courseId,courseChapterId).compose(SchedulerUtils.ioToMain())
    }


}
