/*
 * Generic reply envelope: an int message, a text messageDetail, and a messagemodel payload whose
 * type the caller fixes through T, for example a list or a single bean.
 */
package com.mirilor.appacc.bean;

public class CodeData<T> {

    private T messagemodel;
    private String messageDetail;
    private int message;

    public T getMessagemodel() {
        return messagemodel;
    }

    public void setMessagemodel(T messagemodel) {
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
