/*
 * Models a course list response: an int status in message, a text messageDetail and a list of
 * course records in messagemodel. Both classes only hold values behind plain getters and setters,
 * with no checks. Each record mixes types: CourseCredit is a String here, while CourseHour,
 * CourseId and the counts are ints, so callers parse the credit but read the rest directly.
 */
package com.mirilor.appacc.bean;

import java.util.List;

public class StudyData {
	/**
	 * Primitive, so an unset status reads 0 rather than null.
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
	 * Declared after the accessors that use it; the order of fields in Java does not affect them.
	 */
	private String messageDetail;
	public List<MessagemodelBean> getMessagemodel() {
		return messagemodel;
	}
	public void setMessagemodel(List<MessagemodelBean> messagemodel) {
		this.messagemodel = messagemodel;
	}
	/**
	 * Static nested class, so records exist without any outer StudyData instance.
	 */
	public static class MessagemodelBean {
		private String CourseCatalog;
		private String CourseCover;
		/**
		 * A String here, unlike the int field of the same name in SearchCourData's record, so code
		 * moving values between the two must convert it.
		 */
		private String CourseCredit;
		private int CourseHour;
		private int CourseId;
		private String CourseLable;
		private String CourseName;
		private String CourseUrl;
		/**
		 * FavoriteID and IsCollection are ints, so both read 0 when not set, the same as an
		 * explicit 0.
		 */
		private int FavoriteID;
		private int IsCollection;
		private int IsOpen;
		private String LecturerImg;
		private String LecturerName;
		private String ReleaseTime;
		/**
		 * StudyCount and WatchTotal are separate ints with their own accessors; nothing here keeps
		 * one in step with the other.
		 */
		private int StudyCount;
		private int WatchTotal;
		public int getCourseId() {
			return CourseId;
		}
		public void setCourseId(int courseId) {
			CourseId = courseId;
		}
		public String getCourseName() {
			return CourseName;
		}
		public void setCourseName(String courseName) {
			CourseName = courseName;
		}
		public String getCourseCover() {
			return CourseCover;
		}
		public void setCourseCover(String courseCover) {
			CourseCover = courseCover;
		}
		public String getCourseUrl() {
			return CourseUrl;
		}
		public void setCourseUrl(String courseUrl) {
			CourseUrl = courseUrl;
		}
		public String getLecturerName() {
			return LecturerName;
		}
		public void setLecturerName(String lecturerName) {
			LecturerName = lecturerName;
		}
		public String getLecturerImg() {
			return LecturerImg;
		}
		public void setLecturerImg(String lecturerImg) {
			LecturerImg = lecturerImg;
		}
		public int getCourseHour() {
			return CourseHour;
		}
		public void setCourseHour(int courseHour) {
			CourseHour = courseHour;
		}
		public String getCourseCredit() {
			return CourseCredit;
		}
		public void setCourseCredit(String courseCredit) {
			CourseCredit = courseCredit;
		}
		public String getCourseCatalog() {
			return CourseCatalog;
		}
		public void setCourseCatalog(String courseCatalog) {
			CourseCatalog = courseCatalog;
		}
		public String getCourseLable() {
			return CourseLable;
		}
		public void setCourseLable(String courseLable) {
			CourseLable = courseLable;
		}
		public String getReleaseTime() {
			return ReleaseTime;
		}
		public void setReleaseTime(String releaseTime) {
			ReleaseTime = releaseTime;
		}
		public int getIsOpen() {
			return IsOpen;
		}
		public void setIsOpen(int isOpen) {
			IsOpen = isOpen;
		}
		public int getStudyCount() {
			return StudyCount;
		}
		public void setStudyCount(int studyCount) {
			StudyCount = studyCount;
		}
		public int getWatchTotal() {
			return WatchTotal;
		}
		public void setWatchTotal(int watchTotal) {
			WatchTotal = watchTotal;
		}
		public int getFavoriteID() {
			return FavoriteID;
		}
		public void setFavoriteID(int favoriteID) {
			FavoriteID = favoriteID;
		}
		public int getIsCollection() {
			return IsCollection;
		}
		public void setIsCollection(int isCollection) {
			IsCollection = isCollection;
		}
	}
}
