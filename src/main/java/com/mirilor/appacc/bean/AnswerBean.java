/*
 * Serializable holder for one answer and its metadata. Every scalar is a string, and the type
 * parameter fixes the element type of the reply list. The bean never parses or validates anything.
 */
package com.mirilor.appacc.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * T is the reply element type chosen where the bean is used; the bean places no bound on it.
 */
public class AnswerBean<T> implements Serializable {
	private static final long serialVersionUID = 1L;

	private String AnswerId;
	private String AnswerUsn;
	private String AnswerName;
	private String AnswerDetailed;
	private String AnswerAdopt;
	private String AnswerUserImg;
	private String AnswerDate;
	private String Know_Id;
	private String Zambia;
	private String replynum;
	/**
	 * Flag held as text, not a boolean, so comparisons against it must use string equality.
	 */
	private String IsDelAns;// 0/1
	private String AnswerImg;
	/**
	 * Stored as a string next to AnswerAdopt; the bean does not relate the two.
	 */
	private String IsAdopt;// 0/1
	private String ZambiaUsn;// 点赞人id
	private String KnowYuanImg;
	/**
	 * Stays null until set. The getter hands out this same list object, so edits through it change
	 * the bean.
	 */
	private ArrayList<T> ReplyList;

	public String getAnswerUserImg() {
		return AnswerUserImg;
	}

	public void setAnswerUserImg(String answerUserImg) {
		AnswerUserImg = answerUserImg;
	}

	public String getAnswerName() {
		return AnswerName;
	}

	public void setAnswerName(String answerName) {
		AnswerName = answerName;
	}

	public String getAnswerAdopt() {
		return AnswerAdopt;
	}

	public void setAnswerAdopt(String answerAdopt) {
		AnswerAdopt = answerAdopt;
	}

	public String getKnow_Id() {
		return Know_Id;
	}

	public void setKnow_Id(String know_Id) {
		Know_Id = know_Id;
	}

	public String getZambiaUsn() {
		return ZambiaUsn;
	}

	public void setZambiaUsn(String zambiaUsn) {
		ZambiaUsn = zambiaUsn;
	}

	public String getAnswerDetailed() {
		return AnswerDetailed;
	}

	public void setAnswerDetailed(String answerDetailed) {
		AnswerDetailed = answerDetailed;
	}

	public String getAnswerDate() {
		return AnswerDate;
	}

	public void setAnswerDate(String answerDate) {
		AnswerDate = answerDate;
	}

	public String getAnswerUsn() {
		return AnswerUsn;
	}

	public void setAnswerUsn(String answerUsn) {
		AnswerUsn = answerUsn;
	}

	public String getZambia() {
		return Zambia;
	}

	public void setZambia(String zambia) {
		Zambia = zambia;
	}

	public String getAnswerId() {
		return AnswerId;
	}

	public void setAnswerId(String answerId) {
		AnswerId = answerId;
	}

	/**
	 * The reply count is kept apart from ReplyList, and nothing here keeps the two in step.
	 */
	public String getReplynum() {
		return replynum;
	}

	public void setReplynum(String replynum) {
		this.replynum = replynum;
	}

	public String getAnswerImg() {
		return AnswerImg;
	}

	public void setAnswerImg(String answerImg) {
		AnswerImg = answerImg;
	}

	public String getIsAdopt() {
		return IsAdopt;
	}

	public void setIsAdopt(String isAdopt) {
		IsAdopt = isAdopt;
	}

	public String getIsDelAns() {
		return IsDelAns;
	}

	public void setIsDelAns(String isDelAns) {
		IsDelAns = isDelAns;
	}

	public ArrayList<T> getReplyList() {
		return ReplyList;
	}

	public void setReplyList(ArrayList<T> replyList) {
		ReplyList = replyList;
	}

	public String getKnowYuanImg() {
		return KnowYuanImg;
	}

	public void setKnowYuanImg(String knowYuanImg) {
		KnowYuanImg = knowYuanImg;
	}

	/**
	 * Static accessor for the constant 1L; it is the same for every instance and does not depend
	 * on the fields.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
