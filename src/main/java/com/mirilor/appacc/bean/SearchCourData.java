/*
 * Models a search response envelope: an int status in message, a text messageDetail, and a list of
 * result records in messagemodel. All classes here only store and return values through plain
 * accessors, with no parsing or validation. The nested record gathers several kinds of fields in
 * one flat class: course fields, question fields with Know and Question prefixes, and a further
 * group with Id, Title and Definition. A caller reads whichever group fits the result, and any
 * field not filled stays null for a String or 0 for an int.
 */
package com.mirilor.appacc.bean;

import java.util.List;

public class SearchCourData {
	/**
	 * A primitive int, so an envelope whose status was never set reads 0, not null.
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
	 * Declared below its accessors, which is legal in Java; the getter and setter above use this
	 * field.
	 */
	private String messageDetail;
	public List<MessagemodelBean> getMessagemodel() {
		return messagemodel;
	}
	public void setMessagemodel(List<MessagemodelBean> messagemodel) {
		this.messagemodel = messagemodel;
	}
	/**
	 * Static nested class, so records can be created on their own, without an outer SearchCourData
	 * instance.
	 */
	public static class MessagemodelBean {
		private String CourseCatalog;
		private String CourseCover;
		/**
		 * Course credit and hour are ints here, so a missing value and a true 0 look the same to
		 * callers.
		 */
		private int CourseCredit;
		private int CourseHour;
		private int CourseId;
		private String CourseLable;
		private String CourseName;
		/**
		 * Kept as a raw int; no constant or method here gives its values a meaning, so callers
		 * decide how to read it, and the same holds for IsSee below.
		 */
		private int IsOpen;
		private int IsSee;
		private String LecturerName;
		private String ReleaseTime;
		private int WatchTotal;
		
		private int Anscount;//问题回答数目
		private String KnowDetailed;
		private int KnowId;
		private String KnowTitle;
		/**
		 * Unlike Anscount, this count is a String, so comparing or adding the two needs a parse
		 * first; for example "12" must become 12 before it can be added to Anscount.
		 */
		private String KnowViews;//问题关注数目
		private String Lable;
		private String QuestionDate;
		private String QuestionName;
		private String QuestionUserImg;
		private int QuestionUsn;
		private String Definition;
		private String FAddDateTime;
		private String FAddUserName;
		/**
		 * A separate identifier from CourseId and KnowId: getId, getCourseId and getKnowId each
		 * read their own field, so setting one leaves the others at 0.
		 */
		private int Id;
		private int RelatedCourses;
		private String Title;
		private String UserPhoto;
		
		
		
		public String getCourseCatalog() {
			return CourseCatalog;
		}
		public void setCourseCatalog(String courseCatalog) {
			CourseCatalog = courseCatalog;
		}
		public String getCourseCover() {
			return CourseCover;
		}
		public void setCourseCover(String courseCover) {
			CourseCover = courseCover;
		}
		public int getCourseCredit() {
			return CourseCredit;
		}
		public void setCourseCredit(int courseCredit) {
			CourseCredit = courseCredit;
		}
		public int getCourseHour() {
			return CourseHour;
		}
		public void setCourseHour(int courseHour) {
			CourseHour = courseHour;
		}
		public int getCourseId() {
			return CourseId;
		}
		public void setCourseId(int courseId) {
			CourseId = courseId;
		}
		public String getCourseLable() {
			return CourseLable;
		}
		public void setCourseLable(String courseLable) {
			CourseLable = courseLable;
		}
		public String getCourseName() {
			return CourseName;
		}
		public void setCourseName(String courseName) {
			CourseName = courseName;
		}
		public int getIsOpen() {
			return IsOpen;
		}
		public void setIsOpen(int isOpen) {
			IsOpen = isOpen;
		}
		public int getIsSee() {
			return IsSee;
		}
		public void setIsSee(int isSee) {
			IsSee = isSee;
		}
		public String getLecturerName() {
			return LecturerName;
		}
		public void setLecturerName(String lecturerName) {
			LecturerName = lecturerName;
		}
		public String getReleaseTime() {
			return ReleaseTime;
		}
		public void setReleaseTime(String releaseTime) {
			ReleaseTime = releaseTime;
		}
		public int getWatchTotal() {
			return WatchTotal;
		}
		public void setWatchTotal(int watchTotal) {
			WatchTotal = watchTotal;
		}
		public int getAnscount() {
			return Anscount;
		}
		public void setAnscount(int anscount) {
			Anscount = anscount;
		}
		public String getKnowDetailed() {
			return KnowDetailed;
		}
		public void setKnowDetailed(String knowDetailed) {
			KnowDetailed = knowDetailed;
		}
		public int getKnowId() {
			return KnowId;
		}
		public void setKnowId(int knowId) {
			KnowId = knowId;
		}
		public String getKnowTitle() {
			return KnowTitle;
		}
		public void setKnowTitle(String knowTitle) {
			KnowTitle = knowTitle;
		}
		public String getKnowViews() {
			return KnowViews;
		}
		public void setKnowViews(String knowViews) {
			KnowViews = knowViews;
		}
		public String getLable() {
			return Lable;
		}
		public void setLable(String lable) {
			Lable = lable;
		}
		public String getQuestionDate() {
			return QuestionDate;
		}
		public void setQuestionDate(String questionDate) {
			QuestionDate = questionDate;
		}
		public String getQuestionName() {
			return QuestionName;
		}
		public void setQuestionName(String questionName) {
			QuestionName = questionName;
		}
		public String getQuestionUserImg() {
			return QuestionUserImg;
		}
		public void setQuestionUserImg(String questionUserImg) {
			QuestionUserImg = questionUserImg;
		}
		public int getQuestionUsn() {
			return QuestionUsn;
		}
		public void setQuestionUsn(int questionUsn) {
			QuestionUsn = questionUsn;
		}
		public String getDefinition() {
			return Definition;
		}
		public void setDefinition(String definition) {
			Definition = definition;
		}
		public String getFAddDateTime() {
			return FAddDateTime;
		}
		public void setFAddDateTime(String fAddDateTime) {
			FAddDateTime = fAddDateTime;
		}
		public String getFAddUserName() {
			return FAddUserName;
		}
		public void setFAddUserName(String fAddUserName) {
			FAddUserName = fAddUserName;
		}
		public int getId() {
			return Id;
		}
		public void setId(int id) {
			Id = id;
		}
		public int getRelatedCourses() {
			return RelatedCourses;
		}
		public void setRelatedCourses(int relatedCourses) {
			RelatedCourses = relatedCourses;
		}
		public String getTitle() {
			return Title;
		}
		public void setTitle(String title) {
			Title = title;
		}
		public String getUserPhoto() {
			return UserPhoto;
		}
		public void setUserPhoto(String userPhoto) {
			UserPhoto = userPhoto;
		}
	}
}
