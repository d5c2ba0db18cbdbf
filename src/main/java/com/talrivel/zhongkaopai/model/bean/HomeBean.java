/*
 * Collects several separate CourseListBean lists and one BannerBean list in a single object, with
 * no logic beyond a getter and setter per field. All fields start null, and the accessors share
 * the list references with callers.
 */
package com.talrivel.zhongkaopai.model.bean;

import java.util.List;

public class HomeBean {
    /**
     * The six course lists come in pairs named Tb and Xj for each of One, Two and Three. They
     * share one element type, so only the field that holds a list tells them apart.
     */
    private List<CourseListBean> resCourseTbVoOneList;
    private List<CourseListBean> resCourseXjVoOneList;

    private List<CourseListBean> resCourseTbVoTwoList;
    private List<CourseListBean> resCourseXjVoTwoList;

    private List<CourseListBean> resCourseTbVoThreeList;
    private List<CourseListBean> resCourseXjVoThreeList;

    private List<BannerBean> resWebsiteImagesList;



    /**
     * The accessors are not in field order, but each getter and setter pair reads and writes only
     * the field in its own name.
     */
    public List<CourseListBean> getResCourseTbVoTwoList() {
        return resCourseTbVoTwoList;
    }

    public void setResCourseTbVoTwoList(List<CourseListBean> resCourseTbVoTwoList) {
        this.resCourseTbVoTwoList = resCourseTbVoTwoList;
    }

    public List<CourseListBean> getResCourseXjVoOneList() {
        return resCourseXjVoOneList;
    }

    public void setResCourseXjVoOneList(List<CourseListBean> resCourseXjVoOneList) {
        this.resCourseXjVoOneList = resCourseXjVoOneList;
    }

    public List<CourseListBean> getResCourseTbVoOneList() {
        return resCourseTbVoOneList;
    }

    public void setResCourseTbVoOneList(List<CourseListBean> resCourseTbVoOneList) {
        this.resCourseTbVoOneList = resCourseTbVoOneList;
    }

    public List<CourseListBean> getResCourseXjVoTwoList() {
        return resCourseXjVoTwoList;
    }

    public void setResCourseXjVoTwoList(List<CourseListBean> resCourseXjVoTwoList) {
        this.resCourseXjVoTwoList = resCourseXjVoTwoList;
    }

    public List<CourseListBean> getResCourseXjVoThreeList() {
        return resCourseXjVoThreeList;
    }

    public void setResCourseXjVoThreeList(List<CourseListBean> resCourseXjVoThreeList) {
        this.resCourseXjVoThreeList = resCourseXjVoThreeList;
    }

    public List<BannerBean> getResWebsiteImagesList() {
        return resWebsiteImagesList;
    }

    public void setResWebsiteImagesList(List<BannerBean> resWebsiteImagesList) {
        this.resWebsiteImagesList = resWebsiteImagesList;
    }
    public List<CourseListBean> getResCourseTbVoThreeList() {
        return resCourseTbVoThreeList;
    }

    public void setResCourseTbVoThreeList(List<CourseListBean> resCourseTbVoThreeList) {
        this.resCourseTbVoThreeList = resCourseTbVoThreeList;
    }
}
