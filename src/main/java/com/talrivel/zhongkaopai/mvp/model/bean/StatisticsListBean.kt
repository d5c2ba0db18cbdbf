/*
 * Mutable response with a code, a message and a result holding an exists string and a list of
 * dated duration entries.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

class StatisticsListBean {
     var code: String? = null
     var message: String? = null
     var result: StatisticsListBean_2? = null

     class StatisticsListBean_2 {
          val exists: String? = null
          val list: List<StatisticsBean>? = null
     }

     class StatisticsBean {
          val date: String? = null
          val duration: Int? = null
     }
}
