/*
 * Groups the class-management server calls: SMS verification, creating or editing a class, listing
 * classes, producing an add-member link, and paging, updating and deleting members. Each method
 * forwards its arguments unchanged to RetrofitManager.service and composes the result with
 * SchedulerUtils.ioToMain(). The class keeps no state, so nothing on this side forces an order
 * between calls.
 */
package com.talrivel.zhongkaopai.mvp.model

import com.talrivel.zhongkaopai.mvp.model.bean.AddMemberUrlBean
import com.talrivel.zhongkaopai.mvp.model.bean.ClassListBean
import com.talrivel.zhongkaopai.mvp.model.bean.ClassMemberListBean
import com.talrivel.zhongkaopai.mvp.model.bean.MessageBean
import com.talrivel.zhongkaopai.net.RetrofitManager
import com.talrivel.zhongkaopai.scheduler.SchedulerUtils
import io.reactivex.Observable

class ClassManagerModel {
    /**
     * Uses the getSmsSendAuthCodeNoCheck endpoint, unlike ForgetPasswordModel.sendMsg, which sends
     * the same phone and code arguments to getSmsSendAuthCode.
     */
    fun sendMsg(phone: String, code: String): Observable<MessageBean> {
        return RetrofitManager.service.getSmsSendAuthCodeNoCheck(phone, code)
                .compose(SchedulerUtils.ioToMain())
    }
    fun getVerifyCode(phone: String) : Observable<MessageBean>{
        return RetrofitManager.service.getVerifyCode(phone)
                .compose(SchedulerUtils.ioToMain())
    }

    /**
     * Takes the same fields as updateClassInfo except classId, in the same order.
     */
    fun addClass(className: String,teacherName:String,teacherPhone:String,authCode:String,subject:String):Observable<MessageBean>{
        return RetrofitManager.service.addClass(className,teacherName,teacherPhone,authCode,subject)
                .compose(SchedulerUtils.ioToMain())
    }
    fun updateClassInfo(classId: Int,className: String,teacherName:String,teacherPhone:String,authCode:String,subject:String):Observable<MessageBean>{
        return RetrofitManager.service.updateClassInfo(classId,className,teacherName,teacherPhone,authCode,subject)
                .compose(SchedulerUtils.ioToMain())
    }
    /**
     * Both this and queryTeacherClass return ClassListBean, but they hit different endpoints:
     * queryClassList and queryTeacherClass.
     */
    fun reuestClassList(): Observable<ClassListBean>{
        return RetrofitManager.service.queryClassList()
                .compose(SchedulerUtils.ioToMain())
    }
    fun queryTeacherClass():Observable<ClassListBean>{
        return RetrofitManager.service.queryTeacherClass()
                .compose(SchedulerUtils.ioToMain())
    }
    fun getAddMemberUrl(classId: Int,type:Int):Observable<AddMemberUrlBean>{
        return RetrofitManager.service.getAddMemberUrl(classId,type)
                .compose(SchedulerUtils.ioToMain())
    }
    /**
     * pageNo and pageSize are sent to the server as given, with no bounds checked here.
     */
    fun queryClassMemberList(classId:Int,pageNo:Int,pageSize:Int):Observable<ClassMemberListBean>{
        return RetrofitManager.service.queryClassMemberList(classId,pageNo,pageSize)
                .compose(SchedulerUtils.ioToMain())
    }
    /**
     * ids is one String covering the members to update, whereas deleteMember takes a single Int
     * id.
     */
    fun updateMember(ids: String,classId: Int):Observable<MessageBean>{
        return RetrofitManager.service.updateMember(ids,classId)
                .compose(SchedulerUtils.ioToMain())
    }
    fun deleteMember(id : Int,classId: Int):Observable<MessageBean>{
        return RetrofitManager.service.deleteMember(id,classId)
                .compose(SchedulerUtils.ioToMain())
    }
    fun getMyClass():Observable<ClassMemberListBean>{
        return RetrofitManager.service.getMyClass()
                .compose(SchedulerUtils.ioToMain())
    }
    fun IntroduceClass(classId:Int):Observable<MessageBean>{
        return RetrofitManager.service.IntroduceClass(classId)
                .compose(SchedulerUtils.ioToMain())
    }
}
