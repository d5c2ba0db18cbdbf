/*
 * Holds a review listing as nested data classes: an outer code/message wrapper, then a result
 * carrying a count and a list of review entries.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

import java.util.ArrayList

data class WorkReviewBean(val code: String?, val message: String?, val result: mResult?) {
    /**
     * Nothing in the class ties count to list.size, and only list is declared non-null.
     */
    data class mResult(val count: Int?, val list: ArrayList<mReview>) {
        /**
         * All fields are nullable; correctImgUrl alone is a var, so it can be reassigned after
         * construction.
         */
        data class mReview(
                val id: Int?,
                val studentTaskId: Int?,
                val name: String?,
                val teacherName: String?,
                val headIndex: Int?,
                val updateTime: String?,
                val studentContent: String?,
                val studentImgUrl: String?,
                val correctContent: String?,
                var correctImgUrl: String?,
                val score: Int?,
                val scoreDescription: String?,
                val content: String?
        )
    }
}
