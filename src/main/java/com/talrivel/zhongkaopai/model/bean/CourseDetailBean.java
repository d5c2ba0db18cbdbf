/*
 * Wraps a single CourseListBean so it can cross an Android Parcel. writeToParcel nests it with
 * writeParcelable, and the Parcel constructor, reached through CREATOR, reads it back with
 * readParcelable using CourseListBean's class loader.
 */
package com.talrivel.zhongkaopai.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CourseDetailBean implements Parcelable {

    private CourseListBean resCourseVo;

    public CourseListBean getResCourseVo() {
        return resCourseVo;
    }

    public void setResCourseVo(CourseListBean resCourseVo) {
        this.resCourseVo = resCourseVo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null resCourseVo is written as a null marker and comes back as null, so readers of the
        // rebuilt bean must still check it.
        dest.writeParcelable(this.resCourseVo, flags);
    }

    public CourseDetailBean() {
    }

    protected CourseDetailBean(Parcel in) {
        this.resCourseVo = in.readParcelable(CourseListBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CourseDetailBean> CREATOR = new Parcelable.Creator<CourseDetailBean>() {
        @Override
        public CourseDetailBean createFromParcel(Parcel source) {
            return new CourseDetailBean(source);
        }

        @Override
        public CourseDetailBean[] newArray(int size) {
            return new CourseDetailBean[size];
        }
    };
}
