/*
 * Maps one entry of the favourites list: the folder's ID, Title and Range, a cover address,
 * CollectionCount and the creator's FAdd fields. It also holds two client-side fields for a
 * checkbox row. Nothing here parses values; FAddDateTime stays in the ISO-like text the sample
 * shows, with a T and milliseconds.
 */
package com.mirilor.appacc.bean;

/**
 * 我的收藏
 */
public class CollectModelData {
    /**
     * ID : 1
     * CollectionCount : 1
     * CoursePhoto : 封面图片地址
     * FAddDateTime : 2022-08-22T17:36:27.523
     * FAddUserID : 创建人学号
     * FAddUserName : 超级管理员
     * FAddUsn : 1
     * Range : 北京
     * Title : 北京欢迎你
     */

    private int ID;
    private int CollectionCount;
    private String CoursePhoto;
    private String FAddDateTime;
    private String FAddUserID;
    private String FAddUserName;
    /**
     * FAddUsn is kept as text, even though the sample value is 1.
     */
    private String FAddUsn;
    private String Range;
    private String Title;
    /**
     * A plain int, so it is 0 (hidden, per its comment) until set.
     */
    private int record_int;//0:不显示；1显示
    /**
     * No initializer, so this is null, not false, until setRecord_boo runs; unboxing
     * getRecord_boo() before then throws NullPointerException.
     */
    private Boolean record_boo;//false复选框没有选中；true复选框选中

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getCollectionCount() {
        return CollectionCount;
    }

    public void setCollectionCount(int collectionCount) {
        CollectionCount = collectionCount;
    }

    public String getCoursePhoto() {
        return CoursePhoto;
    }

    public void setCoursePhoto(String coursePhoto) {
        CoursePhoto = coursePhoto;
    }

    public String getFAddDateTime() {
        return FAddDateTime;
    }

    public void setFAddDateTime(String FAddDateTime) {
        this.FAddDateTime = FAddDateTime;
    }

    public String getFAddUserID() {
        return FAddUserID;
    }

    public void setFAddUserID(String FAddUserID) {
        this.FAddUserID = FAddUserID;
    }

    public String getFAddUserName() {
        return FAddUserName;
    }

    public void setFAddUserName(String FAddUserName) {
        this.FAddUserName = FAddUserName;
    }

    public String getFAddUsn() {
        return FAddUsn;
    }

    public void setFAddUsn(String FAddUsn) {
        this.FAddUsn = FAddUsn;
    }

    public String getRange() {
        return Range;
    }

    public void setRange(String Range) {
        this.Range = Range;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public int getRecord_int() {
        return record_int;
    }

    public void setRecord_int(int record_int) {
        this.record_int = record_int;
    }

    public Boolean getRecord_boo() {
        return record_boo;
    }

    public void setRecord_boo(Boolean record_boo) {
        this.record_boo = record_boo;
    }
}
