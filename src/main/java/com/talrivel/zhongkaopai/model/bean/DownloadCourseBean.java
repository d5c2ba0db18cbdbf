/*
 * Groups DownloadBean records under one course id, name and image URL, and implements Parcelable
 * so the group can be passed as a whole. The nested list is written with writeList and read back
 * into a new ArrayList using DownloadBean's class loader. Each element is therefore parcelled
 * through DownloadBean's own writeToParcel and CREATOR.
 */
package com.talrivel.zhongkaopai.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DownloadCourseBean implements Parcelable {
    private int courseId;
    private String name;
    private String imageUrl;
    private List<DownloadBean> downloadBeanList;

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public List<DownloadBean> getDownloadBeanList() {
        return downloadBeanList;
    }

    public void setDownloadBeanList(List<DownloadBean> downloadBeanList) {
        this.downloadBeanList = downloadBeanList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.courseId);
        dest.writeString(this.name);
        dest.writeString(this.imageUrl);
        // A null list is written as -1. On reading, nothing is added, so the rebuilt object holds
        // an empty list rather than null.
        dest.writeList(this.downloadBeanList);
    }

    public DownloadCourseBean() {
    }

    protected DownloadCourseBean(Parcel in) {
        this.courseId = in.readInt();
        this.name = in.readString();
        this.imageUrl = in.readString();
        this.downloadBeanList = new ArrayList<>();
        // Elements come back as new DownloadBean instances, separate from any objects stored in
        // Realm.
        in.readList(this.downloadBeanList, DownloadBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<DownloadCourseBean> CREATOR = new Parcelable.Creator<DownloadCourseBean>() {
        @Override
        public DownloadCourseBean createFromParcel(Parcel source) {
            return new DownloadCourseBean(source);
        }

        @Override
        public DownloadCourseBean[] newArray(int size) {
            return new DownloadCourseBean[size];
        }
    };
}
