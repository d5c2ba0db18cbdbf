/*
 * Pairs a list of UserBean entries with a PageBean. The list field is public, so code may read or
 * replace it directly as well as through the accessors.
 */
package com.talrivel.zhongkaopai.model.bean;

import java.util.List;

public class CourseDiscussBean {
    public List<UserBean> uCourseCommentVoList;

    private PageBean pagination;


    public List<UserBean> getuCourseCommentVoList() {
        return uCourseCommentVoList;
    }

    public void setuCourseCommentVoList(List<UserBean> uCourseCommentVoList) {
        this.uCourseCommentVoList = uCourseCommentVoList;
    }

    public PageBean getPagination() {
        return pagination;
    }

    public void setPagination(PageBean pagination) {
        this.pagination = pagination;
    }
}
