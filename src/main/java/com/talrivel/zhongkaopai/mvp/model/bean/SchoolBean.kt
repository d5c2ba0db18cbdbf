/*
 * Wraps a reply listing schools; every field, the list itself included, may be null.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

import java.util.ArrayList

data class SchoolBean(val code: String?, val message: String?, val result: ArrayList<mSchool>?) {

    data class mSchool(val id: Int?, val schoolName: String?, val status: String?, val createTime: String?, val areaCode: String?)
}
