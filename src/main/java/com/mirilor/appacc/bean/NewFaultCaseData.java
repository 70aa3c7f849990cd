/*
 * Holds an int status in message, a text in messageDetail, and messagemodel as a plain String,
 * unlike the object and list forms in LoginData and MineStudyData; accessors do no checks.
 */
package com.mirilor.appacc.bean;

public class NewFaultCaseData {

    private int message;
    private String messageDetail;
    private String messagemodel;

    public String getMessagemodel() {
        return messagemodel;
    }

    public void setMessagemodel(String messagemodel) {
        this.messagemodel = messagemodel;
    }

    public String getMessageDetail() {
        return messageDetail;
    }

    public void setMessageDetail(String messageDetail) {
        this.messageDetail = messageDetail;
    }

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }
}
