package com.mirilor.appacc.bean;

import java.io.Serializable;

/**
 * Stores one report row: ids, product names, training number, times, project and name as strings,
 * plus one integer Score. Every accessor only reads or writes its own field. The class implements
 * Serializable without declaring serialVersionUID, so the JVM computes one from the class shape,
 * and adding or removing members changes that value.
 */
public class ReportBean implements Serializable {
    /**
     * Id is a String, so two ids must be compared with equals; == would compare references.
     */
    private String Id, FProjectDepth,FProductName,FProductDepthName;
    /**
     * Start and end times are plain strings, and nothing checks that the start comes before the
     * end.
     */
    private String TrainNumber,TrainStartTime,TrainEndTime;
    private String TrainProject,TrainName;
    /**
     * Score defaults to 0, which cannot be told apart from an actual score of 0.
     */
    private int Score;

    public String getFProductDepthName() {
        return FProductDepthName;
    }

    public void setFProductDepthName(String FProductDepthName) {
        this.FProductDepthName = FProductDepthName;
    }

    public String getFProductName() {
        return FProductName;
    }

    public void setFProductName(String FProductName) {
        this.FProductName = FProductName;
    }

    public String getFProjectDepth() {
        return FProjectDepth;
    }

    public void setFProjectDepth(String FProjectDepth) {
        this.FProjectDepth = FProjectDepth;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public int getScore() {
        return Score;
    }

    /**
     * The parameter and the field are both named Score, so this.Score is what writes the field.
     */
    public void setScore(int Score) {
        this.Score = Score;
    }

    public String getTrainEndTime() {
        return TrainEndTime;
    }

    public void setTrainEndTime(String TrainEndTime) {
        this.TrainEndTime = TrainEndTime;
    }

    public String getTrainName() {
        return TrainName;
    }

    public void setTrainName(String TrainName) {
        this.TrainName = TrainName;
    }

    public String getTrainNumber() {
        return TrainNumber;
    }

    public void setTrainNumber(String TrainNumber) {
        this.TrainNumber = TrainNumber;
    }

    public String getTrainProject() {
        return TrainProject;
    }

    public void setTrainProject(String TrainProject) {
        this.TrainProject = TrainProject;
    }

    public String getTrainStartTime() {
        return TrainStartTime;
    }

    public void setTrainStartTime(String TrainStartTime) {
        this.TrainStartTime = TrainStartTime;
    }
}
