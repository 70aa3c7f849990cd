/*
 * Holds one training class record: id, name, status code and name, registration status, and four
 * time bounds for the class and its sign-up window. All times are Strings, so this class does no
 * parsing or ordering check; an end time earlier than its begin time is stored as given. It is
 * Serializable with no declared serialVersionUID, so the JVM derives one from the class shape.
 */
package com.mirilor.appacc.bean;

import java.io.Serializable;

public class NewTrainBean implements Serializable {

    private int trainClassId;
    private String trainClassName;
    private String trainBeginTime;
    private String trainEndTime;
    private String trainSignUpBeginTime;
    private String trainSignUpEndTime;
    /**
     * trainClassStatusCode and trainClassStatusName are set separately, and nothing keeps the name
     * matching the code.
     */
    private int trainClassStatusCode;
    private String trainClassStatusName;
    private int TrainRegistrationStatus;

    public int getTrainClassId() {
        return trainClassId;
    }

    public String getTrainBeginTime() {
        return trainBeginTime;
    }

    public void setTrainBeginTime(String trainBeginTime) {
        this.trainBeginTime = trainBeginTime;
    }

    public String getTrainEndTime() {
        return trainEndTime;
    }

    public void setTrainEndTime(String trainEndTime) {
        this.trainEndTime = trainEndTime;
    }

    public int getTrainRegistrationStatus() {
        return TrainRegistrationStatus;
    }

    /**
     * The parameter trainRegistrationStatus differs from the field TrainRegistrationStatus only in
     * case, so this assignment writes the field.
     */
    public void setTrainRegistrationStatus(int trainRegistrationStatus) {
        TrainRegistrationStatus = trainRegistrationStatus;
    }

    public void setTrainClassId(int trainClassId) {
        this.trainClassId = trainClassId;
    }

    public String getTrainClassName() {
        return trainClassName;
    }

    public void setTrainClassName(String trainClassName) {
        this.trainClassName = trainClassName;
    }

    public String getTrainSignUpBeginTime() {
        return trainSignUpBeginTime;
    }

    public void setTrainSignUpBeginTime(String trainSignUpBeginTime) {
        this.trainSignUpBeginTime = trainSignUpBeginTime;
    }

    public String getTrainSignUpEndTime() {
        return trainSignUpEndTime;
    }

    public void setTrainSignUpEndTime(String trainSignUpEndTime) {
        this.trainSignUpEndTime = trainSignUpEndTime;
    }

    public int getTrainClassStatusCode() {
        return trainClassStatusCode;
    }

    public void setTrainClassStatusCode(int trainClassStatusCode) {
        this.trainClassStatusCode = trainClassStatusCode;
    }

    public String getTrainClassStatusName() {
        return trainClassStatusName;
    }

    public void setTrainClassStatusName(String trainClassStatusName) {
        this.trainClassStatusName = trainClassStatusName;
    }
}
