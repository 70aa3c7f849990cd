/*
 * Models a response envelope: an int status in message, a text messageDetail and a list of
 * per-course records in messagemodel. The outer and nested classes hold only fields and plain
 * accessors, with no validation or derived values. Records mix int fields, such as COURSE_ID and
 * Rows, with String fields, such as ExamScore and score, which callers must parse themselves.
 */
package com.mirilor.appacc.bean;

import java.util.List;

public class ScoreRecordData {
	/**
	 * Primitive int, so it reads 0 when never set rather than null.
	 */
	private int message;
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
	 * Declared after its accessors; Java allows this, and the getter and setter above refer to
	 * this field.
	 */
	private String messageDetail;
	public List<MessagemodelBean> getMessagemodel() {
		return messagemodel;
	}
	public void setMessagemodel(List<MessagemodelBean> messagemodel) {
		this.messagemodel = messagemodel;
	}
	/**
	 * Static nested class, so a record can be built without an instance of the outer envelope.
	 */
	public static class MessagemodelBean {
		private String BROWSE_FIRST_TIME;
		private String BROWSE_LAST_TIME;
		private String BROWSE_PERCENT;
		/**
		 * The int fields in this record default to 0 when unset, which cannot be told apart from a
		 * real 0.
		 */
		private int COURSE_ID;
		private String COURSE_NAME;
		private String ExamScore;
		private int Rows;
		private String TrainingResult;

		private int isexam;
		private String fin_time;
		private String score;
		public int getRows() {
			return Rows;
		}
		public void setRows(int rows) {
			Rows = rows;
		}
		public int getCOURSE_ID() {
			return COURSE_ID;
		}
		public void setCOURSE_ID(int cOURSE_ID) {
			COURSE_ID = cOURSE_ID;
		}
		public String getCOURSE_NAME() {
			return COURSE_NAME;
		}
		public void setCOURSE_NAME(String cOURSE_NAME) {
			COURSE_NAME = cOURSE_NAME;
		}
		public String getBROWSE_PERCENT() {
			return BROWSE_PERCENT;
		}
		public void setBROWSE_PERCENT(String bROWSE_PERCENT) {
			BROWSE_PERCENT = bROWSE_PERCENT;
		}
		public String getBROWSE_FIRST_TIME() {
			return BROWSE_FIRST_TIME;
		}
		public void setBROWSE_FIRST_TIME(String bROWSE_FIRST_TIME) {
			BROWSE_FIRST_TIME = bROWSE_FIRST_TIME;
		}
		public String getBROWSE_LAST_TIME() {
			return BROWSE_LAST_TIME;
		}
		public void setBROWSE_LAST_TIME(String bROWSE_LAST_TIME) {
			BROWSE_LAST_TIME = bROWSE_LAST_TIME;
		}
		public String getExamScore() {
			return ExamScore;
		}
		public void setExamScore(String examScore) {
			ExamScore = examScore;
		}
		public String getTrainingResult() {
			return TrainingResult;
		}
		public void setTrainingResult(String trainingResult) {
			TrainingResult = trainingResult;
		}
		public int getIsexam() {
			return isexam;
		}
		public void setIsexam(int isexam) {
			this.isexam = isexam;
		}
		public String getFin_time() {
			return fin_time;
		}
		public void setFin_time(String fin_time) {
			this.fin_time = fin_time;
		}
		public String getScore() {
			return score;
		}
		public void setScore(String score) {
			this.score = score;
		}
	}
}
