/*
 * Describes a response whose messagemodel is a list of question entries, each holding title, body
 * text, image strings, a label, counters and asker details. The wrapper and its nested bean only
 * store and return values, with no checks and no copies, and neither implements Serializable.
 * Unset ints read as 0, and unset Strings and the list read as null.
 */
package com.mirilor.appacc.bean;

import java.util.List;

public class KnowDetailNewData {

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

    /**
     * Returns the stored list directly; it stays null until setMessagemodel is given a list.
     */
    public List<MessagemodelBean> getMessagemodel() {
        return messagemodel;
    }

    public void setMessagemodel(List<MessagemodelBean> messagemodel) {
        this.messagemodel = messagemodel;
    }

    /**
     * Has the same fields as KnowListData.MessagemodelBean except for two differences: QuestionUsn
     * is a String here rather than an int, and KnowApproveReason exists only here. Copying between
     * the two beans therefore needs QuestionUsn parsed or formatted, for example the String "42"
     * to the int 42 and back.
     */
    public static class MessagemodelBean {

        private int Anscount;
        private int KnowApprove;
        private String KnowDetailed;
        private int KnowId;
        private String KnowImg;
        private String KnowTitle;
        private int KnowViews;
        private String KnowYuanImg;
        private int LabelId;
        private String LabelName;
        private String QuestionDate;
        private String QuestionName;
        private String QuestionUserImg;
        private String QuestionUsn;
        /**
         * Nullable text kept next to the int KnowApprove; nothing here ties the two, so a reason
         * can be set whatever the approve value is.
         */
        private String KnowApproveReason;

        public String getKnowApproveReason() {
            return KnowApproveReason;
        }

        /**
         * The parameter differs from the field only in the case of its first letter, so the
         * assignment without this. still writes the field.
         */
        public void setKnowApproveReason(String knowApproveReason) {
            KnowApproveReason = knowApproveReason;
        }

        public int getAnscount() {
            return Anscount;
        }

        public void setAnscount(int Anscount) {
            this.Anscount = Anscount;
        }

        public int getKnowApprove() {
            return KnowApprove;

        }

        public void setKnowApprove(int KnowApprove) {
            this.KnowApprove = KnowApprove;
        }

        public String getKnowDetailed() {
            return KnowDetailed;
        }

        public void setKnowDetailed(String KnowDetailed) {
            this.KnowDetailed = KnowDetailed;
        }

        public int getKnowId() {
            return KnowId;
        }

        public void setKnowId(int KnowId) {
            this.KnowId = KnowId;
        }

        public String getKnowImg() {
            return KnowImg;
        }

        public void setKnowImg(String KnowImg) {
            this.KnowImg = KnowImg;
        }

        public String getKnowTitle() {
            return KnowTitle;
        }

        public void setKnowTitle(String KnowTitle) {
            this.KnowTitle = KnowTitle;
        }

        public int getKnowViews() {
            return KnowViews;
        }

        public void setKnowViews(int KnowViews) {
            this.KnowViews = KnowViews;
        }

        public String getKnowYuanImg() {
            return KnowYuanImg;
        }

        public void setKnowYuanImg(String KnowYuanImg) {
            this.KnowYuanImg = KnowYuanImg;
        }

        public int getLabelId() {
            return LabelId;
        }

        public void setLabelId(int LabelId) {
            this.LabelId = LabelId;
        }

        public String getLabelName() {
            return LabelName;
        }

        public void setLabelName(String LabelName) {
            this.LabelName = LabelName;
        }

        public String getQuestionDate() {
            return QuestionDate;
        }

        public void setQuestionDate(String QuestionDate) {
            this.QuestionDate = QuestionDate;
        }

        public String getQuestionName() {
            return QuestionName;
        }

        public void setQuestionName(String QuestionName) {
            this.QuestionName = QuestionName;
        }

        public String getQuestionUserImg() {
            return QuestionUserImg;
        }

        public void setQuestionUserImg(String QuestionUserImg) {
            this.QuestionUserImg = QuestionUserImg;
        }

        public String getQuestionUsn() {
            return QuestionUsn;
        }

        public void setQuestionUsn(String QuestionUsn) {
            this.QuestionUsn = QuestionUsn;
        }
    }
}
