/*
 * A second-level catalogue row: plain fields with getters and setters, plus getItemType reporting
 * level 1 so a multi-type adapter draws it as a lesson under its chapter. Implementing
 * Serializable lets a lesson be passed whole in an Intent or Bundle; every field is a primitive or
 * a String, so serialization needs no extra work.
 */
package com.talrivel.zhongkaopai.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * A lesson of an older-server course (second catalogue level): its video, and whether the user
 * collected (flag 1, with ucourseFavoritesId) or downloaded it. The add-favourite call answers
 * with favoritesId.
 */
public class CourseLevelTwoBean implements MultiItemEntity, Serializable {
    /**
     * Must differ from CourseLevelOneBean.TYPE_LEVEL_ONE (0); the adapter uses the two values to
     * choose between chapter and lesson layouts.
     */
    public static final int TYPE_LEVEL_TWO = 1;

    private int id;
    private String name;
    private String videoUrl;
    private int videoTime;
    private String teacherName;
    private String catalogImage;
    /**
     * An int rather than a boolean, so values other than 1 can also arrive; code that checks the
     * favourite state should compare with 1 instead of treating the field as a flag.
     */
    private int flag;
    private String ucourseFavoritesId;
    /**
     * Both ids are Strings and default to null until set, so code must check for null before using
     * either one in a request.
     */
    private String favoritesId;
    /**
     * Defaults to false for lessons parsed from the server, until the caller sets it.
     */
    private boolean hasDownload;
    /**
     * Not among the lesson's own catalogue data; it stays null unless a caller sets it.
     */
    private String parentName;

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

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(int videoTime) {
        this.videoTime = videoTime;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getCatalogImage() {
        return catalogImage;
    }

    public void setCatalogImage(String catalogImage) {
        this.catalogImage = catalogImage;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getUcourseFavoritesId() {
        return ucourseFavoritesId;
    }

    public void setUcourseFavoritesId(String ucourseFavoritesId) {
        this.ucourseFavoritesId = ucourseFavoritesId;
    }

    public String getFavoritesId() {
        return favoritesId;
    }

    public void setFavoritesId(String favoritesId) {
        this.favoritesId = favoritesId;
    }

    public boolean isHasDownload() {
        return hasDownload;
    }

    public void setHasDownload(boolean hasDownload) {
        this.hasDownload = hasDownload;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    /**
     * Constant 1 for every lesson, whatever its data.
     */
    @Override
    public int getItemType() {
        return TYPE_LEVEL_TWO;
    }
}
