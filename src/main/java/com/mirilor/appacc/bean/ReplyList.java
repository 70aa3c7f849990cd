/*
 * Describes a single reply, not a collection, holding its ids, text, author details, an Answer_Id,
 * a pan string and a deletion marker behind plain getters and setters. It is Serializable with a
 * fixed serialVersionUID.
 */
package com.mirilor.appacc.bean;

import java.io.Serializable;

public class ReplyList implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The int ids ReplyId, ReplyUsn and Answer_Id default to 0, so 0 also means never set.
     */
    private int ReplyId;
    private String ReplyDetial;
    /**
     * ReplyDate is kept as text; no format is parsed or checked here.
     */
    private String ReplyDate;
    private int ReplyUsn;
    private String ReplyName;
    private String ReplyUserImg;
    private int Answer_Id;
    private String pan;
    /**
     * IsDelReply is an int rather than a boolean, and this class defines no meaning for its
     * values.
     */
    private int IsDelReply;

    public int getReplyId() {
        return ReplyId;
    }

    public void setReplyId(int replyId) {
        this.ReplyId = replyId;
    }

    public String getReplyDetial() {
        return ReplyDetial;
    }

    public void setReplyDetial(String replyDetial) {
        this.ReplyDetial = replyDetial;
    }

    public String getReplyDate() {
        return ReplyDate;
    }

    public void setReplyDate(String replyDate) {
        this.ReplyDate = replyDate;
    }

    public int getReplyUsn() {
        return ReplyUsn;
    }

    public void setReplyUsn(int replyUsn) {
        this.ReplyUsn = replyUsn;
    }

    public String getReplyName() {
        return ReplyName;
    }

    public void setReplyName(String replyName) {
        this.ReplyName = replyName;
    }

    public String getReplyUserImg() {
        return ReplyUserImg;
    }

    public void setReplyUserImg(String replyUserImg) {
        this.ReplyUserImg = replyUserImg;
    }

    public int getAnswer_Id() {
        return Answer_Id;
    }

    public void setAnswer_Id(int answer_Id) {
        this.Answer_Id = answer_Id;
    }

    public String getPan() {
        return pan;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public int getIsDelReply() {
        return IsDelReply;
    }

    /**
     * The parameter has the same name as the field, so this. is needed for the assignment to reach
     * the field.
     */
    public void setIsDelReply(int IsDelReply) {
        this.IsDelReply = IsDelReply;
    }
}
