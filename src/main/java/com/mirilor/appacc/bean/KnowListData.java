/*
 * Wraps a list of question summaries in the same envelope used by the other Know classes: an int
 * code, a detail string and a list. Each MessagemodelBean is a flat record of ints and Strings
 * with plain accessors, so values pass through unchanged and nothing is derived or validated.
 * Neither class implements Serializable.
 */
package com.mirilor.appacc.bean;

import java.util.List;

public class KnowListData {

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
     * The returned list is the stored one, not a copy, so changes made through it are seen by
     * every holder of this object.
     */
    public List<MessagemodelBean> getMessagemodel() {
        return messagemodel;
    }

    public void setMessagemodel(List<MessagemodelBean> messagemodel) {
        this.messagemodel = messagemodel;
    }

    /**
     * Unlike KnowDetailNewData.MessagemodelBean, it has no KnowApproveReason field and holds
     * QuestionUsn as an int.
     */
    public static class MessagemodelBean {

        /**
         * Anscount and KnowViews are plain stored counts; nothing here increments them, so they
         * hold only the last value set.
         */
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
        /**
         * As an int it defaults to 0 when unset and has no absent state apart from 0, whereas the
         * String QuestionUsn in KnowDetailNewData can be null.
         */
        private int QuestionUsn;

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

        public int getQuestionUsn() {
            return QuestionUsn;
        }

        public void setQuestionUsn(int QuestionUsn) {
            this.QuestionUsn = QuestionUsn;
        }
    }
}
