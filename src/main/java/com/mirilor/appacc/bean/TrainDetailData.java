/*
 * Holds a list of training-type records as plain data. The wrapper carries an integer status, a
 * text detail and a List of MessagemodelBean entries. Each entry has an id, album id, number,
 * name, photo address, status, remark, and add and update audit fields. Values only pass in
 * through setters and out through getters, with no validation or conversion. Unset ints read 0,
 * unset doubles 0.0, and unset Strings and the list null.
 */
package com.mirilor.appacc.bean;

import java.util.List;

public class TrainDetailData {

    private int message;
    private String messageDetail;
    /**
     * Holds many entries, unlike TrainClassDetailData, where messagemodel is a single object;
     * getMessagemodel returns this same list reference.
     */
    private List<MessagemodelBean> messagemodel;

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }

    public String getMessageDetail() {
        return messageDetail;
    }

    public void setMessageDetail(String messageDetail) {
        this.messageDetail = messageDetail;
    }

    public List<MessagemodelBean> getMessagemodel() {
        return messagemodel;
    }

    public void setMessagemodel(List<MessagemodelBean> messagemodel) {
        this.messagemodel = messagemodel;
    }

    /**
     * Every field uses an F prefix and starts with a capital letter; each accessor is get or set
     * followed by the field name unchanged.
     */
    public static class MessagemodelBean {

        // id
        private int FID;
        /**
         * Integer reference with no check that it points at any existing record; it reads 0 when
         * unset.
         */
        private int FAlbumID;
        // 培训类型编号
        private String FNumber;
        // 培训类型
        private String FName;
        // 图片地址
        private String FPhotoUrl;
        /**
         * Raw int status; no allowed values are defined or checked here.
         */
        private int FStatus;
        private String FRemark;
        /**
         * The audit fields come in add and update sets of the same shape: a double, an id String,
         * a name String and a time String.
         */
        private double FAddUserUsn;
        private String FAddUserID;
        private String FAddUserName;
        /**
         * Times stay as unparsed Strings, so any comparison needs parsing by the caller.
         */
        private String FAddTime;
        private double FUpdateUserUsn;
        private String FUpdateUserID;
        private String FUpdateUserName;
        private String FUpdateTime;

        public int getFID() {
            return FID;
        }

        public void setFID(int FID) {
            this.FID = FID;
        }

        public int getFAlbumID() {
            return FAlbumID;
        }

        public void setFAlbumID(int FAlbumID) {
            this.FAlbumID = FAlbumID;
        }

        public String getFNumber() {
            return FNumber;
        }

        public void setFNumber(String FNumber) {
            this.FNumber = FNumber;
        }

        public String getFName() {
            return FName;
        }

        public void setFName(String FName) {
            this.FName = FName;
        }

        /**
         * Returns the address text as stored; no URL parsing or checking happens here.
         */
        public String getFPhotoUrl() {
            return FPhotoUrl;
        }

        public void setFPhotoUrl(String FPhotoUrl) {
            this.FPhotoUrl = FPhotoUrl;
        }

        public int getFStatus() {
            return FStatus;
        }

        public void setFStatus(int FStatus) {
            this.FStatus = FStatus;
        }

        public String getFRemark() {
            return FRemark;
        }

        public void setFRemark(String FRemark) {
            this.FRemark = FRemark;
        }

        public double getFAddUserUsn() {
            return FAddUserUsn;
        }

        public void setFAddUserUsn(double FAddUserUsn) {
            this.FAddUserUsn = FAddUserUsn;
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

        public String getFAddTime() {
            return FAddTime;
        }

        public void setFAddTime(String FAddTime) {
            this.FAddTime = FAddTime;
        }

        public double getFUpdateUserUsn() {
            return FUpdateUserUsn;
        }

        public void setFUpdateUserUsn(double FUpdateUserUsn) {
            this.FUpdateUserUsn = FUpdateUserUsn;
        }

        public String getFUpdateUserID() {
            return FUpdateUserID;
        }

        public void setFUpdateUserID(String FUpdateUserID) {
            this.FUpdateUserID = FUpdateUserID;
        }

        public String getFUpdateUserName() {
            return FUpdateUserName;
        }

        public void setFUpdateUserName(String FUpdateUserName) {
            this.FUpdateUserName = FUpdateUserName;
        }

        public String getFUpdateTime() {
            return FUpdateTime;
        }

        public void setFUpdateTime(String FUpdateTime) {
            this.FUpdateTime = FUpdateTime;
        }
    }
}
