/*
 * Models a list response for study paths: an int status in message, a text messageDetail and a
 * list of records in messagemodel, each with plain accessors only. In a record, CourseCount, Id
 * and IsLearning are ints that read 0 when unset, while Number is a String and is returned as
 * text.
 */
package com.mirilor.appacc.bean;

import java.util.List;

public class StudyPathData {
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
	 * Declared after its accessors, which Java allows.
	 */
	private String messageDetail;
	public List<MessagemodelBean> getMessagemodel() {
		return messagemodel;
	}
	public void setMessagemodel(List<MessagemodelBean> messagemodel) {
		this.messagemodel = messagemodel;
	}
	/**
	 * Static nested class, so records are created without an outer StudyPathData instance.
	 */
	public static class MessagemodelBean {
		private int CourseCount;
		private String Description;
		private int Id;
		private int IsLearning;
		private String Name;
		private String Number;
		private String Requirements;
		public int getIsLearning() {
			return IsLearning;
		}
		public void setIsLearning(int isLearning) {
			IsLearning = isLearning;
		}
		public int getCourseCount() {
			return CourseCount;
		}
		public void setCourseCount(int courseCount) {
			CourseCount = courseCount;
		}
		public String getDescription() {
			return Description;
		}
		public void setDescription(String description) {
			Description = description;
		}
		public int getId() {
			return Id;
		}
		public void setId(int id) {
			Id = id;
		}
		public String getName() {
			return Name;
		}
		public void setName(String name) {
			Name = name;
		}
		public String getNumber() {
			return Number;
		}
		public void setNumber(String number) {
			Number = number;
		}
		public String getRequirements() {
			return Requirements;
		}
		public void setRequirements(String requirements) {
			Requirements = requirements;
		}
	}
}
