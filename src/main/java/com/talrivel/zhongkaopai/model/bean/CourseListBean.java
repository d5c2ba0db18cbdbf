/*
 * Carries one course record as plain fields with a getter and setter each, and implements
 * Parcelable so it can be passed between Android components or nested inside CourseDetailBean.
 * writeToParcel flattens every field in a fixed sequence, and the Parcel constructor, called from
 * CREATOR, reads them back in exactly that sequence with matching types. The nested pidList
 * travels as a list of CourseLevelOneBean values, so Parcel must also be able to write that class.
 * Any field added here has to be added to both parcel methods at the same position.
 */
package com.talrivel.zhongkaopai.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CourseListBean implements Parcelable {

    /**
     * Parcel order follows declaration order from here to ucardCodeId. With the no-argument
     * constructor, every primitive field defaults to 0 and every String or list field to null.
     * None of the setters validate their input.
     */
    private int id;
    private int status;
    /**
     * createTime, updateTime and endViewTime are long, so they are parcelled with writeLong and
     * readLong. Using the int methods for any of them would misalign every later field.
     */
    private long createTime;
    private long updateTime;
    private int courseType;
    private int stage;
    private int grade;
    private String subjectId;
    private String resCourseEditionId;
    private String name;
    private int showStatus;
    private int browseNo;
    private String imagePc;
    private String remark;
    private String subjectIdName;
    private int number;
    /**
     * The only list-valued field. getPidList and setPidList hand over the same list object, so
     * changes a caller makes to it show up in this bean.
     */
    private List<CourseLevelOneBean> pidList;
    /**
     * Stored and parcelled as a single String, not as a list.
     */
    private String resCourseCatalogList;
    private String editionName;

    private int playTime;
    private int videoTime;
    private int courseCatalogId;
    private int courseId;
    private String lookFrom;
    private long endViewTime;
    private int playerCount;
    private String courseName;
    private String courseCatalogName;
    private String year;
    private String monthDay;
    private String coursePhoto;
    private String catalogPhoto;
    private String catalogName;
    private int ucardCodeId;


    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public int getStage() {
        return stage;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getGrade() {
        return grade;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setResCourseEditionId(String resCourseEditionId) {
        this.resCourseEditionId = resCourseEditionId;
    }

    public String getResCourseEditionId() {
        return resCourseEditionId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setShowStatus(int showStatus) {
        this.showStatus = showStatus;
    }

    public int getShowStatus() {
        return showStatus;
    }

    public void setBrowseNo(int browseNo) {
        this.browseNo = browseNo;
    }

    public int getBrowseNo() {
        return browseNo;
    }

    public void setImagePc(String imagePc) {
        this.imagePc = imagePc;
    }

    public String getImagePc() {
        return imagePc;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setSubjectIdName(String subjectIdName) {
        this.subjectIdName = subjectIdName;
    }

    public String getSubjectIdName() {
        return subjectIdName;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }

    public List<CourseLevelOneBean> getPidList() {
        return pidList;
    }

    public void setPidList(List<CourseLevelOneBean> pidList) {
        this.pidList = pidList;
    }

    public void setResCourseCatalogList(String resCourseCatalogList) {
        this.resCourseCatalogList = resCourseCatalogList;
    }

    public String getResCourseCatalogList() {
        return resCourseCatalogList;
    }

    public String getEditionName() {
        return editionName;
    }

    public void setEditionName(String editionName) {
        this.editionName = editionName;
    }

    public int getPlayTime() {
        return playTime;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    public int getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(int videoTime) {
        this.videoTime = videoTime;
    }

    public void setCourseCatalogId(int courseCatalogId) {
        this.courseCatalogId = courseCatalogId;
    }

    public int getCourseCatalogId() {
        return courseCatalogId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setLookFrom(String lookFrom) {
        this.lookFrom = lookFrom;
    }

    public String getLookFrom() {
        return lookFrom;
    }

    public void setEndViewTime(long endViewTime) {
        this.endViewTime = endViewTime;
    }

    public long getEndViewTime() {
        return endViewTime;
    }

    public void setPlayerCount(int playerCount) {
        this.playerCount = playerCount;
    }

    public int getPlayerCount() {
        return playerCount;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseCatalogName(String courseCatalogName) {
        this.courseCatalogName = courseCatalogName;
    }

    public String getCourseCatalogName() {
        return courseCatalogName;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getYear() {
        return year;
    }

    public void setMonthDay(String monthDay) {
        this.monthDay = monthDay;
    }

    public String getMonthDay() {
        return monthDay;
    }

    public void setCoursePhoto(String coursePhoto) {
        this.coursePhoto = coursePhoto;
    }

    public String getCoursePhoto() {
        return coursePhoto;
    }

    public void setCatalogPhoto(String catalogPhoto) {
        this.catalogPhoto = catalogPhoto;
    }

    public String getCatalogPhoto() {
        return catalogPhoto;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public void setUcardCodeId(int ucardCodeId) {
        this.ucardCodeId = ucardCodeId;
    }

    public int getUcardCodeId() {
        return ucardCodeId;
    }

    /**
     * For code that fills the bean through setters; leaves all fields at their defaults.
     */
    public CourseListBean() {
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances. createFromParcel
     * delegates to the protected Parcel constructor, and newArray returns an array whose slots are
     * all null.
     */
    public static final Parcelable.Creator<CourseListBean> CREATOR = new Parcelable.Creator<CourseListBean>() {
        @Override
        public CourseListBean createFromParcel(Parcel source) {
            return new CourseListBean(source);
        }

        @Override
        public CourseListBean[] newArray(int size) {
            return new CourseListBean[size];
        }
    };

    /**
     * Writes fields in declaration order; the Parcel constructor must read the same types in the
     * same order. For example, swapping only the playTime and videoTime writes here would not
     * fail, but it would silently swap their values on read. Swapping an int with a long such as
     * endViewTime would shift every following read and corrupt the rest of the object.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.status);
        dest.writeLong(this.createTime);
        dest.writeLong(this.updateTime);
        dest.writeInt(this.courseType);
        dest.writeInt(this.stage);
        dest.writeInt(this.grade);
        // writeString accepts null and readString returns it as null, so String fields keep their
        // null state across the parcel.
        dest.writeString(this.subjectId);
        dest.writeString(this.resCourseEditionId);
        dest.writeString(this.name);
        dest.writeInt(this.showStatus);
        dest.writeInt(this.browseNo);
        dest.writeString(this.imagePc);
        dest.writeString(this.remark);
        dest.writeString(this.subjectIdName);
        dest.writeInt(this.number);
        // writeList writes -1 for a null list; otherwise it writes the size followed by each
        // element through Parcel.writeValue. An element type that writeValue cannot handle makes
        // this call throw.
        dest.writeList(this.pidList);
        dest.writeString(this.resCourseCatalogList);
        dest.writeString(this.editionName);
        dest.writeInt(this.playTime);
        dest.writeInt(this.videoTime);
        dest.writeInt(this.courseCatalogId);
        dest.writeInt(this.courseId);
        dest.writeString(this.lookFrom);
        dest.writeLong(this.endViewTime);
        dest.writeInt(this.playerCount);
        dest.writeString(this.courseName);
        dest.writeString(this.courseCatalogName);
        dest.writeString(this.year);
        dest.writeString(this.monthDay);
        dest.writeString(this.coursePhoto);
        dest.writeString(this.catalogPhoto);
        dest.writeString(this.catalogName);
        // Last value written. A field appended to the class must be written after it here, and
        // read after ucardCodeId in the constructor.
        dest.writeInt(this.ucardCodeId);
    }

    /**
     * Rebuilds an instance from a parcel produced by writeToParcel. Reading a parcel written with
     * any other layout yields wrong field values rather than a clear failure.
     */
    protected CourseListBean(Parcel in) {
        this.id = in.readInt();
        this.status = in.readInt();
        this.createTime = in.readLong();
        this.updateTime = in.readLong();
        this.courseType = in.readInt();
        this.stage = in.readInt();
        this.grade = in.readInt();
        this.subjectId = in.readString();
        this.resCourseEditionId = in.readString();
        this.name = in.readString();
        this.showStatus = in.readInt();
        this.browseNo = in.readInt();
        this.imagePc = in.readString();
        this.remark = in.readString();
        this.subjectIdName = in.readString();
        this.number = in.readInt();
        // The list is created before readList because readList adds into an existing list. When
        // the writer had a null pidList, the stored size is -1 and nothing is added, so the
        // rebuilt bean holds an empty list instead of null.
        this.pidList = new ArrayList<>();
        // The CourseLevelOneBean class loader lets Parcel find that class when it reconstructs the
        // elements.
        in.readList(pidList, CourseLevelOneBean.class.getClassLoader());
        this.resCourseCatalogList = in.readString();
        this.editionName = in.readString();
        this.playTime = in.readInt();
        this.videoTime = in.readInt();
        this.courseCatalogId = in.readInt();
        this.courseId = in.readInt();
        this.lookFrom = in.readString();
        this.endViewTime = in.readLong();
        this.playerCount = in.readInt();
        this.courseName = in.readString();
        this.courseCatalogName = in.readString();
        this.year = in.readString();
        this.monthDay = in.readString();
        this.coursePhoto = in.readString();
        this.catalogPhoto = in.readString();
        this.catalogName = in.readString();
        this.ucardCodeId = in.readInt();
    }

    /**
     * Returns 0 because no field holds a file descriptor that would need special handling.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
