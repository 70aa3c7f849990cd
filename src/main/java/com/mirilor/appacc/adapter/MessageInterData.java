/*
 * Plain data holder for a message-center response: a numeric message value, a detail string and a
 * list of MessagemodelBean rows. Each row carries one notification's type, ids, title and content,
 * publish time, sender, training times and approval status. It has no logic of its own: every
 * getter and setter only reads or writes the matching field. The field names keep the exact
 * spelling of the keys in the sample block below, including upper case and underscores.
 */
package com.mirilor.appacc.adapter;

import java.util.List;

/**
 * 消息中心接口数据
 */

public class MessageInterData {

    /**
     * message : 1
     * messageDetail : MessageDetail
     * messagemodel : [{"TrainApplicationStartTime":"string","FType":0,"Row":0,
     * "IsBrowse":0,"INFORMATION_ID":0,"TITLE":"string","CONTENT":"string","NoticeMsg":
     * "string","PUB_TIME":"string","USER_ID":"string","USER_NAME":"string","FObjTypeID":
     * 0,"TrainStartTime":"string","TrainEndTime":"string","FApprovalStatus":0}]
     */

    private int message;
    /**
     * Detail text that goes with the numeric message value; it stays null until the setter is
     * called.
     */
    private String messageDetail;
    /**
     * The message rows. No list is created here, so getMessagemodel returns null until
     * setMessagemodel is called.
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
     * One message row. It is a static nested class, so it can be built without an outer
     * MessageInterData instance.
     */
    public static class MessagemodelBean {
        /**
         * TrainApplicationStartTime : string  注册时间
         * FType : 0 消息类型
         * INFORMATION_ID : 0  考试、公告ID
         * TITLE : string
         * CONTENT : string
         * NoticeMsg : string
         * PUB_TIME : string  发布时间
         * USER_ID : string
         * USER_NAME : string
         * TrainStartTime : string   培训开始时间
         * TrainEndTime : string    培训结束时间
         */

        private String TrainApplicationStartTime;
        /**
         * Numeric type code for the row. This class never interprets it; adapters or callers
         * decide how each value is shown.
         */
        private int FType;
        /**
         * Row value as received. Nothing here derives or checks it.
         */
        private int Row;
        /**
         * Browse flag, kept as an int rather than a boolean.
         */
        private int IsBrowse;
        private int INFORMATION_ID;
        private String TITLE;
        private String CONTENT;
        private String NoticeMsg;
        private String PUB_TIME;
        private String USER_ID;
        private String USER_NAME;
        /**
         * Numeric object-type code. It is stored as given and never interpreted in this class.
         */
        private int FObjTypeID;
        private String TrainStartTime;
        private String TrainEndTime;
        /**
         * Approval status code, kept as a plain int with no range check.
         */
        private int FApprovalStatus;

        public int getFType() {
            return FType;
        }

        public void setFType(int FType) {
            this.FType = FType;
        }

        public String getTrainApplicationStartTime() {
            return TrainApplicationStartTime;
        }



        public void setTrainApplicationStartTime(String TrainApplicationStartTime) {
            this.TrainApplicationStartTime = TrainApplicationStartTime;
        }

        public int getRow() {
            return Row;
        }

        /**
         * The parameter is lower case and the field is upper case, so a plain assignment reaches
         * the field without this.
         */
        public void setRow(int row) {
            Row = row;
        }

        public int getIsBrowse() {
            return IsBrowse;
        }

        /**
         * Same naming split as setRow: the lower-case parameter is written to the upper-case
         * field.
         */
        public void setIsBrowse(int isBrowse) {
            IsBrowse = isBrowse;
        }

        public int getINFORMATION_ID() {
            return INFORMATION_ID;
        }

        public void setINFORMATION_ID(int INFORMATION_ID) {
            this.INFORMATION_ID = INFORMATION_ID;
        }

        public String getTITLE() {
            return TITLE;
        }



        public void setTITLE(String TITLE) {
            this.TITLE = TITLE;
        }



        public String getCONTENT() {
            return CONTENT;
        }



        public void setCONTENT(String CONTENT) {
            this.CONTENT = CONTENT;
        }



        public String getNoticeMsg() {
            return NoticeMsg;
        }



        public void setNoticeMsg(String NoticeMsg) {
            this.NoticeMsg = NoticeMsg;
        }



        public String getPUB_TIME() {
            return PUB_TIME;
        }



        public void setPUB_TIME(String PUB_TIME) {
            this.PUB_TIME = PUB_TIME;
        }



        public String getUSER_ID() {
            return USER_ID;
        }



        public void setUSER_ID(String USER_ID) {
            this.USER_ID = USER_ID;
        }



        public String getUSER_NAME() {
            return USER_NAME;
        }



        public void setUSER_NAME(String USER_NAME) {
            this.USER_NAME = USER_NAME;
        }



        public int getFObjTypeID() {
            return FObjTypeID;
        }



        public void setFObjTypeID(int FObjTypeID) {
            this.FObjTypeID = FObjTypeID;
        }



        public String getTrainStartTime() {
            return TrainStartTime;
        }



        public void setTrainStartTime(String TrainStartTime) {
            this.TrainStartTime = TrainStartTime;
        }



        public String getTrainEndTime() {
            return TrainEndTime;
        }



        public void setTrainEndTime(String TrainEndTime) {
            this.TrainEndTime = TrainEndTime;
        }



        public int getFApprovalStatus() {
            return FApprovalStatus;
        }



        public void setFApprovalStatus(int FApprovalStatus) {
            this.FApprovalStatus = FApprovalStatus;
        }
    }
}
