/*
 * Response whose result is a flat list of per-user entries, and each entry carries duration both
 * as Int and as String.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

class StatisticsRankBean {
     var code: String? = null
     var message: String? = null
     var result: List<ResultDTO>? = null

     class ResultDTO {
          val duration: Int? = null
          val durationHours: String? = null
          val exerciseNum: Int? = null
          val name: String? = null
          val num: Int? = null
          val userId: String? = null
     }
}
