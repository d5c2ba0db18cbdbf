/*
 * Wraps a reply listing per-user records, each pairing id and name with two durations.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

import java.util.ArrayList

data class StatisticsBean(val code: String?, val message: String?, val result: ArrayList<Statistics>?) {

    data class Statistics(val userId: String?, val name: String?, val onlineDuration: Int?, val viewDuration: Int?)
}
