/*
 * Stores one downloadable item as a Realm model keyed by a String id, and also implements
 * Parcelable so the same record can be passed between Android components. writeToParcel and the
 * Parcel constructor move the fields in declaration order, so both must change together. An
 * instance rebuilt from a parcel is a new plain object, not attached to any Realm.
 */
package com.talrivel.zhongkaopai.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class DownloadBean extends RealmObject implements Parcelable {

    /**
     * Realm treats id as the primary key, so it must be unique among stored DownloadBean objects.
     * Storing a second object with an existing id either fails or updates the stored one,
     * depending on which Realm call is used.
     */
    @PrimaryKey
    private String id;
    private int courseId;
    private int chapterId;
    private String title;
    private String name;
    private String url;
    private int status;
    private String courseImage;
    private String chapterImage;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCourseImage() {
        return courseImage;
    }

    public void setCourseImage(String courseImage) {
        this.courseImage = courseImage;
    }

    public String getChapterImage() {
        return chapterImage;
    }

    public void setChapterImage(String chapterImage) {
        this.chapterImage = chapterImage;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Realm needs a public no-argument constructor to create instances of this class.
     */
    public DownloadBean() {
    }


    /**
     * Writes id first, then the int and String fields in declaration order, and the constructor
     * below reads them back in that same order. Any mismatch between int and String positions
     * would misalign every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.courseId);
        dest.writeInt(this.chapterId);
        dest.writeString(this.title);
        dest.writeString(this.name);
        dest.writeString(this.url);
        dest.writeInt(this.status);
        dest.writeString(this.courseImage);
        dest.writeString(this.chapterImage);
        dest.writeString(this.type);
    }

    protected DownloadBean(Parcel in) {
        this.id = in.readString();
        this.courseId = in.readInt();
        this.chapterId = in.readInt();
        this.title = in.readString();
        this.name = in.readString();
        this.url = in.readString();
        this.status = in.readInt();
        this.courseImage = in.readString();
        this.chapterImage = in.readString();
        this.type = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR turns parcels back into DownloadBean objects that no Realm manages; newArray returns
     * an array of nulls.
     */
    public static final Creator<DownloadBean> CREATOR = new Creator<DownloadBean>() {
        @Override
        public DownloadBean createFromParcel(Parcel source) {
            return new DownloadBean(source);
        }

        @Override
        public DownloadBean[] newArray(int size) {
            return new DownloadBean[size];
        }
    };
}
