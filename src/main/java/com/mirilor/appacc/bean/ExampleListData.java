/*
 * Holds a result envelope made of an integer status code, a detail string and a list of item
 * records. Each item is a MessagemodelBean with identity, title, counter, author and approval
 * fields. Every member is a plain field with a matching getter and setter, so the class does no
 * checking, copying or conversion: whatever is set is what is read back. Fields left unset keep
 * Java defaults, which is 0 for the numbers and null for the strings and the list.
 */
package com.mirilor.appacc.bean;

import java.util.List;

public class ExampleListData {

    private int message;
    private String messageDetail;
    /**
     * Stays null until setMessagemodel is called, so code that iterates it needs a null check; a
     * missing list and an empty list are two different states here.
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
        // Stores the caller's list reference itself, so later adds or removes on that list show up
        // through getMessagemodel.
        this.messagemodel = messagemodel;
    }

    /**
     * One item of the list; being static, it can be created without an ExampleListData instance.
     */
    public static class MessagemodelBean {

        private int FID;
        private String FNumber;
        private String FTitle;
        private int FTop;
        private int FBrowseCount;
        /**
         * Typed double while FID and the other numeric fields are int, so storing it in an int
         * needs a cast; (int) 42.0 gives 42, and (int) 42.7 also gives 42 because the fraction is
         * dropped.
         */
        private double FAddUserUsn;
        private String FAddUserID;
        private String FAddUserName;
        private String FAddTime;
        private String FUserPhoto;
        private int FApprovalStatus;
        private String FCaseType;

        public String getFCaseType() {
            return FCaseType;
        }

        public void setFCaseType(String FCaseType) {
            this.FCaseType = FCaseType;
        }

        public int getFID() {
            return FID;
        }

        public void setFID(int FID) {
            this.FID = FID;
        }

        public String getFNumber() {
            return FNumber;
        }

        public void setFNumber(String FNumber) {
            this.FNumber = FNumber;
        }

        public String getFTitle() {
            return FTitle;
        }

        public void setFTitle(String FTitle) {
            this.FTitle = FTitle;
        }

        public int getFTop() {
            return FTop;
        }

        public void setFTop(int FTop) {
            this.FTop = FTop;
        }

        public int getFBrowseCount() {
            return FBrowseCount;
        }

        public void setFBrowseCount(int FBrowseCount) {
            this.FBrowseCount = FBrowseCount;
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

        public String getFUserPhoto() {
            return FUserPhoto;
        }

        public void setFUserPhoto(String FUserPhoto) {
            this.FUserPhoto = FUserPhoto;
        }

        public int getFApprovalStatus() {
            return FApprovalStatus;
        }

        public void setFApprovalStatus(int FApprovalStatus) {
            this.FApprovalStatus = FApprovalStatus;
        }
    }
}
