/*
 * Pairs a nullable integer Id with a nullable Name, both reassignable.
 */
package com.talrivel.zhongkaopai.mvp.model.bean

class FilterBean(
    var Id: Int?,
    var Name: String?
) {

}
