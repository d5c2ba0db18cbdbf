/*
 * Response envelope pairing a code and message with an optional list of work entries.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

data class WorkListBean(val code: String?, val message: String?, val result: ArrayList<WorkList>?) {
    /**
     * Only dateFlag is mutable; type defaults to "1" and questionCount to 0.
     */
    data class WorkList(val id: Int?, val headIndex: Int?, val createTime: String?, val taskName: String?, val content: String?, val taskStatus: String?, val lastSubmitTime: String?, var dateFlag: String?,val type: String="1",val questionCount:Int=0)
}
