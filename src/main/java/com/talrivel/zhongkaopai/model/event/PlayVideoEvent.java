package com.talrivel.zhongkaopai.model.event;

import com.talrivel.zhongkaopai.model.bean.CourseLevelOneBean;

/**
 * Asks the course screen to play one lesson: the chapter (bean), the chapter's position and the
 * lesson's position in it, and whether to start at once.
 */
public class PlayVideoEvent {
    private CourseLevelOneBean bean;
    private int parentPosition;
    private int childPosition;
    private boolean startNow;

    public CourseLevelOneBean getBean() {
        return bean;
    }

    public void setBean(CourseLevelOneBean bean) {
        this.bean = bean;
    }

    public int getParentPosition() {
        return parentPosition;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    public int getChildPosition() {
        return childPosition;
    }

    public void setChildPosition(int childPosition) {
        this.childPosition = childPosition;
    }

    public boolean isStartNow() {
        return startNow;
    }

    public void setStartNow(boolean startNow) {
        this.startNow = startNow;
    }
}
