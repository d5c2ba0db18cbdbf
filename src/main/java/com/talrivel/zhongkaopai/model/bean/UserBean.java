/*
 * Gathers many older-server user replies into one flat class, so each reply fills only the fields
 * it sends and the rest keep their defaults: null for objects, and 0 or false for primitives.
 * Nesting goes through the same type: uStudentVo holds a single inner record, and the two lists
 * hold further UserBean elements. Every field is reached through a plain getter and setter, and
 * toString hands back name so that an element can be shown as text.
 */
package com.talrivel.zhongkaopai.model.bean;

import java.util.List;

/**
 * The older server's user: the profile (uStudentVo), school and binding lists, and the small results (codes, comment switch) several calls answer with.
 */
public class UserBean {
    /**
     * Inner record of the same class; its accessors are spelled getuStudentVo and setuStudentVo,
     * with the lowercase u kept, and callers must use those exact names.
     */
    private UserBean uStudentVo;
    /**
     * Each element is a full UserBean; when one is shown as text, its toString yields its name.
     */
    private List<UserBean> resSchoolList;
    /**
     * Like resSchoolList, this is a list of nested UserBean records; an element's own lists stay
     * null unless they are set.
     */
    private List<UserBean> uProfileList;
    /**
     * Primitive fields such as id, sex and the region ids read 0 until set, so a missing value and
     * a real 0 look the same.
     */
    private int id;
    private String name;
    private String profileType;
    private String code;
    private String mobile;
    private String photo;
    private String userPhoto;
    private String nickName;
    private String signTrue;
    private int sex;
    private String realName;
    /**
     * Each region level comes as an id plus a name set through separate setters; nothing here
     * keeps the two in step.
     */
    private int provinceId;
    private String provinceName;
    private int cityId;
    private String cityName;
    private int countyId;
    private String countyName;
    private String schoolName;
    /**
     * Defaults to false, so a reply that omits it reads as the switch being off.
     */
    private boolean commentaries;
    /**
     * Both counters are plain ints that start at 0 and take whatever number the reply holds.
     */
    private int studyTime;
    private int dayNum;
    private String time;
    private String content;

    public UserBean getuStudentVo() {
        return uStudentVo;
    }

    public void setuStudentVo(UserBean uStudentVo) {
        this.uStudentVo = uStudentVo;
    }

    public List<UserBean> getResSchoolList() {
        return resSchoolList;
    }

    public void setResSchoolList(List<UserBean> resSchoolList) {
        this.resSchoolList = resSchoolList;
    }

    public List<UserBean> getuProfileList() {
        return uProfileList;
    }

    public void setuProfileList(List<UserBean> uProfileList) {
        this.uProfileList = uProfileList;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfileType() {
        return profileType;
    }

    public void setProfileType(String profileType) {
        this.profileType = profileType;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSignTrue() {
        return signTrue;
    }

    public void setSignTrue(String signTrue) {
        this.signTrue = signTrue;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getCountyId() {
        return countyId;
    }

    public void setCountyId(int countyId) {
        this.countyId = countyId;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    /**
     * The boolean getter uses the is prefix, so the Java accessor pair is isCommentaries and
     * setCommentaries.
     */
    public boolean isCommentaries() {
        return commentaries;
    }

    public void setCommentaries(boolean commentaries) {
        this.commentaries = commentaries;
    }

    public int getStudyTime() {
        return studyTime;
    }

    public void setStudyTime(int studyTime) {
        this.studyTime = studyTime;
    }

    public int getDayNum() {
        return dayNum;
    }

    public void setDayNum(int dayNum) {
        this.dayNum = dayNum;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
    /** The label the school picker shows. */
    @Override
    public String toString() {
        // Returns name as it stands, so a bean with no name yields null rather than an empty
        // label.
        return name;
    }
}
