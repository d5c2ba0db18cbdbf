/*
 * A first-level catalogue row for an expandable multi-type list: AbstractExpandableItem lets an
 * adapter expand it into CourseLevelTwoBean children, and getItemType reports level 0.
 * Serializable lets a chapter travel inside an Intent or Bundle.
 */
package com.talrivel.zhongkaopai.model.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A chapter of an older-server course: the expandable first level of the catalogue, holding its
 * lessons (resCourseCatalogList).
 */
public class CourseLevelOneBean extends AbstractExpandableItem<CourseLevelTwoBean> implements MultiItemEntity, Serializable {
    public static final int TYPE_LEVEL_ONE = 0;

    private int id;
    private String name;
    /**
     * This is the parsed lesson list; it is a separate field from the sub-item list kept by
     * AbstractExpandableItem, so setting it does not by itself give the row children to expand.
     */
    private List<CourseLevelTwoBean> resCourseCatalogList;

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

    public List<CourseLevelTwoBean> getResCourseCatalogList() {
        return resCourseCatalogList;
    }

    public void setResCourseCatalogList(List<CourseLevelTwoBean> resCourseCatalogList) {
        this.resCourseCatalogList = resCourseCatalogList;
    }

    /**
     * A multi-type adapter picks this row's layout by the value 0, which must stay different from
     * CourseLevelTwoBean.TYPE_LEVEL_TWO (1).
     */
    @Override
    public int getItemType() {
        return TYPE_LEVEL_ONE;
    }
}
