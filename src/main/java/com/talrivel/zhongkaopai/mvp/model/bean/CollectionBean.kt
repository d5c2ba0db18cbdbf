/*
 * Holds one page of saved course items as nested data classes: the outer class adds a status code
 * and message, mResult carries paging counters and the records list, and each Collection describes
 * one item.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

import java.util.ArrayList

data class CollectionBean(val code:String?,val message:String?,val result:mResult?){

    data class mResult(val offset:Int?,val limit:Int?,val total:Int?,val size:Int?,
                       val pages:Int?,val current:Int?,val searchCount: Boolean?,val openSort:Boolean?,
                       val records:ArrayList<Collection>?){

        /**
         * Every field is nullable, so callers must null-check each value before use.
         */
        data class Collection(val id:Int?,
                              val courseId:Int?,
                              val courseName:String?,
                              val gradeName:String?,
                              val courseChapterId:String?,
                              val courseChapterName:String?,
                              val videoCode:String?,
                              val appCoverUrl:String?,
                              val pcCoverUrl:String?,
                              val subjectName:String?,
                              val typeName:String?,
                              val createTime:String?)
    }
}
