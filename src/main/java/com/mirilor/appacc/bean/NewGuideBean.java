/*
 * Holds one course guide entry: cover image, name, description, frame count, release and sharing
 * details, and two ints, isSelectedPub and viewCheckBox, that carry selection state alongside the
 * data. It implements Serializable without declaring a serialVersionUID, so the JVM computes one
 * from the class shape. Adding or removing fields therefore stops earlier serialized instances
 * from being read back. Accessors only read and write fields.
 */
package com.mirilor.appacc.bean;

import java.io.Serializable;

public class NewGuideBean implements Serializable {

    private String BgImg;

    private String CourseName;

    private String Description;

    private int CourseFrameCount;

    /**
     * Starts at -1 rather than Java's default 0, so -1 marks a value never set while 0 remains
     * available as a real value.
     */
    private int isSelectedPub = -1;

    /**
     * Unlike isSelectedPub, this has no initializer and reads 0 until set.
     */
    private int viewCheckBox;
    private int IsRel;
    private String NotRelReason;
    private String ShareName;
    private int RegManNM;
    /**
     * A single String, not a list; any splitting into separate IDs happens outside this class.
     */
    private String CourseIDList;
    private String ShareTime;
    private int CourseID;
    public int getCourseFrameCount() {
        return CourseFrameCount;
    }

    public void setCourseFrameCount(int courseFrameCount) {
        CourseFrameCount = courseFrameCount;
    }
    public int getisSelectedPub() {
        return isSelectedPub;
    }

    public void setisSelectedPub(int isSelectedPub) {
        this.isSelectedPub = isSelectedPub;
    }
    public int getviewCheckBox() {
        return viewCheckBox;
    }

    public void setviewCheckBox(int viewCheckBox) {
        this.viewCheckBox = viewCheckBox;
    }
    public int getIsRel() {
        return IsRel;
    }

    /**
     * The parameter isRel differs from the field IsRel only in case, so the assignment writes the
     * field without needing this.
     */
    public void setIsRel(int isRel) {
        IsRel = isRel;
    }
    public String getShareTime() {
        return ShareTime;
    }

    public void setShareTime(String shareTime) {
        ShareTime = shareTime;
    }
    public int getCourseID() {
        return CourseID;
    }

    public void setCourseID(int courseID) {
        CourseID = courseID;
    }
    public int getRegManNM() {
        return RegManNM;
    }

    public void setRegManNM(int regManNM) {
        RegManNM = regManNM;
    }
    public String getNotRelReason() {
        return NotRelReason;
    }

    public void setNotRelReason(String notRelReason) {
        NotRelReason = notRelReason;
    }
    public String getCourseIDList() {
        return CourseIDList;
    }

    public void setCourseIDList(String courseIDList) {
        CourseIDList = courseIDList;
    }
    public String getShareName() {
        return ShareName;
    }

    public void setShareName(String shareName) {
        ShareName = shareName;
    }

    public String getBgImg() {
        return BgImg;
    }

    public void setBgImg(String BgImg) {
        this.BgImg = BgImg;
    }
    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String CourseName) {
        this.CourseName = CourseName;
    }
    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }
}
