/*
 * Holds one page of results: a list of CourseListBean entries plus a PageBean. Both start null,
 * and the class only stores and returns these references, with no checks or copying.
 */
package com.talrivel.zhongkaopai.model.bean;

import java.util.List;

public class CollectBean {
    private List<CourseListBean> uCourseFavoritesList;

    private PageBean pagination;

    public List<CourseListBean> getuCourseFavoritesList() {
        return uCourseFavoritesList;
    }

    public void setuCourseFavoritesList(List<CourseListBean> uCourseFavoritesList) {
        this.uCourseFavoritesList = uCourseFavoritesList;
    }

    public PageBean getPagination() {
        return pagination;
    }

    public void setPagination(PageBean pagination) {
        this.pagination = pagination;
    }
}
