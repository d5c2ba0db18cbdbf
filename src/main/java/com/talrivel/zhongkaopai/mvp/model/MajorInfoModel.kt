/*
 * Serves the vocational guide in three steps, as the doc comments describe: the majors for a
 * level, the subjects for a major, then one subject's details. Each id is a String passed
 * untouched to RetrofitManager.service, and the Observable goes through SchedulerUtils.ioToMain().
 * Nothing here parses or checks the ids.
 */
package com.talrivel.zhongkaopai.mvp.model

import com.talrivel.zhongkaopai.mvp.model.bean.MajorInfoBean
import com.talrivel.zhongkaopai.mvp.model.bean.MajorListBean
import com.talrivel.zhongkaopai.mvp.model.bean.MajorSubjectListBean
import com.talrivel.zhongkaopai.net.RetrofitManager
import com.talrivel.zhongkaopai.scheduler.SchedulerUtils

import io.reactivex.Observable

class MajorInfoModel {
    /**
     *  职教导航 -某一等级下面所有的专业列表
     * @param majorLevel   1中职  2高职  3本科
     */
    fun majorList(majorLevel:String):Observable<MajorListBean>{
        // majorLevel is a String, so the level number must be passed as text, such as "1".
        return RetrofitManager.service.majorList(majorLevel)
            .compose(SchedulerUtils.ioToMain())
    }
    /**
     * 职教导航 -某一专业下面所有专业科目列表
     * @param majorId   专业id
     */
    fun majorSubjectList(majorId:String):Observable<MajorSubjectListBean>{
        return RetrofitManager.service.majorSubjectList(majorId)
            .compose(SchedulerUtils.ioToMain())
    }
    /**
     * 职教导航 -中职版 详情
     * @param majorSubjectId   专业科目id
     */
    fun getmajorSubjectInfo(majorSubjectId:String):Observable<MajorInfoBean>{
        return RetrofitManager.service.getmajorSubjectInfo(majorSubjectId)
            .compose(SchedulerUtils.ioToMain())
    }
}
