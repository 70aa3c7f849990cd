/*
 * Serializable record of a live item with an id, a number, a title and start, end and watch times,
 * all stored as Strings.
 */
package com.mirilor.appacc.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing which fields exist or their types changes the
 * derived one, and older serialized instances then fail to load.
 */
public class LiveResuBean implements Serializable {
    /**
     * Times are kept as the Strings given, so any comparison or duration, such as end minus start,
     * needs parsing by the caller.
     */
    private String FEndTime; //结束时间
    private String FID; // ID
    private String FNumber; // 编号
    private String FStartTime; //开始时间
    private String FTitle; //标题
    private String FWatchTime; //观看时间


    public String getFEndTime() {
        return FEndTime;
    }

    public void setFEndTime(String FEndTime) {
        this.FEndTime = FEndTime;
    }

    public String getFID() {
        return FID;
    }

    public void setFID(String FID) {
        this.FID = FID;
    }

    public String getFNumber() {
        return FNumber;
    }

    public void setFNumber(String FNumber) {
        this.FNumber = FNumber;
    }

    public String getFStartTime() {
        return FStartTime;
    }

    public void setFStartTime(String FStartTime) {
        this.FStartTime = FStartTime;
    }

    public String getFTitle() {
        return FTitle;
    }

    public void setFTitle(String FTitle) {
        this.FTitle = FTitle;
    }

    public String getFWatchTime() {
        return FWatchTime;
    }

    public void setFWatchTime(String FWatchTime) {
        this.FWatchTime = FWatchTime;
    }
}
