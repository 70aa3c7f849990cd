/*
 * Holds a list of records whose fields all begin with F: a number, a name, a type, two int scores,
 * a product code and name, and who added and last updated each record and when. The wrapper and
 * nested bean only store and return values. Times and user IDs stay as Strings, so no parsing or
 * format check happens here, and neither class implements Serializable.
 */
package com.mirilor.appacc.bean;

import java.util.List;

public class KnowQuestionPlateData {

    private int message;
    private String messageDetail;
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

    public static class MessagemodelBean {

        /**
         * FAddTime and FUpdateTime are free-form Strings; String order matches time order only
         * when every value uses the same fixed-width format, so ordering them otherwise needs
         * parsing by the caller.
         */
        private String FAddTime;
        /**
         * FAddUserID and FUpdateUserID are Strings while the Usn fields are doubles, so comparing
         * an ID with a Usn needs a conversion by the caller.
         */
        private String FAddUserID;
        private String FAddUserName;
        /**
         * FAddUserUsn, FID and FUpdateUserUsn are doubles, which hold whole numbers exactly only
         * up to 9007199254740992 (2 to the 53rd); 9007199254740993, for example, is stored as
         * 9007199254740992.
         */
        private double FAddUserUsn;
        /**
         * Casting to long, as in (long) getFID(), drops any fractional part, so both 12.0 and 12.7
         * give 12.
         */
        private double FID;
        private String FName;
        private String FNumber;
        /**
         * The two scores and FType are ints that default to 0 when unset, the same as a stored 0.
         */
        private int FPostScore;
        private String FProduct;
        private String FProductName;
        private int FReplyScore;
        private int FType;
        private String FUpdateTime;
        private String FUpdateUserID;
        private String FUpdateUserName;
        private double FUpdateUserUsn;

        public double getFID() {
            return FID;
        }

        public void setFID(double FID) {
            this.FID = FID;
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

        public int getFType() {
            return FType;
        }

        public void setFType(int FType) {
            this.FType = FType;
        }

        public int getFPostScore() {
            return FPostScore;
        }

        public void setFPostScore(int FPostScore) {
            this.FPostScore = FPostScore;
        }

        public int getFReplyScore() {
            return FReplyScore;
        }

        public void setFReplyScore(int FReplyScore) {
            this.FReplyScore = FReplyScore;
        }

        public String getFProduct() {
            return FProduct;
        }

        public void setFProduct(String FProduct) {
            this.FProduct = FProduct;
        }

        public String getFProductName() {
            return FProductName;
        }

        public void setFProductName(String FProductName) {
            this.FProductName = FProductName;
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
