/*
 * Holds a list of CourseListBean entries plus a PageBean, in the same shape as CollectBean,
 * differing only in the list's field name. Both start null, and the accessors share references
 * without copying.
 */
package com.talrivel.zhongkaopai.model.bean;

import java.util.List;

public class HistoryBean {

    private List<CourseListBean> uCourseStudyHistoryList;

    private PageBean pagination;

    public List<CourseListBean> getuCourseStudyHistoryList() {
        return uCourseStudyHistoryList;
    }

    public void setuCourseStudyHistoryList(List<CourseListBean> uCourseStudyHistoryList) {
        this.uCourseStudyHistoryList = uCourseStudyHistoryList;
    }

    public PageBean getPagination() {
        return pagination;
    }

    public void setPagination(PageBean pagination) {
        this.pagination = pagination;
    }
}
