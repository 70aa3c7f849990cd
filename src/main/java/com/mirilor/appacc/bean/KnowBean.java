/*
 * Holds one knowledge entry entirely as strings: id, title, body, question date and question
 * fields, approve and view counts, answer count and two image values. Each field has a plain
 * getter and setter with no checks, and a fixed serialVersionUID marks the serialized form.
 */
package com.mirilor.appacc.bean;

import java.io.Serializable;

public class KnowBean implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private String KnowId;
	
	private String KnowTitle;
	
	private String KnowDetailed;
	
	private String QuestionDate;
	
	private String QuestionUsn;
	
	private String QuestionName;
	
	public String getQuestionName() {
		return QuestionName;
	}
	
	/**
	 * The parameter differs from the field only in the case of its first letter, and Java names
	 * are case-sensitive, so the bare assignment writes the field without this; the other setters
	 * here rely on the same rule.
	 */
	public void setQuestionName(String questionName) {
		QuestionName = questionName;
	}
	
	public String getQuestionUserImg() {
		return QuestionUserImg;
	}
	
	public void setQuestionUserImg(String questionUserImg) {
		QuestionUserImg = questionUserImg;
	}
	
	private String QuestionUserImg;

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getKnowId() {
		return KnowId;
	}

	public void setKnowId(String knowId) {
		KnowId = knowId;
	}

	public String getKnowTitle() {
		return KnowTitle;
	}

	public void setKnowTitle(String knowTitle) {
		KnowTitle = knowTitle;
	}

	public String getKnowDetailed() {
		return KnowDetailed;
	}

	public void setKnowDetailed(String knowDetailed) {
		KnowDetailed = knowDetailed;
	}

	public String getQuestionDate() {
		return QuestionDate;
	}

	public void setQuestionDate(String questionDate) {
		QuestionDate = questionDate;
	}

	public String getQuestionUsn() {
		return QuestionUsn;
	}

	public void setQuestionUsn(String questionUsn) {
		QuestionUsn = questionUsn;
	}

	public String getKnowApprove() {
		return KnowApprove;
	}

	public void setKnowApprove(String knowApprove) {
		KnowApprove = knowApprove;
	}

	public String getKnowViews() {
		return KnowViews;
	}

	public void setKnowViews(String knowViews) {
		KnowViews = knowViews;
	}

	public String getAnscount() {
		return Anscount;
	}

	public void setAnscount(String anscount) {
		Anscount = anscount;
	}

	public String getKnowImg() {
		return KnowImg;
	}

	public void setKnowImg(String knowImg) {
		KnowImg = knowImg;
	}

	public String getKnowYuanImg() {
		return KnowYuanImg;
	}

	public void setKnowYuanImg(String knowYuanImg) {
		KnowYuanImg = knowYuanImg;
	}

	private String KnowApprove;

	/**
	 * Counts such as this one and Anscount are held as String, so any arithmetic or numeric
	 * sorting needs parsing first, and that parsing must handle null or non-numeric text.
	 */
	private String KnowViews;

	private String Anscount;

	
	private String KnowImg;
	
	private String KnowYuanImg;
	
	
	
}
