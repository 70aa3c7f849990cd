/*
 * Holds a reply payload in three levels: an outer wrapper with an int code, a detail string and a
 * list of MessagemodelBean entries, each of which carries its own list of ReplyListBean entries.
 * Every class here only stores and returns values, and nothing is computed, validated or copied,
 * so getters hand back the same list objects the setters received. Only the two nested beans
 * implement Serializable, so an entry and its replies can be serialized without the outer wrapper.
 */
package com.mirilor.appacc.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Not Serializable itself, unlike its nested beans; when never set, message reads as 0 and
 * messageDetail and messagemodel read as null.
 */
public class KnowDetailListData {

    private int message;
    private String messageDetail;
    /**
     * Nothing initializes this list and setMessagemodel accepts null, so callers need a null check
     * before iterating.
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

    /**
     * Returns the live list reference, so adding or removing entries through it changes what this
     * object holds.
     */
    public List<MessagemodelBean> getMessagemodel() {
        return messagemodel;
    }

    public void setMessagemodel(List<MessagemodelBean> messagemodel) {
        this.messagemodel = messagemodel;
    }

    /**
     * Static nested, so an instance needs no enclosing KnowDetailListData, and serializing one
     * does not pull in the wrapper. No serialVersionUID is declared, so the JVM derives one from
     * the class shape; adding, removing or retyping a field makes earlier serialized forms fail
     * with InvalidClassException.
     */
    public static class MessagemodelBean implements Serializable{

        /**
         * Int fields like this one default to 0 when never set, so a missing value cannot be told
         * apart from an explicit 0.
         */
        private int AnswerAdopt;
        private String AnswerDate;
        private String AnswerDetailed;
        private int AnswerId;
        private String AnswerImg;
        private String AnswerName;
        private String AnswerUserImg;
        private int AnswerUsn;
        private int IsAdopt;
        private int IsDelAns;
        private String KnowYuanImg;
        private int Know_Id;
        private int Zambia;
        /**
         * Held as a String while AnswerUsn is an int, so comparing the two needs a conversion by
         * the caller, for example the String "7" to the int 7.
         */
        private String ZambiaUsn;
        private int replynum;
        /**
         * Serializing this bean also serializes this list, so the List implementation assigned
         * must itself be serializable; its ReplyListBean elements already are. replynum is stored
         * separately and never checked against this list's size, so replynum 3 with a list of 2
         * entries is accepted as is.
         */
        private List<ReplyListBean> ReplyList;

        public int getAnswerAdopt() {
            return AnswerAdopt;
        }

        public void setAnswerAdopt(int AnswerAdopt) {
            this.AnswerAdopt = AnswerAdopt;
        }

        public String getAnswerDate() {
            return AnswerDate;
        }

        public void setAnswerDate(String AnswerDate) {
            this.AnswerDate = AnswerDate;
        }

        public String getAnswerDetailed() {
            return AnswerDetailed;
        }

        public void setAnswerDetailed(String AnswerDetailed) {
            this.AnswerDetailed = AnswerDetailed;
        }

        public int getAnswerId() {
            return AnswerId;
        }

        public void setAnswerId(int AnswerId) {
            this.AnswerId = AnswerId;
        }

        public String getAnswerImg() {
            return AnswerImg;
        }

        public void setAnswerImg(String AnswerImg) {
            this.AnswerImg = AnswerImg;
        }

        public String getAnswerName() {
            return AnswerName;
        }

        public void setAnswerName(String AnswerName) {
            this.AnswerName = AnswerName;
        }

        public String getAnswerUserImg() {
            return AnswerUserImg;
        }

        public void setAnswerUserImg(String AnswerUserImg) {
            this.AnswerUserImg = AnswerUserImg;
        }

        public int getAnswerUsn() {
            return AnswerUsn;
        }

        public void setAnswerUsn(int AnswerUsn) {
            this.AnswerUsn = AnswerUsn;
        }

        public int getIsAdopt() {
            return IsAdopt;
        }

        public void setIsAdopt(int IsAdopt) {
            this.IsAdopt = IsAdopt;
        }

        public int getIsDelAns() {
            return IsDelAns;
        }

        public void setIsDelAns(int IsDelAns) {
            this.IsDelAns = IsDelAns;
        }

        public String getKnowYuanImg() {
            return KnowYuanImg;
        }

        public void setKnowYuanImg(String KnowYuanImg) {
            this.KnowYuanImg = KnowYuanImg;
        }

        public int getKnow_Id() {
            return Know_Id;
        }

        public void setKnow_Id(int Know_Id) {
            this.Know_Id = Know_Id;
        }

        public int getZambia() {
            return Zambia;
        }

        public void setZambia(int Zambia) {
            this.Zambia = Zambia;
        }

        public String getZambiaUsn() {
            return ZambiaUsn;
        }

        public void setZambiaUsn(String ZambiaUsn) {
            this.ZambiaUsn = ZambiaUsn;
        }

        public int getReplynum() {
            return replynum;
        }

        public void setReplynum(int replynum) {
            this.replynum = replynum;
        }

        /**
         * Returns the stored list itself, or null if setReplyList was never called.
         */
        public List<ReplyListBean> getReplyList() {
            return ReplyList;
        }

        public void setReplyList(List<ReplyListBean> ReplyList) {
            this.ReplyList = ReplyList;
        }

        /**
         * Also static and Serializable with no declared serialVersionUID, so the same rule on
         * changing fields applies. Answer_Id is a plain int, and nothing ties it to the enclosing
         * bean's AnswerId.
         */
        public static class ReplyListBean implements Serializable{

            private int Answer_Id;
            private int IsDelReply;
            private String ReplyDate;
            private String ReplyDetial;
            private int ReplyId;
            private String ReplyName;
            private String ReplyUserImg;
            private int ReplyUsn;
            private int pan;

            public int getAnswer_Id() {
                return Answer_Id;
            }

            public void setAnswer_Id(int Answer_Id) {
                this.Answer_Id = Answer_Id;
            }

            public int getIsDelReply() {
                return IsDelReply;
            }

            public void setIsDelReply(int IsDelReply) {
                this.IsDelReply = IsDelReply;
            }

            public String getReplyDate() {
                return ReplyDate;
            }

            public void setReplyDate(String ReplyDate) {
                this.ReplyDate = ReplyDate;
            }

            public String getReplyDetial() {
                return ReplyDetial;
            }

            public void setReplyDetial(String ReplyDetial) {
                this.ReplyDetial = ReplyDetial;
            }

            public int getReplyId() {
                return ReplyId;
            }

            public void setReplyId(int ReplyId) {
                this.ReplyId = ReplyId;
            }

            public String getReplyName() {
                return ReplyName;
            }

            public void setReplyName(String ReplyName) {
                this.ReplyName = ReplyName;
            }

            public String getReplyUserImg() {
                return ReplyUserImg;
            }

            public void setReplyUserImg(String ReplyUserImg) {
                this.ReplyUserImg = ReplyUserImg;
            }

            public int getReplyUsn() {
                return ReplyUsn;
            }

            public void setReplyUsn(int ReplyUsn) {
                this.ReplyUsn = ReplyUsn;
            }

            public int getPan() {
                return pan;
            }

            public void setPan(int pan) {
                this.pan = pan;
            }
        }
    }
}
