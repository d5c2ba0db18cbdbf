/*
 * Groups a PageBean with a list of CourseListBean entries and two lists of TypeBean entries. Every
 * field starts null, and the accessors store and return the same references without copying, so
 * callers share the lists with this bean.
 */
package com.talrivel.zhongkaopai.model.bean;

import java.util.List;

public class CourseBean {


    private PageBean pagination;

    private List<CourseListBean> resCourseVoList;

    /**
     * The two TypeBean lists have the same element type; only the field that holds a list tells
     * them apart.
     */
    private List<TypeBean> resCourseSubjectList;

    private List<TypeBean> resCourseEditionList;

    public PageBean getPagination() {
        return pagination;
    }

    public void setPagination(PageBean pagination) {
        this.pagination = pagination;
    }

    public List<CourseListBean> getResCourseVoList() {
        return resCourseVoList;
    }

    public void setResCourseVoList(List<CourseListBean> resCourseVoList) {
        this.resCourseVoList = resCourseVoList;
    }

    public List<TypeBean> getResCourseSubjectList() {
        return resCourseSubjectList;
    }

    public void setResCourseSubjectList(List<TypeBean> resCourseSubjectList) {
        this.resCourseSubjectList = resCourseSubjectList;
    }

    public List<TypeBean> getResCourseEditionList() {
        return resCourseEditionList;
    }

    public void setResCourseEditionList(List<TypeBean> resCourseEditionList) {
        this.resCourseEditionList = resCourseEditionList;
    }
}
